package com.pelrarel.flutterHelper

// Calls the callback with null for kind 0, otherwise with 0f.
class ZeroArgCallback(
    val callback: (Any?) -> Unit,
    val kind: Int
) : () -> Unit {
    /**
     * Any kind other than 0, negatives included, passes 0f.
     */
    override fun invoke() {
        if (kind == 0) callback(null) else callback(0f)
    }
}
