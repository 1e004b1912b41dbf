// Stand-in for the Flutter embedding's MethodChannel.Result under its shrunk name r.
package io.flutter.plugin.common

typealias r = MethodChannel.Result
