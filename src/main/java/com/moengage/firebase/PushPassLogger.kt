/*
 * Supplies log text by source: 0 gives the payload message, and any other value gives the
 * uninitialised-token message.
 */
package com.moengage.firebase

internal class PushPassLogger(
    private val data: MoEFireBaseHelper,
    private val source: Int
) : Function0<String> {
    override fun invoke(): String = when (source) {
        0 -> "FCM_7.2.0_MoEFireBaseHelper passPushPayload() : "

        else -> "FCM_7.2.0_MoEFireBaseHelper passPushToken() : Instance not initialised, cannot process further"
    }
}
