// Stand-in for the webview_flutter plugin's pigeon reply (shrunk name h_2): hands the channel's answer to the
// reply callback a of the given kind.
package io.flutter.plugins.webviewflutter

import io.flutter.plugin.common.d_2

class h_2(@JvmField val a: androidx.core.splashscreen.a_2, @JvmField val b: Int) : d_2.Reply {
    @JvmField var answer: Any? = null

    override fun reply(reply: Any?) {
        answer = reply
    }
}
