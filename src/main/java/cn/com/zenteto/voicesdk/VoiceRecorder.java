/*
 * Records microphone audio into AMR narrow-band files, with all state held in static fields.
 * setStorageDir must be called before prepare, and VoicePlayer reads the same directory. prepare
 * creates the directory if needed, then builds and starts a new MediaRecorder. It notifies the
 * listener once recording runs. release stops and frees the recorder but keeps the file; cancel
 * also deletes the last file. getVoiceLevel turns the current amplitude into a level while
 * recording.
 */
package cn.com.zenteto.voicesdk;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecorder {
	/**
	 * release does not clear this flag, so getVoiceLevel also checks mRecorder.
	 */
	private static boolean isPrepared;
	private static MediaRecorder mRecorder;
	/**
	 * Absolute path of the last prepared file; it survives release, and only cancel clears it.
	 */
	private static String mCurrentFilePathString;
	private static String mDirString;

	/**
	 * 回调，录音开始后通知
	 *
	 */
	public interface AudioStageListener {
		void wellPrepared();
	}

	public static AudioStageListener mListener;

	public static void cancel() {
		// Recording is stopped first so the file is closed before it is deleted.
		release();
		// 删除文件
		if (mCurrentFilePathString != null) {
			File file = new File(mCurrentFilePathString);
			file.delete();
			mCurrentFilePathString = null;
		}

	}

	private static String generateFileName() {
		return UUID.randomUUID().toString() + ".amr";
	}

	public static String getCurrentFilePath() {
		return mCurrentFilePathString;
	}

	public static String getStorageDir() {
		return mDirString;
	}

	public static int getVoiceLevel(int maxLevel) {
		if (isPrepared && mRecorder != null) {
			try {
				// getMaxAmplitude gives the peak since the last call, at most 32767, so the result
				// runs from 1 to maxLevel. For example, with maxLevel 7 and amplitude 16384:
				// 7*16384/32768 = 3, plus 1 gives 4. When not recording, or on an error, the
				// result is 1.
				return maxLevel * mRecorder.getMaxAmplitude() / 32768 + 1;
			} catch (Exception e) {
			}
		}
		return 1;
	}

	public static void prepare(String filename) {
		try {
			isPrepared = false;
			// A recorder left from an earlier prepare is released before a new one is made.
			release();
			// Requires setStorageDir to have been called first.
			File dir = new File(mDirString);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, filename);
			mCurrentFilePathString = file.getAbsolutePath();
			mRecorder = new MediaRecorder();
			mRecorder.setOutputFile(file.getAbsolutePath());
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 4750 bps is the lowest AMR-NB mode.
			mRecorder.setAudioEncodingBitRate(4750);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.prepare();
			mRecorder.start();
			isPrepared = true;
			// The listener is called only after start succeeds, on the calling thread.
			if (mListener != null) {
				mListener.wellPrepared();
			}
		} catch (IllegalStateException | IOException e) {
			e.printStackTrace();
			// The partly built recorder is freed and isPrepared stays false. The path still names
			// the intended file, so cancel can delete it.
			release();
		}
	}

	public static void release() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// stop throws when the recorder never started or got no data; it is released all the
				// same.
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	public static void setOnAudioStageListener(AudioStageListener listener) {
		mListener = listener;
	}

	public static void setStorageDir(String dirString) {
		mDirString = dirString;
	}
}
