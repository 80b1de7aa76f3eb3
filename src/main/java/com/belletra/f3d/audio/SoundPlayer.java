package com.belletra.f3d.audio;

import android.media.SoundPool;

import com.belletra.f3d.context.GameContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's sound effects, loaded into one SoundPool by raw resource id.
 */
public final class SoundPlayer {
	private static final SoundPlayer singleton = new SoundPlayer();

	private final SoundPool mPool = new SoundPool.Builder().setMaxStreams(8).build();
	/** Sound pool ids by raw resource id. */
	private final Map<Integer, Integer> mSounds = new HashMap<Integer, Integer>();

	private SoundPlayer() {
	}

	public static SoundPlayer getSingleton() {
		return singleton;
	}

	public synchronized void addSound(int resId) {
		mSounds.put(resId, mPool.load(GameContext.get(), resId, 1));
	}

	public synchronized boolean hasSound(int resId) {
		return mSounds.containsKey(resId);
	}
}
