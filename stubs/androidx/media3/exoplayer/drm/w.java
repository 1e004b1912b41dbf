// Stand-in for an R8-merged class kept under this obfuscated media3 name (Crashlytics' UserMetadata
// SerializeableKeysMap): c the keys map, marked while it has unwritten changes, d the queued write, e the user
// metadata it belongs to, b whether the keys are internal ones.
package androidx.media3.exoplayer.drm;

import com.google.firebase.crashlytics.internal.metadata.d_2;
import com.google.firebase.crashlytics.internal.metadata.o;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class w {
    public final boolean b;
    public final AtomicMarkableReference<d_2> c = new AtomicMarkableReference<>(new d_2(), false);
    public final AtomicReference<Runnable> d = new AtomicReference<>(null);
    public final o e;

    public w(o userMetadata, boolean isInternal) {
        this.e = userMetadata;
        this.b = isInternal;
    }
}
