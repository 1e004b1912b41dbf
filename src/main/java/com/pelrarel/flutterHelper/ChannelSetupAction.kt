package com.pelrarel.flutterHelper

import io.flutter.plugin.common.o
import io.flutter.plugin.common.r

class ChannelSetupAction(private val activity: CustomFlutterActivity,private val messenger: r,private val channel: o,private val kind: Int): () -> Unit
{
    override fun invoke() {
        // Every kind runs the same permission check with the flag set.
        activity.checkPermissions(messenger, channel, true)
    }
}
