package com.threed.jpct;

/**
 * Stand-in for the jPCT engine's colour: red, green, blue and alpha, 0 to 255.
 */
public class RGBColor {
	final int mRed;
	final int mGreen;
	final int mBlue;
	final int mAlpha;

	public RGBColor(int red, int green, int blue, int alpha) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
		mAlpha = alpha;
	}
}
