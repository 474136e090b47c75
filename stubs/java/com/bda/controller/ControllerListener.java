package com.bda.controller;

/**
 * Stand-in for the MOGA controller library: what a controller delivers events to.
 */
public interface ControllerListener {
	void onKeyEvent(KeyEvent event);

	void onMotionEvent(MotionEvent event);

	void onStateEvent(StateEvent event);
}
