// Stand-in for the Flutter embedding's MethodCall under its shrunk name: a (method) and b (arguments),
// as the shrunk MethodCodec t decodes it.
package io.flutter.plugin.common

class o(@JvmField val a: String, @JvmField val b: Any?)
