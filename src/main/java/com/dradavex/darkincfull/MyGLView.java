/*
 * Game surface that turns each input and lifecycle call it receives into a Runnable passed to
 * queueEvent. MyRenderer's handlers then run on the GL rendering thread, not on the UI thread that
 * delivered the event. Values needed later are copied out of the event into final locals before
 * queuing, because the runnable runs after the handler has returned. The accelerometer listener is
 * registered in onResume and removed in onPause, so sensor readings are forwarded only while the
 * view is resumed. On newer API levels each touch is sent twice: first as a snapshot of all
 * pointers, then as a single-point event.
 */
package com.dradavex.darkincfull;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

class MyGLView extends GLSurfaceView implements SensorEventListener {
	
	/**
	 * The renderer is created before setRenderer, which starts the GL thread; every later
	 * queueEvent call here depends on that call having been made.
	 */
	public MyGLView(Context context) {
		super(context);
		Log.d("libdarkinc", "GLView Created ...");
		setKeepScreenOn(true);
		// Key events reach only a focused view.
		setFocusableInTouchMode(true);
		requestFocus();
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mRenderer = new MyRenderer(context, this);
		setRenderer(mRenderer);
	}
    
    public MyRenderer getRenderer() {
    	return mRenderer;
    }
   
    /**
     * pauseGame runs on the GL thread at some point after this returns, so callers cannot assume
     * the game is already paused when it does.
     */
    public void requestPause(final boolean withMenu) {
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.pauseGame(withMenu);
    		}
    	});
    }
   
    public void requestResume(final boolean withMenu) {
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.resumeGame(withMenu);
    		}
    	});
    }
    
    public void onPause()  {
    	Log.d("libdarkinc", "GLView onPause() ...");
    	super.onPause();
    	// Stops sensor delivery so no accelerometer readings are queued while paused; onResume
    	// registers the listener again.
    	mSensorManager.unregisterListener(this);
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.onPause();
    		}
    	});
    }
    
    public void onResume() {
    	Log.d("libdarkinc", "GLView onResume() ...");
    	super.onResume();
    	mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.onResume();
    		}
    	});
    }
    
    /**
     * The renderer teardown is queued, then the calling thread blocks for 200 ms; an interrupt
     * only ends the wait early.
     */
    public void onDestroy() {
    	Log.d("libdarkinc", "GLView onDestroy() ...");
    	
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.onDestroy();
    		}
    	});
    	
    	// Sleep for 200ms to give the event a chance to run
    	try {
    		Thread.sleep(200);
    	} 
    	catch (java.lang.InterruptedException e)
    	{}
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) { 
    	// Read now, while the KeyEvent is in hand, and passed by value to the GL thread.
    	final boolean alt = event.isAltPressed();
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.handleKeyDownEvent(keyCode, alt);
    		}
    	});
    	// The key is still offered to the default handling, and its result decides whether the
    	// event counts as consumed.
    	return super.onKeyDown(keyCode, event); 
    } 
    
    @Override
    public boolean onKeyUp(final int keyCode, KeyEvent event) { 
    	final boolean alt = event.isAltPressed();
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.handleKeyUpEvent(keyCode, alt);
    		}
    	});
    	return super.onKeyUp(keyCode, event); 
    }
    
    /**
     * Sends a key code straight to the renderer's special handler, with no KeyEvent and no alt
     * state.
     */
    public void queueSpecialKeyUp(final int keyCode)
    {
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.specialHandleKeyUp(keyCode);
    		}
    	});
    }
    
    public void queueSpecialKeyDown(final int keyCode)
    {
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.specialHandleKeyDown(keyCode);
    		}
    	});
    }

    
    public void setMOGAControllerType(final int type)
    {
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.handleMOGAControllerType(type);
    		}
    	});
    }

    public void setControllerName(final String name)
    {
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.handleControllerName(name);
    		}
    	});
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// New, multi-touch aware version
    	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
    		switch (event.getAction()) {
    		case MotionEvent.ACTION_DOWN:
    		case MotionEvent.ACTION_UP:
    		case MotionEvent.ACTION_MOVE:
    			final int action = event.getAction();
    			final float x = event.getX();
    			final float y = event.getY();
    			queueEvent(new Runnable() {
    				@Override
    				public void run() {            		
    					mRenderer.handleTouchEvent(action, x, y);
    				}
    			});
    			return true;
    		}
    	} else {
    		// The mask strips the pointer index bits; for example, a second finger landing gives
    		// raw 0x0105, which masks to ACTION_POINTER_DOWN (5) with index 1.
    		final int action = event.getAction() & MotionEvent.ACTION_MASK;
    		// The full pointer snapshot is queued before the single-point event below, so the
    		// renderer receives them in that order.
    		handleTouchState(event);
    		switch (action) {
    		case MotionEvent.ACTION_DOWN:
    		case MotionEvent.ACTION_UP:
    			final float x = event.getX();
    			final float y = event.getY();
    			queueEvent(new Runnable() {
    				@Override
    				public void run() {            		
    					mRenderer.handleTouchEvent(action, x, y);
    				}
    			});
    			return true;
    			
    		case MotionEvent.ACTION_POINTER_DOWN:
    		case MotionEvent.ACTION_POINTER_UP:
    		case MotionEvent.ACTION_MOVE:
    			// For ACTION_MOVE the index bits are zero, so the position of pointer 0 is the one
    			// sent.
    			final int ptrIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    			
    			// The index comes from the event's own bits; this range check keeps getX from
    			// being called for a pointer the event does not hold.
    			if (ptrIndex >= 0 && ptrIndex < event.getPointerCount()) {
    				
    				final float x2 = event.getX(ptrIndex);
    				final float y2 = event.getY(ptrIndex);
    				queueEvent(new Runnable() {
    					@Override
    					public void run() {            		
    						mRenderer.handleTouchEvent(action, x2, y2);
    					}
    				});
    				return true;
    			}
    			
    			Log.e("libdarkinc", "ERROR: Unable to find information pointer " + ptrIndex + " for action " + action + "(" + event.getPointerCount() + " total pointers)");
    		}
    		
    	}    	
        // Actions not handled above, such as ACTION_CANCEL, and out-of-range pointers end here
        // with the default handling.
        return super.onTouchEvent(event);
    }
    
    /**
     * Builds one array entry per pointer and marks the pointer being lifted with -1, -1. For
     * example, with two fingers down and the second one lifting, POINTER_UP with index 1 gives px
     * = {x0, -1}. On ACTION_CANCEL the index bits are zero, so pointer 0 is the one marked. New
     * arrays are allocated on each call, so the queued runnable is their only user.
     */
    private void handleTouchState(MotionEvent event)
    {
		final int num = event.getPointerCount();		
		if(num > 0)
		{
			final int action = event.getAction() & MotionEvent.ACTION_MASK;
			final float[] px = new float[num];
			final float[] py = new float[num];
			final int actionIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			for(int i = 0;i < num;i ++)
			{
				if((action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_CANCEL) || i != actionIndex)
				{
					px[i] = event.getX(i);
					py[i] = event.getY(i);
				}
				else
				{
					px[i] = -1;
					py[i] = -1;
				}
			}
			
			queueEvent(new Runnable() {
				@Override
				public void run() {            		
					mRenderer.handleTouchStateEvent(num, px, py);
				}
			});
		}	
	}
    
	@Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
	
    public void onSensorChanged(SensorEvent event) { 
        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        	// Readings with fewer than three values are dropped rather than indexed.
        	if(event.values.length >= 3) {
	        	final float x = event.values[0];
	        	final float y = event.values[1];
	        	final float z = event.values[2];
	        	queueEvent(new Runnable() {
	        		@Override
	        		public void run() {            		
	        			mRenderer.handleAccelEvent(x,y,z);
	        		}
	        	});
        	}
        }
    }
    
    /**
     * Maps the four accuracy constants to names; any other value comes back as its decimal number.
     */
    private String getAccuracyString(int accuracy)
    {
    	String accuracyStr;
		switch(accuracy){
		case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
			accuracyStr = "HIGH";
			break;
		case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
			accuracyStr = "LOW";
			break;
		case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
			accuracyStr = "MEDIUM";
			break;
		case SensorManager.SENSOR_STATUS_UNRELIABLE:
			accuracyStr =  "UNRELIABLE";
			break;
		default:
			accuracyStr =  Integer.toString(accuracy);
			break;
		}
		return accuracyStr;
		
    }
	
	public void onPurchase()
	{
    	queueEvent(new Runnable() {
    		@Override
    		public void run() {            		
    			mRenderer.purchase();
    		}
    	});
	}
    
	/**
	 * Set once in the constructor; every queued runnable reads it on the GL thread.
	 */
	private final MyRenderer mRenderer;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
}
