/*
 * Navigation helpers that call navigate only when the action leads to a node in the graph, so a
 * stale action is skipped rather than passed on.
 */
package translate.translator.all.language.app.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavGraph

// Navigates only when the action's destination exists in the active graph
fun NavController.navigateSafe(@IdRes resId: Int, args: Bundle? = null) {
    // A missing destination or action becomes 0 here, which the check below treats as having no
    // target.
    val destinationId = currentDestination?.getAction(resId)?.destinationId.orEmpty()
    with(currentDestination){
        // If the current destination is itself a graph it is searched directly; otherwise its
        // parent graph is searched.
        val activeNavigationGraph = if(this is NavGraph) this else this?.parent
        if (destinationId != 0 && activeNavigationGraph?.findNode(destinationId) != null) {
            navigate(resId,args)
        }
    }
}

/**
 * Returns default, which is 0 unless given, when the receiver is null.
 */
fun Int?.orEmpty(default: Int = 0) : Int {
    return this ?: default
}
