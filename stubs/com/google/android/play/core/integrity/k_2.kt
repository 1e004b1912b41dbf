// Stand-in for an R8-renamed class merged into the MoEngage SDK (not served under this name): Play Integrity's bundle error mapper.
package com.google.android.play.core.integrity

import android.os.Bundle
import com.google.android.gms.common.api.ApiException

interface k_2 {
    fun a(bundle: Bundle): ApiException?
}
