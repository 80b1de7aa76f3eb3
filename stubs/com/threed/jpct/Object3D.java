package com.threed.jpct;

/**
 * Stand-in for the jPCT engine's 3D object, which can't be had here: a mesh and a visibility
 * flag. Nothing is rendered.
 */
public class Object3D {
	private final Mesh mMesh;
	private boolean mVisible = true;

	Object3D(Mesh mesh) {
		mMesh = mesh;
	}

	public Mesh getMesh() {
		return mMesh;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	public void setVisibility(boolean visible) {
		mVisible = visible;
	}
}
