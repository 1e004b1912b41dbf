// Stand-in for the MoEngage Android SDK (not served here): a REST interceptor.
package com.moengage.core.internal.rest.interceptor

interface b_2 {
    fun a(chain: com.google.android.exoplayer2.util.q): com.google.firebase.messaging.p
}
