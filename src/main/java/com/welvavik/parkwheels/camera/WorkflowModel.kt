package com.welvavik.parkwheels.camera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Scanner state shared by the scanning screen and its barcode processor. */
class WorkflowModel : ViewModel() {

    val workflowState = MutableLiveData<WorkflowState>()
    val detectedBarcode = MutableLiveData<Barcode>()

    var isCameraLive = false
        private set

    enum class WorkflowState {
        NOT_STARTED, DETECTING, DETECTED, CONFIRMING, CONFIRMED, SEARCHING, SEARCHED
    }

    /** A decoded code: its text as read from the frame. */
    class Barcode(val rawValue: String?, val format: String? = null) {
        override fun toString() = "Barcode(rawValue=$rawValue, format=$format)"
    }

    fun setWorkflowState(workflowState: WorkflowState) {
        this.workflowState.value = workflowState
    }

    fun markCameraLive() {
        isCameraLive = true
    }

    fun markCameraFrozen() {
        isCameraLive = false
    }
}
