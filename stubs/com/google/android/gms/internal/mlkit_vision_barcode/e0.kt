// Stands in for a MoEngage time helper that R8 moved under ML Kit's package (name e0): a() is the
// current time as an ISO-8601 string.
package com.google.android.gms.internal.mlkit_vision_barcode

import com.moengage.core.internal.utils.ISO8601Utils
import java.util.Date

object e0 {
    @JvmStatic
    fun a(): String = ISO8601Utils.b(Date())
}
