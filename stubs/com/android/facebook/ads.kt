// Stand-in for an outside ads call that is not served (`ads.get(activity)` in MainActivity): it does nothing.
package com.android.facebook

import android.content.Context

object ads {
    fun get(context: Context) {}
}
