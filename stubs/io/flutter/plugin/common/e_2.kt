// Stand-in for the Flutter embedding's BinaryMessenger.BinaryMessageHandler under the shrunk name
// that com/moengage/core/b_2.kt implements.
package io.flutter.plugin.common

typealias e_2 = BinaryMessenger.BinaryMessageHandler
