/*
 * Builds and draws a scene from a text asset: SetupWorld parses "fetusbar.txt" into flat-shaded
 * triangles plus 28 box vertices and packs them into direct, native-order float buffers.
 * loadGLTexture uploads seven bitmaps into seven GL texture names, chosen by imgid and imgid2.
 * draw renders the triangles lit in a fixed colour, then seven textured quads cut from the box
 * vertices, one per texture. SetupWorld must run before draw, since the buffers start null, and
 * loadGLTexture must run with the GL context before the quads show images; setImgID and setImgID2
 * take effect at the next loadGLTexture call.
 */
package com.alsarix.zbaby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class World {

	private FloatBuffer vertexBuffer = null;
	private FloatBuffer normalBuffer = null;
	private FloatBuffer boxBuffer = null;
	private FloatBuffer textureBuffer;
	
	/**
	 * When zero, loadGLTexture fills all seven slots with the pooh128 image; any other value
	 * switches it to the Imgid row picked by imgid2, and the resource it names is opened and
	 * closed again without being decoded.
	 */
	private int imgid = 0;
	/**
	 * Row index into Imgid, so it must lie in 0..41; for example 0 selects the s2 images and 41
	 * the s43 images.
	 */
	private int imgid2= 0;
	/**
	 * One GL texture name per quad drawn by draw; slot i pairs with the i-th group of four box
	 * vertices.
	 */
	private int[] textures = new int[7];
	private Context context;

	/**
	 * 42 rows of seven drawable IDs, one ID for each of the seven texture slots.
	 */
	private Integer[][] Imgid = {
		{R.drawable.s2_01, R.drawable.s2_02, R.drawable.s2_03, R.drawable.s2_04, R.drawable.s2_05, R.drawable.s2_06, R.drawable.s2_07,},
		{R.drawable.s3_01, R.drawable.s3_02, R.drawable.s3_03, R.drawable.s3_04, R.drawable.s3_05, R.drawable.s3_06, R.drawable.s3_07,},
		{R.drawable.s4_01, R.drawable.s4_02, R.drawable.s4_03, R.drawable.s4_04, R.drawable.s4_05, R.drawable.s4_06, R.drawable.s4_07,},
		{R.drawable.s5_01, R.drawable.s5_02, R.drawable.s5_03, R.drawable.s5_04, R.drawable.s5_05, R.drawable.s5_06, R.drawable.s5_07,},
		{R.drawable.s6_01, R.drawable.s6_02, R.drawable.s6_03, R.drawable.s6_04, R.drawable.s6_05, R.drawable.s6_06, R.drawable.s6_07,},
		{R.drawable.s7_01, R.drawable.s7_02, R.drawable.s7_03, R.drawable.s7_04, R.drawable.s7_05, R.drawable.s7_06, R.drawable.s7_07,},
		{R.drawable.s8_01, R.drawable.s8_02, R.drawable.s8_03, R.drawable.s8_04, R.drawable.s8_05, R.drawable.s8_06, R.drawable.s8_07,},
		{R.drawable.s9_01, R.drawable.s9_02, R.drawable.s9_03, R.drawable.s9_04, R.drawable.s9_05, R.drawable.s9_06, R.drawable.s9_07,},
		{R.drawable.s10_01, R.drawable.s10_02, R.drawable.s10_03, R.drawable.s10_04, R.drawable.s10_05, R.drawable.s10_06, R.drawable.s10_07,},
		{R.drawable.s11_01, R.drawable.s11_02, R.drawable.s11_03, R.drawable.s11_04, R.drawable.s11_05, R.drawable.s11_06, R.drawable.s11_07,},
		{R.drawable.s12_01, R.drawable.s12_02, R.drawable.s12_03, R.drawable.s12_04, R.drawable.s12_05, R.drawable.s12_06, R.drawable.s12_07,},
		{R.drawable.s13_01, R.drawable.s13_02, R.drawable.s13_03, R.drawable.s13_04, R.drawable.s13_05, R.drawable.s13_06, R.drawable.s13_07,},
		{R.drawable.s14_01, R.drawable.s14_02, R.drawable.s14_03, R.drawable.s14_04, R.drawable.s14_05, R.drawable.s14_06, R.drawable.s14_07,},
		{R.drawable.s15_01, R.drawable.s15_02, R.drawable.s15_03, R.drawable.s15_04, R.drawable.s15_05, R.drawable.s15_06, R.drawable.s15_07,},
		{R.drawable.s16_01, R.drawable.s16_02, R.drawable.s16_03, R.drawable.s16_04, R.drawable.s16_05, R.drawable.s16_06, R.drawable.s16_07,},
		{R.drawable.s17_01, R.drawable.s17_02, R.drawable.s17_03, R.drawable.s17_04, R.drawable.s17_05, R.drawable.s17_06, R.drawable.s17_07,},
		{R.drawable.s18_01, R.drawable.s18_02, R.drawable.s18_03, R.drawable.s18_04, R.drawable.s18_05, R.drawable.s18_06, R.drawable.s18_07,},
		{R.drawable.s19_01, R.drawable.s19_02, R.drawable.s19_03, R.drawable.s19_04, R.drawable.s19_05, R.drawable.s19_06, R.drawable.s19_07,},
		{R.drawable.s20_01, R.drawable.s20_02, R.drawable.s20_03, R.drawable.s20_04, R.drawable.s20_05, R.drawable.s20_06, R.drawable.s20_07,},
		{R.drawable.s21_01, R.drawable.s21_02, R.drawable.s21_03, R.drawable.s21_04, R.drawable.s21_05, R.drawable.s21_06, R.drawable.s21_07,},
		{R.drawable.s22_01, R.drawable.s22_02, R.drawable.s22_03, R.drawable.s22_04, R.drawable.s22_05, R.drawable.s22_06, R.drawable.s22_07,},
		{R.drawable.s23_01, R.drawable.s23_02, R.drawable.s23_03, R.drawable.s23_04, R.drawable.s23_05, R.drawable.s23_06, R.drawable.s23_07,},
		{R.drawable.s24_01, R.drawable.s24_02, R.drawable.s24_03, R.drawable.s24_04, R.drawable.s24_05, R.drawable.s24_06, R.drawable.s24_07,},
		{R.drawable.s25_01, R.drawable.s25_02, R.drawable.s25_03, R.drawable.s25_04, R.drawable.s25_05, R.drawable.s25_06, R.drawable.s25_07,},
		{R.drawable.s26_01, R.drawable.s26_02, R.drawable.s26_03, R.drawable.s26_04, R.drawable.s26_05, R.drawable.s26_06, R.drawable.s26_07,},
		{R.drawable.s27_01, R.drawable.s27_02, R.drawable.s27_03, R.drawable.s27_04, R.drawable.s27_05, R.drawable.s27_06, R.drawable.s27_07,},
		{R.drawable.s28_01, R.drawable.s28_02, R.drawable.s28_03, R.drawable.s28_04, R.drawable.s28_05, R.drawable.s28_06, R.drawable.s28_07,},
		{R.drawable.s29_01, R.drawable.s29_02, R.drawable.s29_03, R.drawable.s29_04, R.drawable.s29_05, R.drawable.s29_06, R.drawable.s29_07,},
		{R.drawable.s30_01, R.drawable.s30_02, R.drawable.s30_03, R.drawable.s30_04, R.drawable.s30_05, R.drawable.s30_06, R.drawable.s30_07,},
		{R.drawable.s31_01, R.drawable.s31_02, R.drawable.s31_03, R.drawable.s31_04, R.drawable.s31_05, R.drawable.s31_06, R.drawable.s31_07,},
		{R.drawable.s32_01, R.drawable.s32_02, R.drawable.s32_03, R.drawable.s32_04, R.drawable.s32_05, R.drawable.s32_06, R.drawable.s32_07,},
		{R.drawable.s33_01, R.drawable.s33_02, R.drawable.s33_03, R.drawable.s33_04, R.drawable.s33_05, R.drawable.s33_06, R.drawable.s33_07,},
		{R.drawable.s34_01, R.drawable.s34_02, R.drawable.s34_03, R.drawable.s34_04, R.drawable.s34_05, R.drawable.s34_06, R.drawable.s34_07,},
		{R.drawable.s35_01, R.drawable.s35_02, R.drawable.s35_03, R.drawable.s35_04, R.drawable.s35_05, R.drawable.s35_06, R.drawable.s35_07,},
		{R.drawable.s36_01, R.drawable.s36_02, R.drawable.s36_03, R.drawable.s36_04, R.drawable.s36_05, R.drawable.s36_06, R.drawable.s36_07,},
		{R.drawable.s37_01, R.drawable.s37_02, R.drawable.s37_03, R.drawable.s37_04, R.drawable.s37_05, R.drawable.s37_06, R.drawable.s37_07,},
		{R.drawable.s38_01, R.drawable.s38_02, R.drawable.s38_03, R.drawable.s38_04, R.drawable.s38_05, R.drawable.s38_06, R.drawable.s38_07,},
		{R.drawable.s39_01, R.drawable.s39_02, R.drawable.s39_03, R.drawable.s39_04, R.drawable.s39_05, R.drawable.s39_06, R.drawable.s39_07,},
		{R.drawable.s40_01, R.drawable.s40_02, R.drawable.s40_03, R.drawable.s40_04, R.drawable.s40_05, R.drawable.s40_06, R.drawable.s40_07,},
		{R.drawable.s41_01, R.drawable.s41_02, R.drawable.s41_03, R.drawable.s41_04, R.drawable.s41_05, R.drawable.s41_06, R.drawable.s41_07,},
		{R.drawable.s42_01, R.drawable.s42_02, R.drawable.s42_03, R.drawable.s42_04, R.drawable.s42_05, R.drawable.s42_06, R.drawable.s42_07,},
		{R.drawable.s43_01, R.drawable.s43_02, R.drawable.s43_03, R.drawable.s43_04, R.drawable.s43_05, R.drawable.s43_06, R.drawable.s43_07,}
	};

	/**
	 * Guards glGenTextures so names are generated once per World and then reused by later
	 * loadGLTexture calls.
	 */
	int firsttime =0;
	int firstimg = 0;

	public World(Context context) {
		this.context = context;
		
	}

	/**
	 * One (s,t) pair for each of a quad's four vertices, in the same order as the triangle strip,
	 * so every quad maps the whole texture.
	 */
	float[] texturePosition = {
			0.0f, 1.0f,
			1.0f, 1.0f,
			0.0f, 0.0f,
			1.0f, 0.0f
		};
	
	int click = 0;
	
	public class VERTEXP
	{
		public float x;
		public float y;
		public float z;
	}
	
	public class TRI_ORDER
	{
		public int v1;
		public int v2;
		public int v3;
	}

	/**
	 * Parsed per-face data: three vertices per face in v_list, one normal per face, and in
	 * tri_list the indices of those three vertices.
	 */
	VERTEXP v_list[];
	TRI_ORDER tri_list[];
	VERTEXP normal[];
	int vc; //vertex count
	int tric; //triangle count

	float vertextemp[];
	float normaltemp[];

	/**
	 * Box vertices as x,y,z triples, read by SetupWorld from 28 lines.
	 */
	float Box[];
	
	//3D Vector
	public class Triangle {
        public Vertex vertex[] = new Vertex[3];
    }
	public class Vertex {
        public float x, y, z;
        public float u, v;
    }
	public class Sector {
        public int numtriangles;
        public Triangle triangle[];
    }
	
	
	
	public void SetupWorld(int click) {
		
		String path = "fetusbar.txt";
		float n[] = new float[3];
		float v[] = new float[3];
		int face_num = 0;
		// The parse fills the first 84 floats (28 vertices); the remaining ones stay zero and are
		// copied into boxBuffer with the rest.
		Box = new float[264];
		
		try{
			BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(path)));
			
			// Expected layout: a header line with the face count, then per face one normal line
			// and three vertex lines of three numbers each, then 28 box vertex lines; the outer
			// loop repeats while lines remain, so any further block replaces the arrays built from
			// the earlier one.
			String line = br.readLine();
			while(line!=null) {
				
				//tokenizer str line
				StringTokenizer st = new StringTokenizer(line);
				// countTokens shrinks as tokens are taken, so on a one-token header the loop
				// parses that single integer once and stops.
				for(int i=0; i<=st.countTokens(); i++) {
					face_num = Integer.parseInt(st.nextToken());
				}
				
				// Each face owns three vertices; none are shared, so 10 faces give 30 vertices and
				// tri_list entries {0,1,2}, {3,4,5} and so on.
				vc = face_num*3; //vertex count
				v_list = new VERTEXP[vc];
				for(int i=0; i<vc; i++) {
					v_list[i] = new VERTEXP();
				}
				
				tric = face_num; //triangle count
				normal = new VERTEXP[tric];
				for(int i=0; i<tric; i++) {
					normal[i] = new VERTEXP();
				}
				
				tri_list = new TRI_ORDER[tric];
				for(int i=0; i<tric; i++) {
					tri_list[i] = new TRI_ORDER();
				}
				
				int iface = 0;
				int ii, k;
				line = br.readLine();
				while(iface<face_num) {
				
					//tokenizer normal line
					StringTokenizer st1 = new StringTokenizer(line);
					// Same shrinking count: on a three-token line i runs 0, 1, 2 (checks 0<=4,
					// 1<=3, 2<=2) and stops at 3<=1, so exactly three floats are read.
					for(int i=0; i<=st1.countTokens()+1; i++) {
						n[i] = Float.parseFloat(st1.nextToken());
					}
						normal[iface].x = n[0];
						normal[iface].y = n[1];
						normal[iface].z = n[2];
					line = br.readLine();
					
					//tokenizer vertex line
					ii=0;
					while(ii<3) {
						k = iface*3 + ii;
						st = new StringTokenizer(line);
						for(int i=0; i<=st.countTokens()+1; i++) {
							v[i] = Float.parseFloat(st.nextToken());
						}
						v_list[k].x = v[0];
						v_list[k].y = v[1];
						v_list[k].z = v[2];
						line = br.readLine();
						ii++;
					}
					
					tri_list[iface].v1 = iface*3;
					tri_list[iface].v2 = (iface*3)+1;
					tri_list[iface].v3 = (iface*3)+2;
				
					iface++;
				}//--The face loop ends--
					
				//vertex loop for box
				for(int i=0; i<28; i++) {
					// The 28 box lines follow directly after the last face's third vertex line; 28
					// matches the seven quads of four vertices that draw consumes.
					st = new StringTokenizer(line);
					for(int j=0; j<=st.countTokens()+1; j++) {
						v[j] = Float.parseFloat(st.nextToken());
					}
					Box[i*3] = v[0];
					Box[i*3+1] = v[1];
					// Only z is shifted, by 0.2, moving every box vertex that far along z from its
					// parsed value.
					Box[i*3+2] = v[2]+0.2f;
					line = br.readLine();
				}
			}
			br.close();
			
			//vertex, normal
			vertextemp = new float[(tric*9)];
			// Each triangle takes nine floats, three vertices of x,y,z; triangle i starts at i*9,
			// so triangle 2 fills indices 18 to 26.
			normaltemp = new float[(tric*9)];
			
			//store the points into array to draw
			for(int i=0; i<tric; i++) {
				// The face normal is copied to all three vertices, so lighting is flat per face.
				normaltemp [i*9 + 0] = normaltemp [i*9 + 3] = normaltemp [i*9 + 6] = normal[i].x;
				normaltemp [i*9 + 1] = normaltemp [i*9 + 4] = normaltemp [i*9 + 7] = normal[i].y;
				normaltemp [i*9 + 2] = normaltemp [i*9 + 5] = normaltemp [i*9 + 8] = normal[i].z;
				vertextemp [i*9 + 0] = v_list[tri_list[i].v1].x;
				vertextemp [i*9 + 1] = v_list[tri_list[i].v1].y;
				vertextemp [i*9 + 2] = v_list[tri_list[i].v1].z;
				vertextemp [i*9 + 3] = v_list[tri_list[i].v2].x;
				vertextemp [i*9 + 4] = v_list[tri_list[i].v2].y;
				vertextemp [i*9 + 5] = v_list[tri_list[i].v2].z;
				vertextemp [i*9 + 6] = v_list[tri_list[i].v3].x;
				vertextemp [i*9 + 7] = v_list[tri_list[i].v3].y;
				vertextemp [i*9 + 8] = v_list[tri_list[i].v3].z;
			}
			
			//vertex buffer
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertextemp.length * 4);
			// GL reads the client arrays straight from these direct, native-order buffers;
			// position(0) afterwards rewinds each one so drawing starts at its first float.
			byteBuf.order(ByteOrder.nativeOrder());
			vertexBuffer = byteBuf.asFloatBuffer();
			vertexBuffer.put(vertextemp);
			vertexBuffer.position(0);
			
			//normal buffer
			byteBuf = ByteBuffer.allocateDirect(normaltemp.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			normalBuffer = byteBuf.asFloatBuffer();
			normalBuffer.put(normaltemp);
			normalBuffer.position(0);
			
			//box buffer
			byteBuf = ByteBuffer.allocateDirect(Box.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			boxBuffer = byteBuf.asFloatBuffer();
			// boxBuffer is left at its end here; draw sets its position before every use.
			boxBuffer.put(Box);
			
			//texture buffer
			byteBuf = ByteBuffer.allocateDirect(texturePosition.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			textureBuffer = byteBuf.asFloatBuffer();
			textureBuffer.put(texturePosition);
			textureBuffer.position(0);
		}
		
		catch(IOException e) {
			// On a read error the message is printed and the buffers keep whatever they held
			// before, which is null on a first call.
			System.out.println("IO Exception =: " + e); 
		}
	}
	
	public void setImgID(int imgID){
		this.imgid = imgID;
	}

	public void setImgID2(int imgID){
		this.imgid2 = imgID;
	}
	
	/**
	 * Two passes: lit, untextured triangles from vertexBuffer and normalBuffer, then unlit
	 * textured quads from boxBuffer, each pass enabling only the client arrays it supplies; the
	 * triangle count passed to glDrawArrays is in vertices, so 10 faces draw 30.
	 */
	public void draw(GL10 gl, int filter) {
		
		gl.glDisable(GL10.GL_TEXTURE_2D);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);
		
		gl.glColor4f(1.0f, 0.78f, 0.43f, 1.0f);	
		
		// Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);

		// Draw the vertices as triangles
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, tric * 3);
		
		// Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		
		//texture
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_LIGHT0);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// White is set after lighting is turned off so the default modulating texture environment
		// shows the images untinted by the orange used for the triangles.
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);	
		int ii=0;
		// i steps 0, 3, ..., 18, giving seven passes while ii runs 0..6 and binds textures[0] to
		// textures[6].
		for(int i=0; i<21; i=i+3) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[ii]);
			// The position is counted in floats: i*4 gives 0, 12, 24, ..., 72, and each quad takes
			// 12 floats (four x,y,z vertices), so pass ii starts at box vertex 4*ii; the pointer
			// is set after the position so GL reads from there.
			boxBuffer.position(i*4);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, boxBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			ii++;
		}
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
	}
	
	int countimg = 0;
	
	
	/**
	 * A first stream is opened before the loop; with imgid zero slot 0 decodes it, otherwise every
	 * slot closes the current stream and opens its own resource.
	 */
	public void loadGLTexture(GL10 gl, Context context) {
		InputStream is;
		if(imgid == 0){
		is = context.getResources().openRawResource(R.drawable.pooh128);
		}
		else{
			is = context.getResources().openRawResource(imgid);
			}
		
		if(firsttime==0){
			gl.glGenTextures(7, textures, 0);
			firsttime = 1;
		}
		
		// countimg goes down once here, the first time a nonzero imgid is seen, and up once at the
		// end of every call.
		if(firstimg == 0 && imgid!=0){
			countimg--;
			firstimg=1;
		}
		Bitmap bitmap = null;
		
		try {
			for(int i=0 ; i<7 ; i++){
				// Each slot decodes a stream of its own: the previous one is spent, so it is closed.
				if(i>0 || imgid!=0){
					try { is.close(); } catch (IOException e) { }
					is = context.getResources().openRawResource(imgid!=0 ? Imgid[imgid2][i] : R.drawable.pooh128);
				}
				
				bitmap = BitmapFactory.decodeStream(is);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
				
				// Linear filtering for both magnification and minification, so sampling does not
				// depend on mipmap levels.
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				
				// On GL11, automatic mipmap generation is switched on and the same bitmap uploaded
				// again, so the levels are built from it.
				if (gl instanceof GL11) {
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE);
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				}
				

			}
		} 
		finally {
			// Closes whichever stream is open last, also when a decode or upload throws.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		countimg++;
		
		//clear bitmap
		bitmap.recycle();
	}
}
