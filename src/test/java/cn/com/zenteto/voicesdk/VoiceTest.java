/*
 * Exercises the voice recorder and player statics against the started activity's files directory.
 * VoiceRecorder keeps the storage directory and the current file path between calls: prepare
 * builds the path from the directory and the file name, and cancel clears it. VoicePlayer finds
 * clips by name in that same directory and is driven through play, pause, resume, stop and
 * release.
 */
package cn.com.zenteto.voicesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import cn.com.zenteto.GameTestBase;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.mockito.MockedConstruction;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VoiceTest extends GameTestBase {
    @Test
    public void recordingStartsInTheStorageDirAndCancelDeletesTheFile() throws IOException {
        File dir = new File(activity.getFilesDir(), "voice");
        VoiceRecorder.setStorageDir(dir.getPath());
        boolean[] prepared = { false };
        // The listener fires during prepare, which the flag checks right after.
        VoiceRecorder.setOnAudioStageListener(() -> prepared[0] = true);
        VoiceRecorder.prepare("clip.amr");
        assertTrue(prepared[0]);
        File clip = new File(dir, "clip.amr");
        assertEquals(clip.getAbsolutePath(), VoiceRecorder.getCurrentFilePath());
        // With 7 as the argument, the level read here is 1.
        assertEquals(1, VoiceRecorder.getVoiceLevel(7));

        // createNewFile can succeed only because prepare created the voice directory, and the file
        // gives cancel something to delete.
        assertTrue(clip.createNewFile());
        VoiceRecorder.cancel();
        assertFalse(clip.exists());
        assertNull(VoiceRecorder.getCurrentFilePath());
    }

    @Test
    public void cancelRightAfterAStartThatGotNoDataStillReleasesTheRecorder() {
        VoiceRecorder.setStorageDir(activity.getFilesDir().getPath());
        // Every MediaRecorder built inside this block is a mock whose stop throws, as a stop right
        // after a start that received no data can.
        try (MockedConstruction<MediaRecorder> recorders = mockConstruction(MediaRecorder.class,
                (recorder, context) -> doThrow(new RuntimeException("stop failed")).when(recorder).stop())) {
            VoiceRecorder.prepare("short.amr");
            VoiceRecorder.cancel();
            // cancel must still release the first recorder and clear the current path despite the
            // failed stop.
            verify(recorders.constructed().get(0)).release();
            assertNull(VoiceRecorder.getCurrentFilePath());
        }
    }

    @Test
    public void aClipInTheStorageDirPlaysPausesResumesAndStops() {
        // The media info below is registered for this directory plus the clip name, and play has
        // to resolve "clip.amr" to that exact path for the shadow to accept the data source.
        String dir = activity.getFilesDir().getPath() + "/";
        VoiceRecorder.setStorageDir(dir);
        // A 1000 ms clip with no preparation delay, so play can prepare and start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "clip.amr"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] created = new MediaPlayer[1];
        // Captures the MediaPlayer that VoicePlayer creates so that its shadow state can be read.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);

        VoicePlayer.play("clip.amr");
        ShadowMediaPlayer player = shadowOf(created[0]);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        VoicePlayer.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        VoicePlayer.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        VoicePlayer.stop();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        VoicePlayer.release();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
