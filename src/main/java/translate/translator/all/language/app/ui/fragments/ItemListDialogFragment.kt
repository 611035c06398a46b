/*
 * Reads its words from the TranslationFragment it finds among the activity's fragments, trims them
 * to the count in its arguments and lists them in a RecyclerView. That same fragment is both the
 * word source and the click listener. It is held only between onViewCreated and onDestroyView. An
 * empty list closes the sheet at once.
 */
package translate.translator.all.language.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import translate.translator.all.language.app.R

/**
 * Bottom sheet listing the words of a dictionary answer: the words TranslationFragment put in its
 * `wordArray` before showing this sheet (the main translation first), at most the count given to
 * [newInstance]. Choosing a word hands it to TranslationFragment's [ItemClickListener.onItemClick]
 * and closes the sheet.
 */
class ItemListDialogFragment : BottomSheetDialogFragment() {

    interface ItemClickListener {
        fun onItemClick(result: String?)
    }

    companion object {
        private const val ARG_ITEM_COUNT = "item_count"

        fun newInstance(itemCount: Int): ItemListDialogFragment =
            ItemListDialogFragment().apply {
                // The count travels in the arguments, so it is still there when the sheet is
                // recreated. A missing count reads as 0.
                arguments = Bundle().apply { putInt(ARG_ITEM_COUNT, itemCount) }
            }
    }

    private var listener: TranslationFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_item_list_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener = findTranslationFragment(requireActivity().supportFragmentManager.fragments)
        // A sheet restored after its screen was recreated has no words to show.
        val words = try {
            // listener is null when no TranslationFragment is added, which gives an empty list.
            listener?.wordArray.orEmpty()
        } catch (e: UninitializedPropertyAccessException) {
            emptyList()
        }
            .filter { it.isNotBlank() }
            .take(requireArguments().getInt(ARG_ITEM_COUNT))
        // Blanks are dropped before the count applies: words ["casa", "", "hogar", "vivienda"]
        // with count 2 show "casa" and "hogar". An empty result, as with a count of 0, closes the
        // sheet. A negative count makes take throw. The layout's root must be a RecyclerView for
        // the cast below.
        if (words.isEmpty()) {
            dismiss()
            return
        }
        (view as RecyclerView).adapter = WordAdapter(words)
    }

    override fun onDestroyView() {
        // Dropping the reference keeps the sheet from holding the TranslationFragment once its
        // view is gone.
        listener = null
        super.onDestroyView()
    }

    /** The shown TranslationFragment, looked up through the activity's fragments and their children. */
    private fun findTranslationFragment(fragments: List<Fragment>): TranslationFragment? {
        // The search is depth first: a fragment is checked before its children, and the first
        // added TranslationFragment wins.
        for (fragment in fragments) {
            if (fragment is TranslationFragment && fragment.isAdded) return fragment
            findTranslationFragment(fragment.childFragmentManager.fragments)?.let { return it }
        }
        return null
    }

    private inner class WordHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
    }

    private inner class WordAdapter(private val words: List<String>) :
        RecyclerView.Adapter<WordHolder>() {

        override fun getItemCount(): Int = words.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHolder =
            WordHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_dialog_word, parent, false)
            )

        override fun onBindViewHolder(holder: WordHolder, position: Int) {
            holder.text.text = words[position]
            holder.itemView.setOnClickListener {
                listener?.onItemClick(words[position])
                dismiss()
            }
        }
    }
}
