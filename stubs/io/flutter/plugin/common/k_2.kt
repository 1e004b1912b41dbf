// Stand-in for the Flutter embedding's EventChannel.StreamHandler under its shrunk name (e = onListen).
package io.flutter.plugin.common

interface k_2 {
    fun e(arguments: Any?, sink: j_2)
    fun onCancel(arguments: Any?)
}
