/*
 * Base ViewModel that reacts to network connectivity. It observes a ConnectionLiveData for its
 * whole lifetime and dispatches true or false changes to overridable hooks. It also offers a
 * combineWith helper for merging two LiveData streams. The observer is added at construction and
 * removed in onCleared, so subclasses overriding onCleared must call super.
 */
package com.pelrarel.base.core

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.pelrarel.base.helper.ConnectionLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.ref.WeakReference

open class BaseViewModel(private val app: Application) : AndroidViewModel(app) {

    val connectionLiveData = ConnectionLiveData(WeakReference(app))

    private val connectionObserver = Observer<Boolean> { connected ->
        connected?.run {
            if (this) {
                Timber.d("Connected To Network")
                onConnectedToNetwork()
            } else {
                Timber.d("Disconnected From Network")
                onDisconnectedFromNetwork()
            }
        }
    }

    init {
        // observeForever must run on the main thread, so construction on another thread defers
        // registration to a coroutine on the Main dispatcher.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            CoroutineScope(Dispatchers.Main).launch {
                connectionLiveData.observeForever(connectionObserver)
            }
        } else {
            connectionLiveData.observeForever(connectionObserver)
        }
    }

    open fun doOnViewAttached() {

    }


    //My EXTENSION
    fun <T, K, R> LiveData<T>.combineWith(
        liveData: LiveData<K>,
        block: (T?, K?) -> R
    ): LiveData<R> {
        // Recomputes on every emission of either source using both current values; a source that
        // has not emitted yet contributes null, e.g. if only the receiver has emitted 5, block
        // gets (5, null).
        return MediatorLiveData<R>().let { result: MediatorLiveData<R> ->
            result.addSource(this) {
                result.value = block(this.value, liveData.value)
            }
            result.addSource(liveData) {
                result.value = block(this.value, liveData.value)
            }
            result
        }
    }

    /**
     * Stops observing connectivity changes.
     */
    override fun onCleared() {
        super.onCleared()
        // Required because observeForever is not lifecycle-bound; without this call the LiveData
        // keeps referencing the observer and, through it, this ViewModel.
        connectionLiveData.removeObserver(connectionObserver)
    }

    /**
     * Called when the device connects to a network.
     */
    open fun onConnectedToNetwork() {

    }

    /**
     * Called when the device loses network connectivity.
     */
    open fun onDisconnectedFromNetwork() {

    }

}
