/*
 * Singleton callback accepting an Int index; invoke does nothing with it.
 */
package com.pelrarel.discovery.sort

object ClickReceivedIndexAction7 : (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
