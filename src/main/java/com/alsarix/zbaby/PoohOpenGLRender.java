package com.alsarix.zbaby;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view writes the public fields and flags; onDrawFrame applies them on the GL thread.
 */
public class PoohOpenGLRender implements GLSurfaceView.Renderer {
    
    private Context context;
    public int filter = 0;
	/**
	 * These flags defer the texture reload and world rebuild to onDrawFrame, because GL calls must
	 * run on the GL thread. They are set from the UI thread, so they are volatile.
	 */
	private volatile boolean imgclick = false;
	private volatile boolean styleclick = false;
	private int ISID = 0;
    private World world;
    public float m_XTranslate;
    public float m_YTranslate;
    public float m_ZTranslate;
    public float xpos  = 0.0f;
    public float zpos = 16f;
    public float yrot = 359.0f; //Y Rotation
    public float walkbias = 0.0f;
    public float lookupdown= 0.0f;
    
    public float m_XAngle = 270f;
    public float m_YAngle = 0f;
    public float m_ZAngle = 0f;

    public PoohOpenGLRender(Context context) {
        this.context = context;
        world = new World(this.context); // Create the game world
        world.SetupWorld(0);
        world.setImgID(0);
    }
    
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	gl.glDisable(GL10.GL_DITHER);
        
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        gl.glClearDepthf(1.0f);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glEnable(GL10.GL_COLOR_MATERIAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST); // Really Nice Perspective Calculations
        
        world.loadGLTexture(gl, context); // Load texture for the world.
    }
    
    public void onDrawFrame(GL10 gl)
    {    	
    	gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // Clear color and depth buffers
        gl.glLoadIdentity(); // Load identity matrix
        
        gl.glDisable(GL10.GL_BLEND); //Blending OFF for solid objects
        gl.glEnable(GL10.GL_DEPTH_TEST); //Enables Depth Testing
    	
    	m_XTranslate = -xpos;
    	m_ZTranslate = -zpos;
    	m_YTranslate = -walkbias - 0.75f;
    	// With the default yrot of 359 this angle is 0. With yrot = 25 it is 334 degrees about z.
    	m_ZAngle = 359.0f - yrot;
        
        // Translate comes before the rotations, so the scene turns about its own origin and then
        // sits zpos units away.
        gl.glTranslatef(m_XTranslate, m_YTranslate, m_ZTranslate); // Translate
        gl.glRotatef(m_XAngle, 1.0f, 0.0f, 0.0f); // Rotate
        gl.glRotatef(m_YAngle, 0.0f, 1.0f, 0.0f); // Rotate
        gl.glRotatef(m_ZAngle, 0.0f, 0.0f, 1.0f); // Rotate
        
        // The texture reload happens after the transform is set and before the world is drawn.
        if (imgclick)
        {
        	// Cleared first, so an id set while the textures load asks for one more reload.
        	imgclick = false;
        	world.loadGLTexture(gl, context);
        }
        
        if (styleclick)
		{
			world.SetupWorld(ISID);
			styleclick = false;
		}
            //Draw the GL based objects
            world.draw(gl,  filter);
    }
    
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
    	// A zero height would make the aspect ratio below divide by zero.
    	if(height == 0)
    	{ //Prevent A Divide By Zero By
    		height = 1; //Making Height Equal One
    	}
        gl.glViewport(0, 0, width, height); //Reset The Current Viewport
        gl.glMatrixMode(GL10.GL_PROJECTION); //Select The Projection Matrix
        gl.glLoadIdentity(); //Reset The Projection Matrix
        
        // 15 degree field of view. The zpos range of 11 to 21 stays inside the near 1 and far 1000
        // planes.
        GLU.gluPerspective(gl, 15.0f, (float)width / (float)height, 1.0f, 1000.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW); //Select The Modelview Matrix
        gl.glLoadIdentity(); //Reset The Modelview Matrix
    }
    
	public void setImgID1(int imID) {
		world.setImgID(imID);
		// Either id triggers a texture reload on the next frame, so a frame drawn between the
		// two calls is followed by one that loads both.
		imgclick = true;
	}
	
	public void setImgID2(int imID2) {
		world.setImgID2(imID2);
		imgclick = true;
	}
	
	public void setStyleID(int isID) {
		ISID = isID;
		styleclick = true;
	}
}
