// Stand-in for the MoEngage Android SDK (not served here): the empty log-data supplier.
package com.moengage.core.internal.logger

class c_2 {
    companion object {
        @JvmField
        val j: () -> List<*> = { emptyList<Any>() }
    }
}
