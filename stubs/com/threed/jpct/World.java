package com.threed.jpct;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the jPCT engine's world: the objects of a scene. Nothing is rendered.
 */
public class World {
	private final Vector<Object3D> mObjects = new Vector<>();

	public void addObject(Object3D object) {
		mObjects.add(object);
	}

	public int getSize() {
		return mObjects.size();
	}

	public Enumeration<Object3D> getObjects() {
		return mObjects.elements();
	}
}
