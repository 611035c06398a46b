/*
 * Runs a camera screen that detects objects in preview frames, looks up matching products for a
 * chosen object, and lists the results in a bottom sheet, with pickers for the two translation
 * languages. onViewCreated builds the search engine, camera source, views, bottom sheet and
 * WorkflowModel observers in that order, and onResume installs a frame processor and moves the
 * workflow to DETECTING. Each new workflow state shows or hides the prompt chip, search button and
 * progress bar and starts or freezes the camera preview. An object to search starts a coroutine
 * search whose results return to the model through onSearchCompleted. The searchedObject observer
 * then fills the sheet and collapses it, and hiding the sheet sends the workflow back to
 * DETECTING.
 */
package translate.translator.all.language.app.ui.fragments

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tordazo.admob.AdHelper
import com.tordazo.camera.recognizer.camera.CameraSource
import com.tordazo.camera.recognizer.camera.CameraSourcePreview
import com.tordazo.camera.recognizer.camera.GraphicOverlay
import com.tordazo.camera.recognizer.camera.WorkflowModel
import com.tordazo.camera.recognizer.objectdetection.DetectedObjectInfo
import com.tordazo.camera.recognizer.objectdetection.MultiObjectProcessor
import com.tordazo.camera.recognizer.objectdetection.ProminentObjectProcessor
import com.tordazo.camera.recognizer.productsearch.BottomSheetScrimView
import com.tordazo.camera.recognizer.productsearch.Product
import com.tordazo.camera.recognizer.settings.PreferenceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.transition.MaterialSharedAxis
import com.google.common.base.Objects
import com.google.common.collect.ImmutableList

import java.io.IOException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

import translate.translator.all.language.app.R
import translate.translator.all.language.app.adapter.ProductAdapter
import translate.translator.all.language.app.databinding.FragmentObjectDetectionBinding
import translate.translator.all.language.app.translator.language.LanguageRepository
import translate.translator.all.language.app.translator.language.LanguageToChange
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.ui.BaseFragment
import translate.translator.all.language.app.ui.SearchEngine
import translate.translator.all.language.app.ui.activities.PremV2Activity
import translate.translator.all.language.app.utils.firebase.Event

/**
 * Registers itself as the click listener for the graphic overlay, the scrim and the search button,
 * so onClick tells them apart by view id.
 */
class CameraObjectTranslationFragment : BaseFragment(), View.OnClickListener {
    /**
     * Decides in the search observer whether ad placeholders are mixed into the product list.
     */
    internal val adHelper: AdHelper by inject()
    private val languageRepository: LanguageRepository by inject()
    /**
     * Assigned in onCreateView; any handler that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentObjectDetectionBinding

    /**
     * Each button first sends its analytics event and then acts; called from onViewCreated after
     * the binding exists.
     */
    private fun initLangViews() {
        binding.btnRotateLanguage.setOnClickListener {
            Event.sendEvent("translate_refresh")
            // The labels are read back from the repository after the swap, so they always show
            // what it now holds.
            languageRepository.flipLanguages()
            binding.btnLanguageTranslateFrom.text = languageRepository.getSelectedLanguageNameFrom()
            binding.btnLanguageTranslateTo.text = languageRepository.getSelectedLanguageNameTo()
            binding.btnRotateLanguage.playAnimation()

        }
        binding.btnBack.setOnClickListener {
            Event.sendEvent("translate_back_icoon")
            findNavController().popBackStack()
        }
        binding.btnPremium.setOnClickListener {
            Event.sendEvent("translate_prem")
            startActivity(Intent(requireActivity(), PremV2Activity::class.java))
        }
        binding.btnLanguageTranslateFrom.setOnClickListener {
            Event.sendEvent("translate_first_language")
            // Clearing these before navigating stops the shared-axis transitions set in onCreate
            // from running on this hop to the language screen.
            exitTransition = null
            reenterTransition = null
            // The languageToChange argument tells the language screen which side, from or to, it
            // is editing; the next block differs only in that value.
            findNavController().navigate(
                R.id.action_objectDetectionFragment_to_languageFragment,
                bundleOf("languageToChange" to LanguageToChange.LANGUAGE_FROM)
            )
        }
        binding.btnLanguageTranslateTo.setOnClickListener {
            Event.sendEvent("translate_second_language")
            exitTransition = null
            reenterTransition = null
            findNavController().navigate(
                R.id.action_objectDetectionFragment_to_languageFragment,
                bundleOf("languageToChange" to LanguageToChange.LANGUAGE_TO)
            )
        }
    }

    /**
     * Created in onViewCreated, and set to null when the preview fails to start or in onDestroy;
     * startCameraPreview does nothing while it is null.
     */
    private var cameraSource: CameraSource? = null
    private var cameraPreview: CameraSourcePreview? = null
    private var cameraPreviewGraphicOverlay: GraphicOverlay? = null
    /**
     * Last state applied to the UI; the state observer ignores an emission equal to it, and
     * onPause and onResume reset it to NOT_STARTED.
     */
    private var currentWorkflowState: WorkflowModel.WorkflowState? = null
    private var workflowModel: WorkflowModel? = null
    private var searchEngine: SearchEngine? = null
    private var bottomSheetBehavior: com.google.android.material.bottomsheet.BottomSheetBehavior<View>? = null
    private var bottomSheetScrimView: BottomSheetScrimView? = null
    private var bottomSheetTitle: TextView? = null
    private var productRecyclerView: RecyclerView? = null
    private var bottomPromptChip: Chip? = null
    private var promptChipAnimator: AnimatorSet? = null
    private var searchButtonAnimator: AnimatorSet? = null
    private var productSearchButton: ExtendedFloatingActionButton? = null
    private var searchProgressBar: ProgressBar? = null
    private var flashButton: View? = null
    private var settingsButton: View? = null
    /**
     * True while the sheet rises from hidden for a new result, which makes onSlide move and scale
     * the thumbnail; cleared once the sheet settles expanded, collapsed or half-expanded.
     */
    private var slidingSheetUpFromHiddenState: Boolean = false
    /**
     * Taken from each searched object; onSlide draws nothing while it is null.
     */
    private var objectThumbnailForBottomSheet: Bitmap? = null
    /**
     * Must run after the binding is inflated and before setUpWorkflowModel, whose searchedObject
     * observer writes to the sheet, title and list set up here.
     */
    private fun setUpBottomSheet() {
        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.root.findViewById(R.id.bottom_sheet))
        bottomSheetBehavior?.setBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The scrim stays visible in every state except hidden.
                    bottomSheetScrimView?.visibility =
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) View.GONE else View.VISIBLE
                    cameraPreviewGraphicOverlay?.clear()
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED,
                        BottomSheetBehavior.STATE_COLLAPSED,
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> slidingSheetUpFromHiddenState = false

                        // Hiding the sheet, by a scrim tap or the back button, restarts detection.
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            workflowModel?.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Returns early when no object has been searched yet or the slide offset is
                    // NaN.
                    val searchedObject = workflowModel!!.searchedObject.value
                    if (searchedObject == null || java.lang.Float.isNaN(slideOffset)) {
                        return
                    }

                    val graphicOverlay = cameraPreviewGraphicOverlay ?: return
                    val bottomSheetBehavior = bottomSheetBehavior ?: return

                    // Peek height capped at the sheet height; for example, a peek of 600 px on a
                    // 400 px sheet gives 400.
                    val collapsedStateHeight: Int =
                        bottomSheetBehavior.peekHeight.coerceAtMost(bottomSheet.height)
                    val bottomBitmap = objectThumbnailForBottomSheet ?: return
                    // Rising from hidden, the thumbnail is moved and scaled from the object's
                    // bounding box, mapped into overlay coordinates; otherwise it is only moved
                    // with the sheet.
                    if (slidingSheetUpFromHiddenState) {
                        val thumbnailSrcRect = graphicOverlay.translateRect(searchedObject.boundingBox)
                        bottomSheetScrimView?.updateWithThumbnailTranslateAndScale(
                            bottomBitmap,
                            collapsedStateHeight,
                            slideOffset,
                            thumbnailSrcRect
                        )
                    } else {
                        bottomSheetScrimView?.updateWithThumbnailTranslate(
                            bottomBitmap,
                            collapsedStateHeight,
                            slideOffset,
                            bottomSheet
                        )
                    }
                }
            })


        // A scrim tap reaches onClick, which hides the sheet.
        bottomSheetScrimView = binding.root.findViewById(R.id.bottom_sheet_scrim_view)
        bottomSheetScrimView?.setOnClickListener(this)


        bottomSheetTitle = binding.root.findViewById(R.id.bottom_sheet_title)
        // Starts with an empty adapter; the searchedObject observer swaps in a new adapter for
        // each result.
        productRecyclerView = binding.root.findViewById<RecyclerView>(R.id.product_recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ProductAdapter(
                ImmutableList.of(),
                requireActivity(),
                lifecycleScope, this@CameraObjectTranslationFragment,
                VoiceTranslation(requireContext())
            )
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the model to the fragment, so it outlives the view, while
     * each observer is tied to viewLifecycleOwner and is registered again on every onViewCreated.
     */
    private fun setUpWorkflowModel() {
        val model = ViewModelProviders.of(this).get(WorkflowModel::class.java)

        model.workflowState.observe(
            viewLifecycleOwner,
            Observer { workflowState ->
                if (workflowState == null || Objects.equal(
                        currentWorkflowState,
                        workflowState
                    )
                ) {
                    return@Observer
                }

                currentWorkflowState = workflowState
                // The preference is read on every state change, so a new search mode takes effect
                // at the next state.
                if (PreferenceUtils.isAutoSearchEnabled(requireContext())) {
                    stateChangeInAutoSearchMode(workflowState)
                } else {
                    stateChangeInManualSearchMode(workflowState)
                }
            }
        )

        // Each object to search starts a coroutine in lifecycleScope; if searchEngine is null,
        // onSearchCompleted is never called for it.
        val objectObserver =
            Observer<DetectedObjectInfo> { detectedObject ->

                lifecycleScope.launch {
                    val results = searchEngine?.search(detectedObject) ?: return@launch
                    // insert an ad placeholder after every second product
                    val adResults = if (adHelper.showAd()) results.foldIndexed(ArrayList<Product>()) { index, acc, product ->
                        acc.apply {
                            add(product)
                            // With results A, B, C, D, E the list becomes A, B, ad, C, D, ad, E;
                            // each placeholder gets the AD_CONTENT label and an uncompleted
                            // CompletableDeferred.
                            if ((index + 1) % 2 == 0)
                                add(Product("AD_CONTENT", CompletableDeferred(), "", null, ""))
                        }
                    } else results

                    // Receives the list with placeholders when an ad is to be shown, and the plain
                    // results otherwise.
                    workflowModel?.onSearchCompleted(detectedObject, adResults)
                }
            }
        model.objectToSearch.observe(viewLifecycleOwner, objectObserver)

        model.searchedObject.observe(viewLifecycleOwner) { nullableSearchedObject ->
            val searchedObject = nullableSearchedObject ?: return@observe
            val productList = searchedObject.productList
            objectThumbnailForBottomSheet = searchedObject.objectThumbnail
            // The count picks the plural form and also fills its format argument, so 1 product
            // gives the singular title.
            bottomSheetTitle?.text =
                resources.getQuantityString(
                    R.plurals.bottom_sheet_title,
                    productList.size,
                    productList.size
                )
            // Builds a new adapter for each result rather than updating the old one.
            productRecyclerView?.let {
                it.adapter =
                    ProductAdapter(
                        productList,
                        requireActivity(),
                        lifecycleScope, this@CameraObjectTranslationFragment,
                        VoiceTranslation(requireContext())
                    )
            }
            // Set before collapsing, so the slide callbacks during the rise use the move-and-scale
            // animation.
            slidingSheetUpFromHiddenState = true
            // Half the preview height, e.g. 800 px for a 1600 px preview; without a preview it is
            // -1, which equals BottomSheetBehavior.PEEK_HEIGHT_AUTO and lets the library pick the
            // height.
            bottomSheetBehavior?.peekHeight = cameraPreview?.height?.div(2) ?: -1
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        workflowModel = model
    }

    /**
     * Does nothing without a model or camera source, or while the model already marks the camera
     * live; that flag is what pairs it with stopCameraPreview.
     */
    private fun startCameraPreview() {
        val workflowModel = this.workflowModel ?: return
        val cameraSource = this.cameraSource ?: return
        if (!workflowModel.isCameraLive) {
            try {
                workflowModel.markCameraLive()
                cameraPreview?.start(cameraSource)
            } catch (e: IOException) {
                // After an IOException the source is released and cleared, so later calls return
                // at once until onViewCreated creates a new one.
                cameraSource.release()
                this.cameraSource = null
            }
        }
    }

    /**
     * In auto-search mode the search button and progress bar are hidden first, and the progress
     * bar is shown again only while SEARCHING; the camera runs through CONFIRMING and is frozen
     * from CONFIRMED onward.
     */
    private fun stateChangeInAutoSearchMode(workflowState: WorkflowModel.WorkflowState) {
        val wasPromptChipGone = bottomPromptChip!!.visibility == View.GONE

        productSearchButton?.visibility = View.GONE
        searchProgressBar?.visibility = View.GONE
        when (workflowState) {
            WorkflowModel.WorkflowState.DETECTING,
            WorkflowModel.WorkflowState.DETECTED,
            WorkflowModel.WorkflowState.CONFIRMING -> {
                bottomPromptChip?.visibility = View.VISIBLE
                bottomPromptChip?.setText("")
                startCameraPreview()
            }
            WorkflowModel.WorkflowState.CONFIRMED -> {
                bottomPromptChip?.visibility = View.VISIBLE
                bottomPromptChip?.setText("")
                stopCameraPreview()
            }

            WorkflowModel.WorkflowState.SEARCHING -> {
                searchProgressBar?.visibility = View.VISIBLE
                bottomPromptChip?.visibility = View.VISIBLE
                bottomPromptChip?.setText("")
                stopCameraPreview()
            }
            WorkflowModel.WorkflowState.SEARCHED -> {
                bottomPromptChip?.visibility = View.GONE
                stopCameraPreview()
            }
            else -> bottomPromptChip?.visibility = View.GONE
        }

        // The chip animates in only when it has gone from hidden to visible in this call; with no
        // animator, isRunning == false is false, so nothing starts.
        val shouldPlayPromptChipEnteringAnimation = wasPromptChipGone && ((bottomPromptChip?.visibility == View.VISIBLE))
        if (shouldPlayPromptChipEnteringAnimation && promptChipAnimator?.isRunning == false) {
            promptChipAnimator?.start()
        }
    }

    /**
     * [with prompt chip and search button]
     */
    private fun stateChangeInManualSearchMode(workflowState: WorkflowModel.WorkflowState) {
        val wasPromptChipGone = bottomPromptChip?.visibility == View.GONE
        val wasSearchButtonGone = productSearchButton?.visibility == View.GONE

        searchProgressBar?.visibility = View.GONE
        when (workflowState) {
            WorkflowModel.WorkflowState.DETECTING,
            WorkflowModel.WorkflowState.DETECTED,
            WorkflowModel.WorkflowState.CONFIRMING -> {
                bottomPromptChip?.visibility = View.VISIBLE
                bottomPromptChip?.setText("")
                productSearchButton?.visibility = View.GONE
                startCameraPreview()
            }
            WorkflowModel.WorkflowState.CONFIRMED -> {
                bottomPromptChip?.visibility = View.GONE
                productSearchButton?.visibility = View.VISIBLE
                productSearchButton?.isEnabled = true
                productSearchButton?.setBackgroundColor(Color.WHITE)
                startCameraPreview()
            }
            WorkflowModel.WorkflowState.SEARCHING -> {
                bottomPromptChip?.visibility = View.GONE
                productSearchButton?.visibility = View.VISIBLE
                productSearchButton?.isEnabled = false
                productSearchButton?.setBackgroundColor(Color.GRAY)
                searchProgressBar!!.visibility = View.VISIBLE
                stopCameraPreview()
            }
            WorkflowModel.WorkflowState.SEARCHED -> {
                bottomPromptChip?.visibility = View.GONE
                productSearchButton?.visibility = View.GONE
                stopCameraPreview()
            }
            else -> {
                bottomPromptChip?.visibility = View.GONE
                productSearchButton?.visibility = View.GONE
            }
        }

        val shouldPlayPromptChipEnteringAnimation = wasPromptChipGone && bottomPromptChip?.visibility == View.VISIBLE
        if (shouldPlayPromptChipEnteringAnimation && promptChipAnimator?.isRunning == false) {
            promptChipAnimator?.start()
        }

        // Same rule as the chip: the button animates in only when it has just turned visible and
        // its animator is not already running.
        val shouldPlaySearchButtonEnteringAnimation =
            wasSearchButtonGone && productSearchButton?.visibility == View.VISIBLE
        if (searchButtonAnimator != null
            && shouldPlaySearchButtonEnteringAnimation
            && !searchButtonAnimator?.isRunning!!
        ) {
            searchButtonAnimator?.start()
        }
    }

    /**
     * Acts only while the camera is marked live: it marks it frozen, deselects the flash button
     * and stops the preview, so repeated calls are harmless.
     */
    private fun stopCameraPreview() {
        if (workflowModel?.isCameraLive == true) {
            workflowModel!!.markCameraFrozen()
            flashButton?.isSelected = false
            cameraPreview?.stop()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.product_search_button -> {
                // Disabled at once so further taps cannot call onSearchButtonClicked again before
                // the SEARCHING state arrives and disables it.
                productSearchButton?.isEnabled = false
                workflowModel?.onSearchButtonClicked()
            }
            R.id.bottom_sheet_scrim_view -> bottomSheetBehavior?.state =
                BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * The enter transition is postponed here and started at the end of onViewCreated, once the
     * views are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        postponeEnterTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root.
        binding = FragmentObjectDetectionBinding.inflate(inflater, container, false)
        // Read on each view creation, so coming back from the language screen shows the newly
        // chosen languages.
        binding.btnLanguageTranslateFrom.text = languageRepository.getSelectedLanguageNameFrom()
        binding.btnLanguageTranslateTo.text = languageRepository.getSelectedLanguageNameTo()
        return binding.root
    }

    /**
     * Releases the last camera source and shuts down the last search engine; earlier ones are
     * released in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraSource?.release()
        cameraSource = null
        searchEngine?.shutdown()
    }

    override fun onPause() {
        super.onPause()
        // Reset so the observer does not filter out the first state after the next resume.
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        stopCameraPreview()
    }

    override fun onResume() {
        super.onResume()

        // Marking the camera frozen first lets the DETECTING state set below reach
        // startCameraPreview, which only starts a camera that is not marked live.
        workflowModel?.markCameraFrozen()
        settingsButton?.isEnabled = true
        // Hides any sheet left open from before the pause.
        bottomSheetBehavior?.let { it ->
            it.state = BottomSheetBehavior.STATE_HIDDEN
        }
        currentWorkflowState = WorkflowModel.WorkflowState.NOT_STARTED
        // The frame processor is picked from the multiple-objects preference on every resume; the
        // overlay and model it needs are both set in onViewCreated, which runs before onResume.
        cameraSource?.let { it ->
            if (PreferenceUtils.isMultipleObjectsMode(requireContext())) {
                it.setFrameProcessor(
                    MultiObjectProcessor(cameraPreviewGraphicOverlay!!, workflowModel!!)
                )
            } else {
                it.setFrameProcessor(
                    ProminentObjectProcessor(cameraPreviewGraphicOverlay!!, workflowModel!!)
                )
            }
        }

        // Set last, so the frame processor is in place before the state handler starts the
        // preview.
        workflowModel?.setWorkflowState(WorkflowModel.WorkflowState.DETECTING)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view recreated on return from another screen replaces the engine; the old one is
        // shut down first.
        searchEngine?.shutdown()
        // The application context is passed, not the activity.
        searchEngine = SearchEngine(requireActivity().applicationContext)

        initLangViews()
        cameraPreview = binding.root.findViewById(R.id.camera_preview)
        cameraPreviewGraphicOverlay = binding.root.findViewById<GraphicOverlay>(R.id.camera_preview_graphic_overlay).apply {
                setOnClickListener(this@CameraObjectTranslationFragment)
                // The camera source is bound to the overlay and created once per view creation.
                // The previous view's source is released here, the last one in onDestroy.
                cameraSource?.release()
                cameraSource = CameraSource(this)
            }
        bottomPromptChip = binding.root.findViewById(R.id.bottom_prompt_chip)
        promptChipAnimator = (AnimatorInflater.loadAnimator(
                requireContext(), R.animator.bottom_prompt_chip_enter
        ) as AnimatorSet).apply {
                setTarget(bottomPromptChip)
            }
        productSearchButton =
            binding.root.findViewById<ExtendedFloatingActionButton>(R.id.product_search_button).apply {
                this.setOnClickListener(this@CameraObjectTranslationFragment)
            }
        searchButtonAnimator = (AnimatorInflater.loadAnimator(requireContext(), R.animator.search_button_enter) as AnimatorSet).apply {
                setTarget(productSearchButton)
            }
        searchProgressBar = binding.root.findViewById(R.id.search_progress_bar)
        // setUpWorkflowModel runs after the chip, search button, progress bar and sheet exist,
        // because its state observers touch all of them.
        setUpBottomSheet()
        setUpWorkflowModel()


        startPostponedEnterTransition()

        // Bound to viewLifecycleOwner, so it is removed with the view; back first hides an open
        // sheet and only pops the screen once the sheet is hidden.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                findNavController().popBackStack()
            } else {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        setEventOnBackPressed("translate_back")


    }
}
