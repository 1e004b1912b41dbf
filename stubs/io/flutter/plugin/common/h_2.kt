// Stand-in for the Flutter embedding's BinaryMessenger under its shrunk name h_2.
package io.flutter.plugin.common

typealias h_2 = BinaryMessenger
