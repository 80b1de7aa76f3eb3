package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the jPCT engine's texture manager: the textures by name.
 */
public final class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();
	private final Map<String, Texture> mTextures = new HashMap<>();

	private TextureManager() {
	}

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	public synchronized void addTexture(String name, Texture texture) {
		mTextures.put(name, texture);
	}
}
