package com.alsarix.zbaby;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/*
 * PoohGLSurfaceView.java : stores information that user's input through keyboard or touch screen for PoohOpenGLRender
 */

public class PoohGLSurfaceView extends GLSurfaceView implements View.OnKeyListener, View.OnTouchListener {
	/**
	 * Shared with the GL thread: touch input changes its fields from runnables queued to that
	 * thread.
	 */
	public PoohOpenGLRender renderer; // Rendering
	
	/** These floats keep track of the old touched x/y values for the touch event */
	private float oldX;
	private float oldY;

	/**
	 * Set the right values and calling the function of the OpenGL
	 */
	public PoohGLSurfaceView(Context context) {
		super(context);
		
		renderer = new PoohOpenGLRender(context); // Create renderer
		// GLSurfaceView accepts a renderer only once, and it then draws on its own GL thread.
		setRenderer(renderer); // Use this renderer for this GL surface view

		// Grab focus so we get keyboard/touch events.
		requestFocus();
		setFocusableInTouchMode(true);
	}
	
	public PoohGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void showRenderer(PoohOpenGLRender Poohrenderer)
	{
		this.renderer = Poohrenderer;
	}

	/**
	 * Overrides View.setBackgroundResource: the id becomes the renderer's first image, not a view
	 * background.
	 */
	public void setBackgroundResource(int ImgId)
	{
		renderer.setImgID1(ImgId);
	}

	/**
	 * Overrides View.setId: the value becomes the renderer's second image id.
	 */
	public void setId(int ImgId2)
	{
		renderer.setImgID2(ImgId2);
	}

	/**
	 * Overrides GLSurfaceView.setDebugFlags: the value becomes the renderer's style id.
	 */
	public void setDebugFlags(int ISId)
	{
		renderer.setStyleID(ISId);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is handled, so other listeners still see key-up and other actions.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			return onKeyDown(keyCode, event); // Handled Here
		}else
		{
			return false; // Did not handle this key
		}
	}
	
	public float heading = 0.0f; // The direction the player is facing
	public final float piover180 = 0.0174532925f;
	public float walkbiasangle = 0.0f;
	
	/**
	 * Left and right step heading by 25 degrees, clamped to [-75, 75]. Up and down step zpos by 1,
	 * clamped to [11, 21]. Returns true for these four keys; others go to the view's default
	 * handling, so back and volume keys still work.
	 */
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) // Left Key Pressed
		{
			heading += 25.0f; // Keep the rotation within 75 degrees
			if (heading>75.0f)
				heading =75.0f;
			renderer.yrot = heading;
		}
		  else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) // Right Key Pressed
		{
			heading -= 25.0f;
			if (heading<-75.0f)
				heading =-75.0f;
			renderer.yrot = heading;
		}
		  else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) // Up Key Pressed
		{
			renderer.zpos+= 1; // Move Into The Screen
			if (renderer.zpos>21.0f)
				renderer.zpos = 21.0f;
		}
		  else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) // Down Key Pressed
		{
			renderer.zpos-= 1; // Move Towards The Screen
			if (renderer.zpos<11.0f)
				renderer.zpos = 11.0f;
		}
		  else return super.onKeyDown(keyCode, event);
		  return true;
	}
	
	public boolean onTouch(View v, MotionEvent event){
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
	    // The runnable runs later on the GL thread, so the renderer fields change on the thread
	    // that draws with them. The framework recycles event once dispatch returns, so the
	    // runnable reads its own copy.
	    final MotionEvent currEvent = MotionEvent.obtain(event);
	    // Queue an event from the GL thread 
	    queueEvent(new Runnable() 
	    { 
	        public void run() 
	        { 
	          synchronized (PoohGLSurfaceView.this) {
	            // Handle the events here, by updating the renderer
	            float x = currEvent.getX(); 
	            float y = currEvent.getY();
	            if(currEvent.getAction() == MotionEvent.ACTION_DOWN)
	            {
	                oldX = x; 
	                oldY = y;
	            }
	            
	            if(currEvent.getAction() == MotionEvent.ACTION_MOVE) 
	            { 
	                // Each 7 px of horizontal drag is one 25 degree step. For example, dx = 15
	                // gives move 2, so heading changes by +50 before clamping. The cast truncates,
	                // so a drag under 7 px between events does nothing.
	                float dx = oldX - x; 
	                // The sign is the reverse of dx: dragging down raises zpos.
	                float dy = y - oldY;
	                int move = (int) (dx/7f);
	                heading += 25.0f * move; // Keep the rotation within 75 degrees
	                if (heading<-75.0f)
	                	heading =-75.0f;
	                if (heading>75.0f)
	                	heading =75.0f;
	                renderer.yrot = heading;
	                
	                move = (int) (dy/7f);
					renderer.zpos+= move; // Move Into The Screen
					if (renderer.zpos>21.0f)
						renderer.zpos = 21.0f;
					if (renderer.zpos<11.0f)
						renderer.zpos = 11.0f;
	                // The last point is stored even when move was 0, so drags under 7 px per event
	                // never build up.
	                oldX = x; 
	                oldY = y; 
	            } 
	            
	            if(currEvent.getAction() == MotionEvent.ACTION_UP)
	            {
	                // -1 means no touch is active; ACTION_DOWN sets a real point before any move.
	                oldX = -1; 
	                oldY = -1;
	            }
	            currEvent.recycle();
	          }
	        } 
	    }); 
	    
		// Return true if the event was handled 
	    return true; 
	}
}
