/*
 * Keeps one shared SoundPool and a map from raw resource ids to the pool's sample ids. loadSounds
 * fills both. playSound looks a sample up and plays it at full volume on both channels, without
 * looping.
 */
package com.zensatec.summer;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short raw sounds through one SoundPool. loadSounds must run first, with each sound that
 * playSound is later called with.
 */
public class SoundManager {
	static SoundPool soundPool;
	private static final SparseIntArray soundIds = new SparseIntArray();

	public static void loadSounds(Context context, int... resIds) {
		// Each start of the quiz loads again; the pool of the one before is let go.
		if (soundPool != null)
			soundPool.release();
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds.clear();
		for (int resId : resIds) {
			soundIds.put(resId, soundPool.load(context, resId, 1));
		}
	}

	public static void playSound(int resId, float speed) {
		// A resource never passed to loadSounds looks up as the SparseIntArray default of 0.
		soundPool.play(soundIds.get(resId), 1, 1, 1, 0, speed);
	}
}
