/*
 * A no-argument action that, when run, asks the activity to check permissions for the stored call
 * and result, passing true.
 */
package com.pelrarel.flutterHelper

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ChannelSetupAction(private val activity: CustomFlutterActivity,private val messenger: MethodChannel.Result,private val channel: MethodCall,private val kind: Int): () -> Unit
{
    override fun invoke() {
        activity.checkPermissions(messenger, channel, true)
    }
}
