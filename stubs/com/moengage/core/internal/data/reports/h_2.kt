// Stand-in for the MoEngage Android SDK (not served here): the listener told whether a data sync went through.
package com.moengage.core.internal.data.reports

fun interface h_2 {
    fun a(hasSynced: Boolean)
}
