// Stand-in for media3's CueEncoder (media3 not on the build): a packs the cues and their duration into the bytes
// of one sample (a parcelled Bundle: "d" the duration, "c" each cue as text).
package androidx.media3.extractor.text;

import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;

public final class CueEncoder {
    private CueEncoder() {
    }

    public static byte[] a(long durationUs, List<?> cues) {
        ArrayList<String> texts = new ArrayList<>();
        for (Object cue : cues) texts.add(String.valueOf(cue));
        Bundle bundle = new Bundle();
        bundle.putLong("d", durationUs);
        bundle.putStringArrayList("c", texts);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
