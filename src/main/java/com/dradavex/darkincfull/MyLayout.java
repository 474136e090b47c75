/*
 * Container that holds one game view and sizes it to the screen: onMeasure records the measured
 * size, and onLayout, which runs after it, turns that size into the view's rectangle. Pause,
 * resume and destroy calls are passed straight on to the game view.
 */
package com.dradavex.darkincfull;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class MyLayout extends ViewGroup {
	
    public MyLayout(Context context) {
    	super(context);    
    	Log.d("libdarkinc", "Layout Created ...");
        mContext = context;
    	mView = new MyGLView(context);
    	addView(mView);
    }
    
    public MyGLView getGameView() {
    	return mView;
    }
    
    public void requestPause(boolean withMenu) {
    	mView.requestPause(withMenu);
    }
    
    public void requestResume(boolean withMenu) {
    	mView.requestResume(withMenu);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	Log.d("libdarkinc", widthMeasureSpec + "Layout onMeasure() ..." + heightMeasureSpec);
    	// Only the size part of each spec is kept; the measure mode is ignored.
    	mScreenWidth  = View.MeasureSpec.getSize(widthMeasureSpec);
    	mScreenHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        Log.d("libdarkinc", "Screen size determined to be (" + mScreenWidth + ", " + mScreenHeight + ")\n");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	Log.d("libdarkinc", "Layout onLayout() ...");
    	// Can't layout any views properly until 
    	// onMeasure has been called.
    	//
    	
    	int viewWidth = (int) MyLib.TARGET_WIDTH;
    	int viewHeight = (int) MyLib.TARGET_HEIGHT;
    	
    	// A screen side at least as large as the target replaces it; smaller screens keep the
    	// target value, 480x320 by default.
    	if (mScreenWidth >= MyLib.TARGET_WIDTH)
    		 viewWidth = mScreenWidth;
    	
    	if (mScreenHeight >= MyLib.TARGET_HEIGHT)
    		viewHeight = mScreenHeight;
    	
        determineViewSize(mScreenWidth, mScreenHeight, viewWidth, viewHeight);
        
    	mView.layout(mViewOffsetX, mViewOffsetY, mViewOffsetX + mViewWidth, mViewOffsetY + mViewHeight);
    }
    
    public void onPause() {
    	Log.d("libdarkinc", "Layout onPause() ...");
    	mView.onPause();
    }
    
    public void onResume() {
    	Log.d("libdarkinc", "Layout onResume() ...");
    	mView.onResume();
    }
    
    public void onDestroy() {
    	Log.d("libdarkinc", "Layout onDestroy() ...");
    	mView.onDestroy();
    }
    
    /**
     * The scale is screen size over target size, so the target times that scale rounds back to the
     * screen size. For example, a 400x240 screen against the 480x320 target gives scales 0.8333
     * and 0.75 and a 400x240 view at offset 0. The target therefore changes only the logged scale.
     */
    private void determineViewSize(int screenWidth, int screenHeight, float viewWidth, float viewHeight) {
    	// Determine size of a single view
    	float scaleX = screenWidth / viewWidth;
    	float scaleY = screenHeight / viewHeight;
    	Log.d("libdarkinc", "Screen Width: " + screenWidth + "  Target Width: " + viewWidth + "  Scale: " + scaleX + "\n");
    	Log.d("libdarkinc", "Screen Height: " + screenHeight + "  Target Height: " + viewHeight + "  Scale: " + scaleY + "\n");
    	// Always go to full width and full height
    	mViewWidth = Math.round(viewWidth * scaleX);
    	mViewHeight = Math.round(viewHeight * scaleY);
    	// This is zero when the width fills the screen; the vertical offset is fixed at zero.
    	mViewOffsetX = (screenWidth - mViewWidth) / 2;
    	mViewOffsetY = 0;
    	Log.d("libdarkinc", "View is: " + mViewWidth + "x" + mViewHeight + " with offset (" + mViewOffsetX + ", " + mViewOffsetY + ")\n");
    }
    
    private MyGLView mView;
    private Context mContext;
    /**
     * Written by onMeasure and read by onLayout; both stay 0 until a measure pass has run.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int mViewWidth;
    private int mViewHeight;
    private int mViewOffsetX;
    private int mViewOffsetY;
}
