/*
 * Shows a chat list of translation pairs in a RecyclerView and picks a left or right row layout
 * for each item from its data type. The view type returned for each position is itself a layout
 * resource id, which onCreateViewHolder inflates directly. Tapping a row's translated text sends
 * an event for the first four rows. It then speaks that text through a VoiceTranslation created
 * when the adapter attaches to its RecyclerView, so clicks depend on that attachment happening
 * first.
 */
package translate.translator.all.language.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import translate.translator.all.language.app.R
import translate.translator.all.language.app.translator.voice.VoiceTranslation
import translate.translator.all.language.app.utils.firebase.Event
import translate.translator.all.language.app.utils.other.LeftData
import translate.translator.all.language.app.utils.other.RightData
import translate.translator.all.language.app.utils.other.TranslateData

class RvAdapterChat : RecyclerView.Adapter<RvAdapterChat.Holder>(){
    /**
     * Backing list that getItemCount, getItemViewType and bind all index by position.
     */
    val item = mutableListOf<TranslateData>()
    private val LEFT = R.layout.rv_item_chat
    private val RIGHT = R.layout.rv_item_chat_right

    /**
     * Positions 0 to 3 each send their own event, and any other position sends nothing, so tapping
     * row 4 only speaks.
     */
    private fun sendEventWithPosition(position: Int) {
        when (position) {
            0 -> {
                Event.sendEvent("conversation_listen_first")
            }

            1 -> {
                Event.sendEvent("conversation_listen_second")
            }

            2 -> {
                Event.sendEvent("conversation_listen_third")
            }

            3 -> {
                Event.sendEvent("conversation_listen_fourth")
            }
        }
    }

    override fun getItemCount(): Int = item.size

    /**
     * Any item that is not LeftData, including RightData, gets the right-hand layout id.
     */
    override fun getItemViewType(position: Int): Int {
        return when (item[position]) {
            is LeftData -> LEFT
            else -> RIGHT
        }
    }

     /**
      * Assigned in onAttachedToRecyclerView, and reading it before then throws because the
      * lateinit is still unset.
      */
     lateinit var translator : VoiceTranslation

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        translator =  VoiceTranslation(recyclerView.context)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.title)
        val trText = view.findViewById<TextView>(R.id.text)

        /**
         * Only LeftData and RightData fill the row; both set the same two views and differ only in
         * which speak direction is chosen before speaking.
         */
        fun bind(position: Int) {
            val data = item[position]
            when (data) {
                is LeftData -> {
                    title.text = data.text
                    trText.text = data.translateText
                    trText.setOnClickListener {
                        sendEventWithPosition(position)
                        translator.selectSpeakTranslateTo()
                        translator.speak(data.translateText)
                    }
                }

                is RightData -> {
                    title.text = data.text
                    trText.text = data.translateText
                    trText.setOnClickListener {
                        sendEventWithPosition(position)
                        translator.selectSpeakTranslateFrom()
                        translator.speak(data.translateText)

                    }
                }
            }

        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(viewType, parent, false)
        return Holder(view)
    }
}
