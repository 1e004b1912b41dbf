/*
 * Lazily creates one shared BridgeProvider through getInstance, using double-checked locking: the
 * volatile field lets the unlocked check see a fully built instance, and the lock keeps two
 * threads from both constructing one.
 */
package com.welvavik.parkwheels

import com.pelrarel.base.moduleBridges.BridgeProvider

class BridgeProviderImpl private constructor() : BridgeProvider {

    companion object {

        @Volatile
        private var instance: BridgeProviderImpl? = null

        fun getInstance(): BridgeProviderImpl {
            if (instance == null) {
                synchronized(BridgeProviderImpl::class.java) {
                    if (instance == null) {
                        instance = BridgeProviderImpl()
                    }
                }
            }
            return instance!!
        }


    }

    /**
     * Construction fails once the shared instance exists, for example when forced through
     * reflection.
     */
    init {
        if (instance != null) {
            throw RuntimeException("Use getInstance() method to get the single instance of this class.")
        }
    }


}
