/*
 * Opens the PremV2Activity screen as a new activity, started from the given activity.
 */
package translate.translator.all.language.app.utils

import android.app.Activity
import android.content.Intent
import translate.translator.all.language.app.ui.activities.PremV2Activity

object PremDialog {

    fun show(activity: Activity) {
        activity.startActivity(Intent(activity, PremV2Activity::class.java))
    }

}
