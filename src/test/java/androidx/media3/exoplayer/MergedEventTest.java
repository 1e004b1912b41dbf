/*
 * Runs two checks on A under Robolectric. One builds instances with 3 and with 0 over the same
 * one-cue list, gives each a listener of a different type, and reads what both wrote into one
 * shared list. The other passes a two-byte temp file to the completion callback of an A built with
 * 2 around one task handler.
 */
package androidx.media3.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.facebook.appevents.ml.ModelManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The merged listener event A: its kind picks the listener the cues go to; its download callback builds no model from a short file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MergedEventTest {
    @Test
    public void cuesGoToTheListenerOfTheKind() {
        List<Cue> cues = Collections.singletonList(new Cue.Builder().setText("hello").build());
        // Both listeners append here in call order, so index 0 holds the cue from the first call
        // and index 1 the size recorded by the second.
        List<Object> heard = new ArrayList<>();
        new A(3, cues).invoke(new Player.Listener() {
            @Override
            public void onCues(List<Cue> received) {
                heard.addAll(received);
            }
        });
        // The cast sets which listener type the lambda becomes; this listener records the list
        // size, which is 1 for the singleton list.
        new A(0, cues).invoke((androidx.media3.common.F) received -> heard.add(received.size()));
        assertEquals("hello", ((Cue) heard.get(0)).text.toString());
        assertEquals(1, heard.get(1));
    }

    @Test
    public void aModelFileTooShortForItsLengthPrefixHandsNothingToTheTasks() throws Exception {
        File file = File.createTempFile("model", ".bin");
        // Two bytes are all the file holds, too few for the length prefix the test name refers to.
        Files.write(file.toPath(), new byte[] {1, 2});
        ModelManager.TaskHandler task = new ModelManager.TaskHandler("MTML_APP_EVENT_PREDICTION", "asset", null, 1, null);
        new A(2, Collections.singletonList(task)).onComplete(file);
        assertNull(task.getModel());
        assertNull(task.getRuleFile());
    }
}
