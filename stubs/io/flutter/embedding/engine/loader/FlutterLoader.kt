// Stand-in for the Flutter embedding's FlutterLoader. No Dart bundle is loaded: it only tells where
// the compiled bundle would lie inside the app's assets.
package io.flutter.embedding.engine.loader

class FlutterLoader {

    var flutterAssetsDir: String = "flutter_assets"

    fun findAppBundlePath(): String = flutterAssetsDir
}
