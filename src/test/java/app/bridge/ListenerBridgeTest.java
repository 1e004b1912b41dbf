/*
 * Drives ListenerBridge through five of its constructors, one test per role. The roles are RTSP
 * load-error handling against an r period, protobuf field writing into a j_2 stream, bounded
 * big-endian reads from a byte array, routing of authorization results to two listener types, and
 * a single-segment index. Each role is picked by the arguments the constructor receives.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import androidx.media3.exoplayer.rtsp.r;
import androidx.media3.exoplayer.rtsp.u;
import androidx.media3.exoplayer.upstream.m;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.device.shared.APIListener;
import com.google.android.gms.internal.icing.j_2;

import java.io.IOException;
import java.net.BindException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The merged listener class: each role computes its result from the object it wraps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerBridgeTest {
    @Test
    public void rtspLoadErrorsRetryPortClashesThreeTimesThenFailThePlayback() {
        r period = new r(null);
        ListenerBridge bridge = new ListenerBridge(period, 6);
        androidx.media3.exoplayer.rtsp.f_2 loadable = new androidx.media3.exoplayer.rtsp.f_2(new u(Uri.parse("rtsp://cam/track1")));

        // Before the period is prepared any error is kept as the preparation error.
        IOException early = new IOException("no route");
        // With the period not yet marked, r returns m.e and stores the error in period.k.
        assertSame(m.e, bridge.r(loadable, 0, 0, early, 1));
        assertSame(early, period.k);

        period.s_2 = true;
        IOException clash = new IOException(new BindException("in use"));
        // An IOException caused by a BindException returns m.d for attempts 0, 1 and 2; attempt 3
        // returns m.e.
        for (int attempt = 0; attempt < 3; attempt++) assertSame(m.d, bridge.r(loadable, 0, 0, clash, attempt));
        assertSame(m.e, bridge.r(loadable, 0, 0, clash, 3));
        // Giving up on the port clash leaves period.l unset.
        assertNull(period.l);

        assertSame(m.e, bridge.r(loadable, 0, 0, new IOException("reset"), 1));
        // Any other IOException sets period.l, with the loadable's track URI as its message.
        assertEquals("rtsp://cam/track1", period.l.getMessage());
    }

    @Test
    public void protobufFieldsAreWrittenWithTheirWireEncoding() {
        j_2 out = new j_2();
        ListenerBridge writer = new ListenerBridge(out);
        // Building the writer registers it in out.a.
        assertSame(writer, out.a);
        // Field 1 as a varint gives tag (1 << 3) | 0 = 0x08, and zigzag maps -2 to 3.
        writer.writeSInt32Field(1, -2);
        // Tag 0x10; a negative int32 is sign-extended to 64 bits, so its varint takes ten bytes:
        // nine 0xFF and a final 0x01.
        writer.writeInt32Field(2, -1);
        writer.writeBoolField(3, true);
        // Fixed32 uses wire type 5, so the tag is (4 << 3) | 5 = 0x25, followed by the value
        // little-endian: 04 03 02 01.
        writer.writeFixed32Field(4, 0x01020304);
        assertArrayEquals(new byte[] {
                0x08, 0x03,
                0x10, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0x01,
                0x18, 0x01,
                0x25, 0x04, 0x03, 0x02, 0x01}, out.toByteArray());
    }

    @Test
    public void shortsAreReadBigEndianOnlyWithinTheLimit() {
        // Twelve bytes with a limit of 10: index 8 reads bytes 8 and 9 as 0x0809, while index 9
        // would need byte 10, past the limit, so -1 comes back.
        ListenerBridge buffer = new ListenerBridge(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, 10);
        assertEquals(0x0809, buffer.getShortAt(8));
        assertEquals(-1, buffer.getShortAt(9));
    }

    @Test
    public void authorizationResultsGoToTheListenerOfTheMode() {
        StringBuilder heard = new StringBuilder();
        AuthorizationListener authorization = new AuthorizationListener() {
            @Override public void onCancel(Bundle cause) { heard.append("auth-cancel;"); }
            @Override public void onSuccess(Bundle result) { heard.append("auth-ok:").append(result.getString("code")).append(';'); }
            @Override public void onError(AuthError error) { heard.append("auth-error:").append(error.getMessage()).append(';'); }
        };
        APIListener api = new APIListener() {
            @Override public void onSuccess(Bundle result) { heard.append("api-ok;"); }
            @Override public void onError(AuthError error) { heard.append("api-error;"); }
        };
        Bundle result = new Bundle();
        result.putString("code", "c-1");

        ListenerBridge forAuthorization = new ListenerBridge(authorization, 10);
        forAuthorization.onSuccess(result);
        forAuthorization.onError(new AuthError("denied"));
        forAuthorization.onCancel(result);
        ListenerBridge forApi = new ListenerBridge(api, 11);
        forApi.onSuccess(result);
        forApi.onError(new AuthError("x"));
        // APIListener has no onCancel, so this call adds nothing and the expected text ends at
        // api-error.
        forApi.onCancel(result);

        assertEquals("auth-ok:c-1;auth-error:denied;auth-cancel;api-ok;api-error;", heard.toString());
    }

    @Test
    public void aSingleSegmentIndexSpansThePeriod() {
        ListenerBridge index = new ListenerBridge((Object) null, 0);
        assertEquals(1L, index.H(5_000_000L));
        assertEquals(5_000_000L, index.t(0L, 5_000_000L));
        assertTrue(index.E());
    }
}
