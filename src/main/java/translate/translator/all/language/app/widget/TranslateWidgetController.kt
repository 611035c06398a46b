/*
 * Process-wide singleton that hands widget UI events to listeners from a main-thread scope.
 * Collapse requests go through a plain channel. Language-selection state is published both to
 * LiveData and to a broadcast channel.
 */
@file:Suppress("DEPRECATION_ERROR") // ConflatedBroadcastChannel is an error-level deprecation in coroutines 1.10

package translate.translator.all.language.app.widget

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

class TranslateWidgetController {

    companion object {
        var INSTANCE = TranslateWidgetController()
            private set
    }

    private val localScope = CoroutineScope(Dispatchers.Main)

    /**
     * Unbuffered, so each send in setCollapse waits in its own coroutine until a receiver takes
     * the value.
     */
    val collapseChannel = Channel<Boolean>()


    fun setCollapse(isCollapse: Boolean) {
        localScope.launch {
            collapseChannel.send(isCollapse)

        }
    }



    val openLangSelectingLiveData = MutableLiveData<Boolean>()
    /**
     * Conflated: holds only the latest value, which a new subscriber gets at once.
     */
    val openLangSelectingChannel = ConflatedBroadcastChannel<Boolean>()

    fun setSelectLangAction(isActivityOpen: Boolean) {
        localScope.launch {
            // Setting value directly is allowed because localScope runs on the main thread.
            openLangSelectingLiveData.value = isActivityOpen
            openLangSelectingChannel.send(isActivityOpen)
        }

    }
}
