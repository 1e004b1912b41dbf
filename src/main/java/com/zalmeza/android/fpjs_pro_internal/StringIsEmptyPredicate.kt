/*
 * Class form of the same empty-string test, with the same throwing cast on null or non-strings.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class StringIsEmptyPredicate : (Any?) -> Boolean {

    override fun invoke(stringObject: Any?): Boolean {
        return (stringObject as String).isEmpty()
    }
}
