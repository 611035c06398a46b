package translate.translator.all.language.app.utils.ads

import translate.translator.all.language.app.MyApplication

object OpenAdsController {
    fun forceStop() {
        // Premium users skip this entirely, so only non-premium sessions stop open ads.
        if (!MyApplication.isPremium) {
            MyApplication().openAds.forceStop()
        }
    }
}
