/*
 * Turns MOGA controller callbacks into engine special-key codes queued on the GL view. Button and
 * d-pad events go through a fixed code table and are queued as down or up. On the Pro model,
 * left-stick motion becomes d-pad key presses by comparing each new axis value with the previous
 * one kept in fields. A connection event reads the product version, stores it as the controller
 * type that gates stick handling, and passes it to the view. A disconnect only tells the view
 * there is no controller.
 */
package com.dradavex.darkincfull;

import android.util.Log;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;

class MyMOGAControllerListener implements ControllerListener
{
	private Controller mControllerMOGA = null;
	private MyGLView mView;
	/**
	 * Starts at 0, which equals CONTROLLER_MOGA_POCKET, so stick handling stays off until a
	 * connection reports the Pro version; only a connect event writes it.
	 */
	private int mControllerType;
	public static final int CONTROLLER_MOGA_NONE = -1;
	public static final int CONTROLLER_MOGA_POCKET = 0;
	public static final int CONTROLLER_MOGA_PRO = 1;
	/**
	 * Previous left-stick values, starting at centre (0) so the first motion event compares
	 * against a resting stick.
	 */
	private float mAxisX, mAxisY;
	public MyMOGAControllerListener(Controller controllerDeviceMOGA, MyGLView viewRef){mView = viewRef; mAxisX = 0; mAxisY = 0; mControllerMOGA = controllerDeviceMOGA;}
	// Maps MOGA key codes to the engine's special key codes (0 for unmapped keys)
	private int getCode(int keyCode)
	{
		// Keys not listed below fall through and return 0.
		int res = 0;
    	switch(keyCode)
    	{
			// Several buttons share a code: A, R1 and R2 all give 30, and X, L1 and L2 all give
			// 48, so pressing A and R1 together queues down 30 twice.
			case KeyEvent.KEYCODE_BUTTON_A:
				res = 30;
	    	   	break;
	    	case KeyEvent.KEYCODE_BUTTON_B:
	    		res = 1;
	    		break;
	    	case KeyEvent.KEYCODE_BUTTON_X:
	    		res = 48;
	    		break;
	    	case KeyEvent.KEYCODE_BUTTON_Y:
	    		res = 33;
	    		break;
	    	case KeyEvent.KEYCODE_BUTTON_R1:
	    		res = 30;
	    		break;
	    	case KeyEvent.KEYCODE_BUTTON_L1:
	    		res = 48;
	    		break;
	    	case KeyEvent.KEYCODE_BUTTON_R2:
	    		res = 30;
	    		break;
	    	case KeyEvent.KEYCODE_BUTTON_L2:
	    		res = 48;
	    		break;
	    	case KeyEvent.KEYCODE_BUTTON_START:
	    		res = 6;
	    		break;	    		
			// The d-pad codes 2 to 5 are the same ones onMotionEvent queues, so the stick and the
			// d-pad drive identical engine keys.
			case KeyEvent.KEYCODE_DPAD_UP:
				res = 2;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				res = 3;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				res = 4;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				res = 5;
				break;
    	} // END OF SWITCH
    	return res;
	}	
    @Override
    public void onKeyEvent(KeyEvent event) 
    {
		// Any action other than ACTION_DOWN is handled as a release.
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{			
	    	switch(event.getKeyCode())
	    	{
				case KeyEvent.KEYCODE_BUTTON_A:
					Log.d("libdarkinc", "_________________________________________________ A BUTTON DOWN");
		    	   	break;
		    	case KeyEvent.KEYCODE_BUTTON_B:
		    		Log.d("libdarkinc", "_________________________________________________ B BUTTON DOWN");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_X:
		    		Log.d("libdarkinc", "_________________________________________________ X BUTTON DOWN");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_Y:
		    		Log.d("libdarkinc", "_________________________________________________ Y BUTTON DOWN");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_R1:
		    		Log.d("libdarkinc", "_________________________________________________ R1 BUTTON DOWN");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_L1:
		    		Log.d("libdarkinc", "_________________________________________________ L1 BUTTON DOWN");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_R2:
		    		Log.d("libdarkinc", "_________________________________________________ R2 BUTTON DOWN");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_L2:
		    		Log.d("libdarkinc", "_________________________________________________ L2 BUTTON DOWN");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_START:
		    		Log.d("libdarkinc", "_________________________________________________ START BUTTON DOWN");
		    		break;	
				default:
					Log.d("libdarkinc", "_________________________________________________ OTHER BUTTON DOWN");
					break;
	    	} // END OF SWITCH			
			// Unmapped keys are still queued, with code 0 from getCode.
			mView.queueSpecialKeyDown(getCode(event.getKeyCode()));
		} // END OF IF
		else
		{
	    	switch(event.getKeyCode())
	    	{
				case KeyEvent.KEYCODE_BUTTON_A:
					Log.d("libdarkinc", "_________________________________________________ A BUTTON UP");
		    	   	break;
		    	case KeyEvent.KEYCODE_BUTTON_B:
		    		Log.d("libdarkinc", "_________________________________________________ B BUTTON UP");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_X:
		    		Log.d("libdarkinc", "_________________________________________________ X BUTTON UP");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_Y:
		    		Log.d("libdarkinc", "_________________________________________________ Y BUTTON UP");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_R1:
		    		Log.d("libdarkinc", "_________________________________________________ R1 BUTTON UP");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_L1:
		    		Log.d("libdarkinc", "_________________________________________________ L1 BUTTON UP");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_R2:
		    		Log.d("libdarkinc", "_________________________________________________ R2 BUTTON UP");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_L2:
		    		Log.d("libdarkinc", "_________________________________________________ L2 BUTTON UP");
		    		break;
		    	case KeyEvent.KEYCODE_BUTTON_START:
		    		Log.d("libdarkinc", "_________________________________________________ START BUTTON UP");
		    		break;	
				default:
					Log.d("libdarkinc", "_________________________________________________ OTHER BUTTON UP");
					break;
	    	} // END OF SWITCH
			mView.queueSpecialKeyUp(getCode(event.getKeyCode()));
		} // END OF ELSE CASE
		
	} // END OF onKeyEvent
	@Override
	public void onMotionEvent(MotionEvent event) 
	{			
		// Motion events are ignored unless the connected controller reported the Pro version.
		if(mControllerType == CONTROLLER_MOGA_PRO)
		{
			// LEFT JOYSTICK			
			float newAxisX = event.getAxisValue(MotionEvent.AXIS_X);
			float newAxisY = event.getAxisValue(MotionEvent.AXIS_Y);
			// H AXIS
			// LEFT/RIGHT							
			if(mAxisX <= 0.1f && newAxisX > 0.1f)
				{mView.queueSpecialKeyDown(5);}
			else
			if(mAxisX > 0.1f && newAxisX <= 0.1f)
				{mView.queueSpecialKeyUp(5);}
			// Left is checked separately from right, so a jump from 0.5 to -0.5 in one event
			// queues up 5 and then down 4.
			if(mAxisX >= -0.1f && newAxisX < -0.1f)
				{mView.queueSpecialKeyDown(4);}
			else
			if(mAxisX < -0.1f && newAxisX >= -0.1f)
				{mView.queueSpecialKeyUp(4);}
			// V AXIS
			// UP/DOWN
			if(mAxisY <= 0.3f && newAxisY > 0.3f)
				{mView.queueSpecialKeyDown(3);}
			else
			if(mAxisY > 0.3f && newAxisY <= 0.3f)
				{mView.queueSpecialKeyUp(3);}
			if(mAxisY >= -0.1f && newAxisY < -0.1f)
				{mView.queueSpecialKeyDown(2);}
			else
			if(mAxisY < -0.1f && newAxisY >= -0.1f)
			{
				mView.queueSpecialKeyUp(2);
			}						
			// Stored only after all comparisons, so the next event is tested against this event's
			// values.
			mAxisX = newAxisX;
			mAxisY = newAxisY;
		} // END OF IF
	}
	@Override
	public void onStateEvent(StateEvent event) 
	{
		final int action = event.getAction();
		final int state = event.getState();
		switch(state)
		{	
		case StateEvent.STATE_CONNECTION: 
			if(action == StateEvent.ACTION_DISCONNECTED)
			{
				mView.setMOGAControllerType(CONTROLLER_MOGA_NONE);
			}
			else
			if(action == StateEvent.ACTION_CONNECTED)
			{
				// The returned product version becomes the type compared with CONTROLLER_MOGA_PRO
				// in onMotionEvent.
				mControllerType = mControllerMOGA.getState(Controller.STATE_CURRENT_PRODUCT_VERSION);				
				mView.setMOGAControllerType(mControllerType);
				Log.d("libdarkinc", "\n\nController Connected: " + mControllerType + "\n\n");
			}
		break;	
		// Low power is matched so that it does not reach the default branch, but its ACTION_TRUE
		// branch does nothing.
		case StateEvent.STATE_POWER_LOW: 
			// Low power is reported but not handled
			if(action == StateEvent.ACTION_TRUE)
			{
				
			}
		break;
		default: break;
		} // END OF SWITCH
	}
} // END OF MyMOGAControllerListener
