// Stand-in for the workflow model of the maker's camera and object-detection library
// (com.tordazo.camera.recognizer, a device library, not served): the states of the object camera
// and the object to search and the searched result, as LiveData the fragment observes. The frame
// processors report through setWorkflowState and confirmingObject; once an object is confirmed it is searched
// at once (auto search) or when the search button is clicked.
package com.tordazo.camera.recognizer.camera

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.tordazo.camera.recognizer.objectdetection.DetectedObjectInfo
import com.tordazo.camera.recognizer.productsearch.Product
import com.tordazo.camera.recognizer.productsearch.SearchedObject
import com.tordazo.camera.recognizer.settings.PreferenceUtils

class WorkflowModel(application: Application) : AndroidViewModel(application) {
    val workflowState = MutableLiveData<WorkflowState>()
    val objectToSearch = MutableLiveData<DetectedObjectInfo>()
    val searchedObject = MutableLiveData<SearchedObject>()

    var isCameraLive = false
        private set

    private var confirmedObject: DetectedObjectInfo? = null

    enum class WorkflowState {
        NOT_STARTED,
        DETECTING,
        DETECTED,
        CONFIRMING,
        CONFIRMED,
        SEARCHING,
        SEARCHED
    }

    fun setWorkflowState(workflowState: WorkflowState) {
        // Going back to detection drops the object confirmed before.
        if (workflowState != WorkflowState.CONFIRMED &&
            workflowState != WorkflowState.SEARCHING &&
            workflowState != WorkflowState.SEARCHED
        ) {
            confirmedObject = null
        }
        this.workflowState.value = workflowState
    }

    /** progress runs up to 1, when the object has stayed in view long enough to be confirmed. */
    fun confirmingObject(confirmingObject: DetectedObjectInfo, progress: Float) {
        if (progress < 1f) {
            setWorkflowState(WorkflowState.CONFIRMING)
            return
        }
        confirmedObject = confirmingObject
        setWorkflowState(WorkflowState.CONFIRMED)
        if (PreferenceUtils.isAutoSearchEnabled(getApplication())) {
            onSearchButtonClicked()
        }
    }

    fun onSearchButtonClicked() {
        val confirmedObject = confirmedObject ?: return
        setWorkflowState(WorkflowState.SEARCHING)
        objectToSearch.value = confirmedObject
    }

    /** A result for an object that is no longer the confirmed one is dropped. */
    fun onSearchCompleted(detectedObject: DetectedObjectInfo, products: List<Product>) {
        if (detectedObject != confirmedObject) return
        setWorkflowState(WorkflowState.SEARCHED)
        searchedObject.value = SearchedObject(detectedObject, products)
    }

    fun markCameraLive() {
        isCameraLive = true
    }

    fun markCameraFrozen() {
        isCameraLive = false
    }
}
