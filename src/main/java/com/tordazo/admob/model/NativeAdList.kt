/*
 * Keeps three native ad slots, with unit ids chosen by the Screen passed in. A caller fills empty
 * or showing slots from getForLoading and reports each result through setLoaded. It then takes a
 * loaded slot from getForShow and marks it with setShowing, which offers that slot for loading
 * again. getNext instead rotates through the slots whatever their state.
 */
package com.tordazo.admob.model

class NativeAdList(private val screen: Screen) {
    private var counter = 0
    /**
     * Epoch ms of the last updateCounter call; 0 until then.
     */
    private var lastSetCounter = 0L
    private val timeFormUpdate: Long = 10000

    /**
     * PRE_SCREEN and TRANSLATOR have their own ids, and every other Screen shares the third set;
     * each set is MAX, MEDIUM, LOW in list order.
     */
    private val list = when (screen) {
        Screen.PRE_SCREEN -> {
            arrayListOf(
                NativeModel("ca-app-pub-0000000000000000/0000000001", AdType.NATIVE, AdPriority.MAX),
                NativeModel("ca-app-pub-0000000000000000/0000000002", AdType.NATIVE, AdPriority.MEDIUM),
                NativeModel("ca-app-pub-0000000000000000/0000000003", AdType.NATIVE, AdPriority.LOW)
            )
        }
        Screen.TRANSLATOR -> {
            arrayListOf(
                NativeModel("ca-app-pub-0000000000000000/0000000004", AdType.NATIVE, AdPriority.MAX),
                NativeModel("ca-app-pub-0000000000000000/0000000005", AdType.NATIVE, AdPriority.MEDIUM),
                NativeModel("ca-app-pub-0000000000000000/0000000006", AdType.NATIVE, AdPriority.LOW)
            )
        }
        else -> {
            arrayListOf(
                NativeModel("ca-app-pub-0000000000000000/0000000007", AdType.NATIVE, AdPriority.MAX),
                NativeModel("ca-app-pub-0000000000000000/0000000008", AdType.NATIVE, AdPriority.MEDIUM),
                NativeModel("ca-app-pub-0000000000000000/0000000009", AdType.NATIVE, AdPriority.LOW)
            )
        }
    }

    private fun getCounter(): Int {
        // Resets to 0 once more than timeFormUpdate (10 000 ms) has passed since lastSetCounter.
        if (System.currentTimeMillis() - lastSetCounter > timeFormUpdate) {
            counter = 0
        }
        return counter
    }

    fun getAll(): ArrayList<NativeModel> {
        sortByPriority()
        return list
    }

    private fun updateCounter() {
        if (counter < 2) {
            counter++
        } else {
            counter = 0
        }
        lastSetCounter = System.currentTimeMillis()
    }

    fun getForLoading(): ArrayList<NativeModel> {
        sortByPriority()
        val adList = arrayListOf<NativeModel>()
        list.forEach {
            // The returned list holds the slot objects themselves, so changing one changes the
            // slot.
            if (it.nativeAd == null || it.isShowing) {
                adList.add(it)
            }
        }
        return adList
    }

    fun getNext(): NativeModel? {
        sortByPriority()
        // Advances before reading, so on a fresh instance successive calls return indices 1, 2, 0,
        // 1.
        updateCounter()
        return try {
            list[getCounter()]
        } catch (e: Exception) {
            // Falls back to the first slot; null only if the list is empty.
            return list.firstOrNull()
        }
    }

    fun getForShow(): NativeModel? {
        sortByPriority()
        list.forEach {
            if (it.nativeAd != null && !it.isShowing) {
                return it
            }
        }
        return null
    }

    private fun sortByPriority() {
        list.sortedBy { it.priority.id }
    }

    fun setLoaded(nativeModel: NativeModel) {
        var index: Int? = null
        // Matches by gmsId rather than data-class equality; if ids repeat, the last match wins.
        list.forEachIndexed { i, item ->
            if (item.gmsId == nativeModel.gmsId) {
                index = i
            }
        }
        try {
            // An unknown gmsId leaves index null, so !! throws and the catch only prints the
            // trace.
            list[index!!] = nativeModel
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets isShowing to true, so getForShow skips this slot until it loads a new ad. An unknown
     * gmsId leaves the list unchanged.
     */
    fun setShowing(nativeModel: NativeModel) {
        var index: Int? = null
        list.forEachIndexed { i, item ->
            if (item.gmsId == nativeModel.gmsId) {
                index = i
            }
        }
        try {
            // Flags the stored instance, which may not be the argument object that shares its
            // gmsId.
            list[index!!].isShowing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
