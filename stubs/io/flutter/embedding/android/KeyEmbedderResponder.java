// Stands in for the Flutter engine's io.flutter.embedding.android.KeyEmbedderResponder (the engine is not
// served): a is its deferred task that synthesizes a key-up for a key the framework still holds pressed.
// No Dart runs here, so the synthesized key-up only clears the key from the pressing records.
package io.flutter.embedding.android;

import android.view.KeyEvent;
import java.util.HashMap;

public class KeyEmbedderResponder {
    /** Physical key to logical key of every key the framework believes pressed. */
    final HashMap<Long, Long> pressingRecords = new HashMap<>();

    public static void a(KeyEmbedderResponder responder, KeyboardMap.KeyPair key, KeyEvent event) {
        if (key.physicalKey != 0 && key.logicalKey != 0) {
            responder.pressingRecords.remove(key.physicalKey);
        }
    }
}
