// Stand-in for an R8-merged MoEngage SDK class (not served here): the device-attribute handler of an SDK instance (a);
// f records the push-permission state (a device attribute) and tracks its change as an event.
package com.moengage.core.internal.data.deviceattributes

import android.content.Context
import android.os.Bundle
import com.moengage.core.internal.data.i_2
import com.moengage.core.internal.l_2
import com.moengage.core.internal.model.DeviceAttribute
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import org.json.JSONObject

class b_2(@JvmField val a: SdkInstance, val kind: Int) {

    /** [force] tracks the event also when the stored state is unchanged. */
    fun f(context: Context, isGranted: Boolean, source: String, extras: Bundle?, force: Boolean = false) {
        val repository = l_2.i(context, a)
        val attribute = DeviceAttribute(PUSH_PERMISSION, isGranted.toString())
        if (!force && repository.T(PUSH_PERMISSION) == attribute) return
        val attributes = JSONObject().put("granted", isGranted).put("source", source)
        extras?.keySet()?.forEach { attributes.put(it, JSONObject.wrap(extras.get(it))) }
        i_2.f(context, Event(if (isGranted) "PUSH_PERMISSION_GRANTED" else "PUSH_PERMISSION_DENIED", attributes), a)
        repository.n(attribute)
    }

    companion object {
        private const val PUSH_PERMISSION = "push_permission_granted"

        /** f with defaults: bit 16 of mask leaves force at false. */
        @JvmStatic
        fun f(handler: b_2, context: Context, isGranted: Boolean, source: String, extras: Bundle?, force: Boolean, mask: Int) =
            handler.f(context, isGranted, source, extras, if (mask and 16 != 0) false else force)
    }
}
