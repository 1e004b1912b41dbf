/*
 * Wraps a Flutter result as a function: mode 0 passes any value on unchanged, and any other mode
 * sends it cast to Boolean.
 */
package com.pelrarel.flutterHelper

import io.flutter.plugin.common.MethodChannel

class ResultForwarder(
    private val result: MethodChannel.Result,
    private val mode: Int // 0 any value, otherwise boolean
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> result.success(value)
            else -> result.success(value as Boolean)
        }
    }
}
