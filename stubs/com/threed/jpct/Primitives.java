/*
 * Always builds 8 rings by 12 segments, 117 vertices and 192 triangles; scale sets only the
 * radius.
 */
package com.threed.jpct;

/**
 * Stand-in for the jPCT engine's primitive shapes: a sphere built as rings and segments.
 */
public final class Primitives {
	private static final int RINGS = 8;
	private static final int SEGMENTS = 12;

	private Primitives() {
	}

	public static Object3D getSphere(float scale) {
		float[] vertices = new float[(RINGS + 1) * (SEGMENTS + 1) * 3];
		int v = 0;
		for (int r = 0; r <= RINGS; r++) {
			double theta = Math.PI * r / RINGS;
			for (int s = 0; s <= SEGMENTS; s++) {
				double phi = 2 * Math.PI * s / SEGMENTS;
				vertices[v++] = (float) (scale * Math.sin(theta) * Math.cos(phi));
				vertices[v++] = (float) (scale * Math.cos(theta));
				vertices[v++] = (float) (scale * Math.sin(theta) * Math.sin(phi));
			}
		}
		int[] triangles = new int[RINGS * SEGMENTS * 6];
		int t = 0;
		for (int r = 0; r < RINGS; r++) {
			for (int s = 0; s < SEGMENTS; s++) {
				int a = r * (SEGMENTS + 1) + s;
				int b = a + SEGMENTS + 1;
				triangles[t++] = a;
				triangles[t++] = b;
				triangles[t++] = a + 1;
				triangles[t++] = a + 1;
				triangles[t++] = b;
				triangles[t++] = b + 1;
			}
		}
		return new Object3D(new Mesh(vertices, triangles));
	}
}
