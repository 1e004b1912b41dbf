// Stands in for the Flutter engine's io.flutter.embedding.android.KeyboardMap (the engine is not served):
// only its KeyPair, a physical key and the logical key it maps to.
package io.flutter.embedding.android;

public class KeyboardMap {
    public static class KeyPair {
        public long physicalKey;
        public long logicalKey;

        public KeyPair(long physicalKey, long logicalKey) {
            this.physicalKey = physicalKey;
            this.logicalKey = logicalKey;
        }
    }
}
