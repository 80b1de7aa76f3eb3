package com.threed.jpct;

/**
 * Stand-in for the jPCT engine's mesh: the vertices (x, y, z) and triangles (three vertex
 * indices) that were built, counted as they are.
 */
public class Mesh {
	private final float[] mVertices;
	private final int[] mTriangles;

	Mesh(float[] vertices, int[] triangles) {
		mVertices = vertices;
		mTriangles = triangles;
	}

	public int getVertexCount() {
		return mVertices.length / 3;
	}

	public int getTriangleCount() {
		return mTriangles.length / 3;
	}
}
