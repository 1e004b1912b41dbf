// Stand-in for a MoEngage push helper R8 moved under this obfuscated ML Kit name (MoEngage is not served): a logs the
// keys and values of a push bundle.
package com.google.android.gms.internal.mlkit_vision_barcode

import android.os.Bundle

object T {
    @JvmStatic
    fun a(bundle: Bundle) {
        val text = bundle.keySet().joinToString(", ") { "$it=${bundle.get(it)}" }
        com.moengage.core.internal.logger.f_2.c(null, 5, null, null, { "PushBase_8.3.0_CoreUtils logBundle() : [$text]" }, 0)
    }
}
