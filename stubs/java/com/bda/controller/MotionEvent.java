package com.bda.controller;

/**
 * Stand-in for the MOGA controller library: the left stick's position, axis 0 (x) and 1 (y).
 */
public class MotionEvent {
	private final float[] mAxes;

	public MotionEvent(float x, float y) {
		mAxes = new float[] { x, y };
	}

	public float getAxisValue(int axis) {
		return axis < mAxes.length ? mAxes[axis] : 0;
	}
}
