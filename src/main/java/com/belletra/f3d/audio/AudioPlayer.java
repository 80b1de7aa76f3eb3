package com.belletra.f3d.audio;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The game's background music: one looping track, handed over once at start. Without a track,
 * or when the device can't play it, the calls do nothing.
 */
public final class AudioPlayer {
	private static final AudioPlayer singleton = new AudioPlayer();

	private MediaPlayer mPlayer;

	private AudioPlayer() {
	}

	public static AudioPlayer getSingleton() {
		return singleton;
	}

	public synchronized void setMusic(Context context, int resId) {
		if (mPlayer == null) {
			mPlayer = MediaPlayer.create(context.getApplicationContext(), resId);
			if (mPlayer != null) {
				mPlayer.setLooping(true);
			}
		}
	}

	public synchronized void start() {
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	public synchronized void pause() {
		if (isPlaying()) {
			mPlayer.pause();
		}
	}

	/** Pauses and rewinds, so that start plays the track from its beginning. */
	public synchronized void stop() {
		if (isPlaying()) {
			mPlayer.pause();
			mPlayer.seekTo(0);
		}
	}

	public synchronized boolean isPlaying() {
		return mPlayer != null && mPlayer.isPlaying();
	}
}
