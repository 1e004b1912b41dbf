/*
 * Returns one of two fixed Marshaller log messages chosen by case. Case 0 gives the
 * batchDataFromCursor text, and any other value gives the testInAppDataPointFromCursor text.
 */
package com.moengage.inapp.internal.repository.local

import com.moengage.core.internal.repository.local.Marshaller

internal class MarshallerLogLambda(
    private val marshaller: Marshaller,
    private val case: Int
): Function0<Any>{

    override fun invoke(): Any {
        when(case){
            0-> {
                return "InApp_8.6.0_Marshaller batchDataFromCursor():"
            }
            else->{
                return "InApp_8.6.0_Marshaller testInAppDataPointFromCursor():"
            }
        }
    }
}
