// Stand-in for the webview_flutter plugin's instance manager (shrunk name E): f looks an instance up
// by its identifier.
package io.flutter.plugins.webviewflutter

open class E {
    private val instances = HashMap<Long, Any>()

    fun f(identifier: Long?): Any? = identifier?.let { instances[it] }
}
