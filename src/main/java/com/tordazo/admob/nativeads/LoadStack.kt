/*
 * Tracks which native ad unit ids have a load in flight, keyed by gmsId with the load's start
 * time. checkStack is true only when no entry exists for that id, and removeFromStack clears it
 * once the load has a result.
 */
package com.tordazo.admob.nativeads

import com.tordazo.admob.model.NativeModel

class LoadStack {
    private val stackNative = hashMapOf<String, Long>()

    fun addInStack(nativeModel: NativeModel) {
        stackNative[nativeModel.gmsId] = System.currentTimeMillis()
    }

    fun checkStack(nativeModel: NativeModel): Boolean {
        return stackNative[nativeModel.gmsId] == null
    }

    fun removeFromStack(nativeModel: NativeModel) {
        stackNative.remove(nativeModel.gmsId)
    }
}
