package com.pelrarel.flutterHelper

import android.app.Application
import com.pelrarel.base.core.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FlutterViewModel(val app: Application, val repo: NetworkRepository) : BaseViewModel(app) {
    companion object {
        /**
         * Each call makes a new main-thread scope that the ViewModel never cancels.
         */
        fun FlutterViewModel.launch(block: () -> Unit) {
            CoroutineScope(Dispatchers.Main).launch { block() }
        }
    }

}
