/*
 * Builds log text lazily for the messaging service, choosing a fixed message by option and
 * prefixing the service's tag.
 */
package com.moengage.firebase

internal class MessagingLogger(
    private val message: MoEFireBaseMessagingService,
    private val option: Int
) : Function0<String> {
    /**
     * Any option other than 0, 1 or 2 gets the onNewToken text.
     */
    override fun invoke(): String = when (option) {
        0 -> "${message.tag} onMessageReceived() : Will try to show push"
        1 -> "${message.tag} onMessageReceived() : Not a MoEngage Payload."
        2 -> "${message.tag} onMessageReceived() : "
        else -> "${message.tag} onNewToken() : "
    }
}
