package translate.translator.all.language.app.utils.ads

import translate.translator.all.language.app.App

object OpenAdsController {
    fun forceStop() {
        // Premium users skip this, so open ads are stopped only otherwise.
        if (!App.isPremium()) {
            App().openAds.forceStop()
        }
    }
}
