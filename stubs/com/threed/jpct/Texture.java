package com.threed.jpct;

/**
 * Stand-in for the jPCT engine's texture: a width by height image of one colour.
 */
public class Texture {
	private final int[] mPixels;

	public Texture(int width, int height, RGBColor color) {
		mPixels = new int[width * height];
		java.util.Arrays.fill(mPixels, color.mAlpha << 24 | color.mRed << 16 | color.mGreen << 8 | color.mBlue);
	}
}
