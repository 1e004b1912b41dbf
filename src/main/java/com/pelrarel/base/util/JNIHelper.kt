/*
 * Declares functions implemented in native code and bound through JNI; the Kotlin side holds no
 * logic.
 */
package com.pelrarel.base.util

import androidx.annotation.Keep

@Keep
object JNIHelper {
    external fun call0() : Int
    external fun call1()  : String
    external fun call2(key:String,defaultValue:String) : String
    external fun call3() : Boolean
    external fun call4(binName:String) : Boolean
}
