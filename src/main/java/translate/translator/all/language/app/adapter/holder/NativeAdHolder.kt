/*
 * Asks AdsHelper to show a native ad in the row's container at the fixed NATIVE_AD_HEIGHT each
 * time a holder is created.
 */
package translate.translator.all.language.app.adapter.holder

import androidx.recyclerview.widget.RecyclerView

import translate.translator.all.language.app.databinding.ItemRecyclerNativeAdBinding
import translate.translator.all.language.app.utils.ads.AdsHelper

class NativeAdHolder(itemView: ItemRecyclerNativeAdBinding) :
    RecyclerView.ViewHolder(itemView.root){
        init {
            AdsHelper.showNativeWithFixedSize(itemView.recyclerAdHolder, AdsHelper.NATIVE_AD_HEIGHT)
        }
    }
