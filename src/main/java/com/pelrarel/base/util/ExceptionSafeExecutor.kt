/*
 * Runs a block and swallows any Exception; the second form returns defaultValue when the block
 * throws.
 */
package com.pelrarel.base.util

fun <T> executeSafe(code: () -> T) {
    // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
    try {
        code()
    } catch (e: Exception) {

    }
}

fun <T> executeSafe(code: () -> T, defaultValue: T): T {
    var retVal: T = defaultValue
    try {
        retVal = code()
    } catch (e: Exception) {

    }
    return retVal
}
