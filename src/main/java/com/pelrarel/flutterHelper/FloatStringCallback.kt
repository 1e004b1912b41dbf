/*
 * Wraps a two-argument callback and forwards each float and string pair to it unchanged.
 */
package com.pelrarel.flutterHelper

class FloatStringCallback(val callback: (Float?, String?) -> Unit): (Float?,String?) -> Unit
{
    override fun invoke(value: Float?, text: String?) {
        callback.invoke(value,text)
    }
}
