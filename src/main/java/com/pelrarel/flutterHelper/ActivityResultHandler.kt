/*
 * Receives an activity result and casts it to the type that caseIndex selects: a Boolean for 0, a
 * map for 1, otherwise an ActivityResult. A result of any other type throws a ClassCastException.
 */
package com.pelrarel.flutterHelper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(
    private val activity: CustomFlutterActivity,
    private val caseIndex: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // caseIndex tells which kind of result this callback receives.
        when (caseIndex) {
            0 -> {
                result as Boolean
            }

            1 -> {
                result as Map<*, *>
                result.values.contains(false)
            }

            else -> {
                result as ActivityResult
            }
        }
    }
}
