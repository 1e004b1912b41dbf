// Stand-in for the Flutter embedding's BinaryMessenger.BinaryReply under its shrunk name.
package io.flutter.plugin.common

typealias f_2 = BinaryMessenger.BinaryReply
