/*
 * Keeps app-wide state (Context, BridgeProvider, splash Intent, current activity) in one lazily
 * created shared instance; init must run before the first three are read.
 */
package com.pelrarel.base.core

import android.content.Context
import android.content.Intent
import com.pelrarel.base.moduleBridges.BridgeProvider

class AppProvider private constructor() {
    init {
        // Throws if the shared instance already exists, so only the first construction succeeds.
        if (sInstance != null) {
            throw RuntimeException("Use getInstance() method to get the single instance of this class.")
        }
    }

    companion object {

        @Volatile
        private var sInstance: AppProvider? = null

        val instance: AppProvider
            @JvmName("instance") get() = getInstance()

        fun getInstance(): AppProvider {
            if (sInstance == null) {
                // if instance is null, initialize
                // synchronized keyword used to make the thread safe
                synchronized(AppProvider::class.java) {
                    // Rechecked under the lock so two threads that both saw null still create only
                    // one instance.
                    if (sInstance == null) {
                        sInstance = AppProvider()
                    }
                }
            }
            return sInstance!!
        }
    }

    fun readResolve(): AppProvider {
        return getInstance()
    }

    /**
     * Reading these before init throws UninitializedPropertyAccessException; a later init call
     * replaces them.
     */
    lateinit var app: Context
    lateinit var bridgeProvider: BridgeProvider
    lateinit var splashIntent: Intent
    var currentActivity: BaseActivity<*>? = null

    fun init(app: Context, bridgeProvider: BridgeProvider, splashIntent: Intent) {
        this.app = app
        this.bridgeProvider = bridgeProvider
        this.splashIntent = splashIntent
    }

}
