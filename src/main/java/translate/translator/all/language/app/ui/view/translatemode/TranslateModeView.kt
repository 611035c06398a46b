/*
 * A horizontal bar of image buttons, one per translate mode, that acts as a single-choice
 * selector. On construction it creates a button for each model, adds them as children, chains them
 * evenly across the width with a ConstraintSet, and draws a thin line along the top. The models
 * and buttons are parallel lists that share indexes. A click selects one model, clears the others,
 * swaps the icons and reports the chosen mode to the listener.
 */
package translate.translator.all.language.app.ui.view.translatemode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import translate.translator.all.language.app.R
import translate.translator.all.language.app.ext.setOnClickListenerWithProtect

class TranslateModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Fixed at construction; entry i here corresponds to buttons[i].
     */
    private val translateModeModels: List<TranslateModeModel>
    private val buttons: MutableList<ImageButton>
    /**
     * Sized in populateButtons and filled in createLayoutParams, so populateButtons has to run
     * first.
     */
    private lateinit var idsArray: IntArray
    var onLanguageModeClickListener: OnLanguageModeClickListener? = null

    init {
        translateModeModels = TranslateModeModel.getTranslateMods()
        buttons = emptyList<ImageButton>().toMutableList()
        populateButtons()
        createView()
        addView(generateTopLine())
    }

    private fun createLayoutParams() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        var lastButton: ImageButton? = null
        // The first button is pinned to the parent's left edge and each later one to the right
        // edge of the button before it; the last one is also pinned to the parent's right edge.
        buttons.forEach { imageButton ->
            val isLastElement = buttons.indexOf(imageButton) == buttons.size -1
            if (lastButton == null) {
                constraintSet.connect(imageButton.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            } else {
                constraintSet.connect(imageButton.id, ConstraintSet.LEFT, lastButton!!.id, ConstraintSet.RIGHT)
                if (isLastElement)  {
                    constraintSet.connect(imageButton.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                }
            }
            lastButton = imageButton
        }
        buttons.forEachIndexed { idx, item ->
            idsArray[idx] = item.id
        }
        // A spread chain shares the free width evenly around the buttons, so the five buttons sit
        // spaced across the whole bar.
        constraintSet.createHorizontalChain(
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
            idsArray,
            null,
            ConstraintSet.CHAIN_SPREAD)
        constraintSet.applyTo(this)
    }

    /**
     * Buttons are added as children before the constraints are built, because clone and applyTo
     * work on the layout's current children.
     */
    private fun createView() {
        buttons.forEach {
            addView(it)
        }
        createLayoutParams()
    }

    internal fun disableAllButtons() {
        translateModeModels.forEachIndexed { idx, item ->
            item.isSelected = false
            setButtonState(buttons[idx], item)
        }
    }

    private fun generateButton(translateModeModel: TranslateModeModel): ImageButton {
        val imageButton = ImageButton(context)
        imageButton.apply {
            id = View.generateViewId()
            tag = translateModeModel.modeId
            // Clears the default button background so only the icon shows.
            setBackgroundResource(0)
            setButtonState(this, translateModeModel)
            setOnClickListenerWithProtect {
                // Clicking the mode that is already selected does nothing. Otherwise every model
                // is cleared first, which leaves exactly this one selected before the listener is
                // told.
                if (!translateModeModel.isSelected) {
                    disableAllButtons()
                    translateModeModel.isSelected = !translateModeModel.isSelected
                    setButtonState(this, translateModeModel)
                    onLanguageModeClickListener?.onLanguageModeClick(translateModeModel.modeId)
                }
            }
        }
        return imageButton
    }

    private fun generateTopLine(): View {
        // The height of 2 is in pixels, not dp.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 2)

        layoutParams.apply {
            topToTop = ConstraintSet.PARENT_ID
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
        }

        return View(context).apply {
            id = generateViewId()
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.translate_control_line))
            this.layoutParams = layoutParams
        }

    }

    private fun populateButtons() {
        translateModeModels.forEach {
            buttons.add(generateButton(it))
        }
        idsArray = IntArray(buttons.size)
    }

    internal fun setButtonState(imageButton: ImageButton, translateModeModel: TranslateModeModel) {
        if (!translateModeModel.isSelected) {
            imageButton.setImageResource(translateModeModel.iconOff)
        } else {
            imageButton.setImageResource(translateModeModel.iconOn)
        }
    }

    fun addOnLanguageModeClickListener(onLanguageModeClickListener: OnLanguageModeClickListener) {
        this.onLanguageModeClickListener = onLanguageModeClickListener
    }

    /**
     * Selects the first model (MODE_TEXT) and clears the rest, without calling the listener.
     */
    fun setDefaultType() {
        translateModeModels.forEachIndexed { index, translateModeModel ->
            translateModeModel.isSelected = index == 0
            setButtonState(buttons[index], translateModeModel)
        }
    }

    interface OnLanguageModeClickListener {
        fun onLanguageModeClick(translateMode: TranslateMode)
    }
}
