/*
 * Backs a barcode-scanning screen. On construction it starts collecting heading data from the repo
 * into headersData. Each scanned code is sent to the repo, and every resource the repo emits is
 * republished through barCodeDataLD. On success it also keeps the response's barcode and bankId in
 * tagId and bankId, so observers can read them afterwards.
 */
package com.welvavik.parkwheels.viewModels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welvavik.parkwheels.repo.AppRepo
import com.pelrarel.base.core.BaseViewModel
import com.pelrarel.base.helper.ActionHelper
import com.pelrarel.base.util.Resource
import com.pelrarel.models.BarCodeReq
import com.pelrarel.models.BarCodeScanResponse
import com.pelrarel.models.ServicesHeadingStaticData
import kotlinx.coroutines.launch

class FastagScannerVM(
    app: Application,
    private val repo: AppRepo
) : BaseViewModel(app) {

    // Initialize LiveData holders
    internal val _headersData = MutableLiveData<com.pelrarel.base.util.Resource<ServicesHeadingStaticData>>()

    val headersData: LiveData<com.pelrarel.base.util.Resource<ServicesHeadingStaticData>>
        get() = _headersData

    var tagId: String = ""
    var bankId: Int? = null

    val barCodeDataLD: MutableLiveData<Resource<BarCodeScanResponse>> = MutableLiveData()

    init {
        getHeadingData()
    }

    private fun getHeadingData() = viewModelScope.launch {
        repo.getHeadingData(ActionHelper.BAR_CODE_SCAN).collect {
            _headersData.value = it
        }
    }

    fun getTagIdFromBarCode(codeData: String) {
        viewModelScope.launch {
            repo.getTagIdFromBarCode(BarCodeReq(codeData)).collect {
                if (it is Resource.Success) {
                    it.data?.let {
                        // A null barcode is stored as an empty string, so tagId is never null.
                        tagId = it.barcode ?: ""
                        bankId = it.bankId
                    }
                }

                // Set after tagId and bankId are updated, so an observer reacting to a Success
                // already sees the new values.
                barCodeDataLD.value = it
            }
        }
    }

    /**
     * Returns an empty string when the repo has no URL.
     */
    fun getTagIdFromBarCodeUrl(): String =
        repo.tagIdFromBarCodeUrl ?: ""
}
