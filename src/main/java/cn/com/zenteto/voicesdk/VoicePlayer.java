/*
 * Plays recorded voice files through one shared MediaPlayer kept in static fields. play resolves
 * the name against VoiceRecorder's storage directory. It creates the player on first use, or
 * resets and reuses it, then starts playback synchronously. isPause marks a pause made by pause,
 * so resume and stop act only on a paused or playing player. release drops the player, and the
 * next play builds a new one.
 */
package cn.com.zenteto.voicesdk;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class VoicePlayer {
	private static MediaPlayer mPlayer;
	private static boolean isPause;

	public static void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			isPause = true;
		}
	}

	public static void play(String filePath) {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer player, int what, int extra) {
					// Resetting returns the player to idle so the next play can set a new source.
					// Returning false makes MediaPlayer also call the completion listener.
					mPlayer.reset();
					return false;
				}
			});
		} else {
			// A reused player must be reset to idle before setDataSource is allowed.
			mPlayer.reset();
		}
		try {
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
			// This is plain concatenation, so the directory must end with a separator: "/v/" +
			// "a.amr" gives "/v/a.amr", but "/v" gives "/va.amr".
			mPlayer.setDataSource(VoiceRecorder.getStorageDir() + filePath);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
			e.printStackTrace();
		}
	}

	public static void release() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	public static void resume() {
		if (mPlayer != null && isPause) {
			mPlayer.start();
			isPause = false;
		}
	}

	public static void stop() {
		if (mPlayer != null && (mPlayer.isPlaying() || isPause)) {
			mPlayer.stop();
			isPause = false;
		}
	}
}
