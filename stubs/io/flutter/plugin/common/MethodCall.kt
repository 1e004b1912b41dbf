// Stand-in for the Flutter embedding's MethodCall: a method name and its arguments (null, a Map or
// any other value), read as the real class reads them.
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {

    @Suppress("UNCHECKED_CAST")
    fun <T> arguments(): T? = arguments as T?

    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = when (arguments) {
        null -> null
        is Map<*, *> -> arguments[key] as T?
        else -> throw ClassCastException()
    }

    fun hasArgument(key: String): Boolean = when (arguments) {
        null -> false
        is Map<*, *> -> arguments.containsKey(key)
        else -> throw ClassCastException()
    }
}
