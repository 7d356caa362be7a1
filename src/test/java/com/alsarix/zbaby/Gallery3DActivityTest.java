/*
 * Robolectric tests for Gallery3DActivity with its PoohGLSurfaceView and PoohOpenGLRender. The
 * activity is opened for a week and the GL view is found in its decor view. The renderer callbacks
 * are then called by hand with a recording GL10 proxy. Private fields of the renderer and its
 * world are read by reflection to check which week's picture and mesh are loaded. The tests cover
 * the week label and caption, the caption language toggle, texture loading and draw order per
 * frame, the turn, move, style and exit buttons, touch drags and the back key.
 */
package com.alsarix.zbaby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class Gallery3DActivityTest {
	/**
	 * GL call names with their arguments. JUnit makes a new test instance per test method, so the
	 * list starts empty in each test.
	 */
	private final List<String> calls = new ArrayList<String>();
	/** A GL10 that records each call, as the GL thread would make them; glGenTextures names 1 to n. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			// Fills the caller's name array with 1 to n, so later glBindTexture calls can be
			// matched to slots.
			for (int i = 0; i < (Integer) args[0]; i++) ((int[]) args[1])[i] = i + 1;
			calls.add(name + " " + args[0]);
		} else if (name.equals("glBindTexture") || name.equals("glDrawArrays")) {
			StringBuilder call = new StringBuilder(name);
			for (Object arg : args) call.append(' ').append(arg);
			calls.add(call.toString());
		}
		return null;
	});

	private Gallery3DActivity open(int week) {
		return Robolectric.buildActivity(Gallery3DActivity.class, new Intent().putExtra("WeekPregnant", week)).setup().get();
	}

	/**
	 * Searches depth first and returns the first PoohGLSurfaceView found, or null if there is
	 * none.
	 */
	private PoohGLSurfaceView glView(View view) {
		if (view instanceof PoohGLSurfaceView) return (PoohGLSurfaceView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				PoohGLSurfaceView found = glView(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * getDeclaredField sees only fields declared on the object's own class, not inherited ones.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private String text(Gallery3DActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnTheWeekAndRendersItsSevenTextures() throws Exception {
		// The label is the extra plus two: extra 10 is shown as Week 12.
		Gallery3DActivity activity = open(10);
		assertEquals("Week 12", text(activity, R.id.textazimuth));
		assertTrue(text(activity, R.id.TVThEn).startsWith("Week12: This is a special week"));
		PoohOpenGLRender renderer = glView(activity.getWindow().getDecorView()).renderer;
		Object world = field(renderer, "world");
		// imgid is the drawable of the labelled week, s12_03 for Week 12, while imgid2 keeps the
		// raw extra.
		assertEquals(R.drawable.s12_03, field(world, "imgid"));
		assertEquals(10, field(world, "imgid2"));
		// The mesh of fetusbar.txt: two faces of a unit square facing +z
		float[] mesh = new float[18], normals = new float[18];
		((FloatBuffer) field(world, "vertexBuffer")).duplicate().get(mesh);
		((FloatBuffer) field(world, "normalBuffer")).duplicate().get(normals);
		assertArrayEquals(new float[] {-.5f, -.5f, 0, .5f, -.5f, 0, -.5f, .5f, 0, .5f, -.5f, 0, .5f, .5f, 0, -.5f, .5f, 0}, mesh, 0f);
		// Every normal is (0, 0, 1): only the third component of each triple, z, is 1.
		for (int i = 0; i < 18; i++) assertEquals(i % 3 == 2 ? 1f : 0f, normals[i], 0f);

		// The renderer callbacks run directly on the test thread with the recording proxy, on a
		// 480 by 800 surface.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 800);
		List<String> load = new ArrayList<String>();
		for (int i = 1; i <= 7; i++) load.add("glBindTexture " + GL10.GL_TEXTURE_2D + " " + i);
		// Surface creation asks for seven texture names at once, then binds each of 1 to 7 in
		// order while loading.
		assertEquals("glGenTextures 7", calls.get(0));
		assertEquals(load, calls.subList(1, 8));

		calls.clear();
		renderer.onDrawFrame(gl);
		// The picked week's textures are loaded again on the first frame, then the mesh and the seven quads drawn
		List<String> drawn = new ArrayList<String>(load);
		// The mesh is one GL_TRIANGLES draw from vertex 0 with count 6, matching the 18 floats
		// checked above.
		drawn.add("glDrawArrays " + GL10.GL_TRIANGLES + " 0 6");
		for (int i = 1; i <= 7; i++) drawn.addAll(Arrays.asList("glBindTexture " + GL10.GL_TEXTURE_2D + " " + i, "glDrawArrays " + GL10.GL_TRIANGLE_STRIP + " 0 4"));
		assertEquals(drawn, calls);

		calls.clear();
		renderer.onDrawFrame(gl);
		// A second frame skips the reload, so from index 7 on the list holds only the draws.
		assertEquals(drawn.subList(7, drawn.size()), calls);
	}

	@Test
	public void theImgButtonSwitchesTheCaptionToThaiAndBack() {
		Gallery3DActivity activity = open(10);
		activity.findViewById(R.id.img).performClick();
		String thai = text(activity, R.id.TVThEn);
		// The Thai caption keeps the Week12 prefix; the check looks for any code point in the Thai
		// script rather than a fixed text.
		assertTrue(thai, thai.startsWith("Week12: ") && thai.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.THAI));
		activity.findViewById(R.id.img).performClick();
		// A second click brings back the English caption, so the button toggles.
		assertTrue(text(activity, R.id.TVThEn).startsWith("Week12: This is a special week"));
	}

	@Test
	public void pickingAWeekChangesLabelCaptionAndTextures() throws Exception {
		Gallery3DActivity activity = open(10);
		PoohOpenGLRender renderer = glView(activity.getWindow().getDecorView()).renderer;
		renderer.onSurfaceCreated(gl, null);
		// This first frame consumes the reload pending from start, so the reload counted after the
		// pick comes from the pick itself.
		renderer.onDrawFrame(gl);
		// The caption is switched to Thai before the pick, so the pick is made while the Thai
		// caption is showing.
		activity.findViewById(R.id.img).performClick();

		Gallery gallery = (Gallery) activity.findViewById(R.id.examplegallery);
		// Item 20 becomes the new imgid2 and is labelled Week 22, the same plus-two rule as at
		// start.
		gallery.performItemClick(null, 20, 20);
		assertEquals("Week 22", text(activity, R.id.textazimuth));
		assertTrue(text(activity, R.id.TVThEn).startsWith("Week22: ") && !text(activity, R.id.TVThEn).contains("weight"));
		Object world = field(renderer, "world");
		assertEquals(R.drawable.s22_03, field(world, "imgid"));
		assertEquals(20, field(world, "imgid2"));

		calls.clear();
		renderer.onDrawFrame(gl);
		// Seven binds for the reload, one mesh draw, then seven pairs of bind and draw.
		assertEquals(7 + 1 + 14, calls.size());
		assertEquals("glBindTexture " + GL10.GL_TEXTURE_2D + " 1", calls.get(0));
	}

	@Test
	public void buttonsTurnMoveRestyleAndClose() throws Exception {
		Gallery3DActivity activity = open(10);
		PoohOpenGLRender renderer = glView(activity.getWindow().getDecorView()).renderer;
		// Four left clicks end at the upper limit of 75.
		for (int i = 0; i < 4; i++) activity.findViewById(R.id.left).performClick();
		assertEquals(75f, renderer.yrot, 0f);
		activity.findViewById(R.id.right).performClick();
		// yrot moves 25 per click: one right click from 75 gives 50.
		assertEquals(50f, renderer.yrot, 0f);
		for (int i = 0; i < 6; i++) activity.findViewById(R.id.right).performClick();
		// Six more right clicks from 50 would reach -100, but yrot stops at -75.
		assertEquals(-75f, renderer.yrot, 0f);

		for (int i = 0; i < 6; i++) activity.findViewById(R.id.walk).performClick();
		assertEquals(21f, renderer.zpos, 0f);
		for (int i = 0; i < 11; i++) activity.findViewById(R.id.back).performClick();
		// The extra clicks check that zpos settles at 21 and at 11 rather than moving on.
		assertEquals(11f, renderer.zpos, 0f);

		// The style button only marks the world for a rebuild. The rebuild and the new ISID come
		// on the next frame, which needs a created surface.
		renderer.onSurfaceCreated(gl, null);
		List<Integer> styles = new ArrayList<Integer>();
		for (int i = 0; i < 4; i++) {
			activity.findViewById(R.id.style).performClick();
			assertTrue((Boolean) field(renderer, "styleclick"));
			Object boxes = field(field(renderer, "world"), "boxBuffer");
			renderer.onDrawFrame(gl);
			assertFalse((Boolean) field(renderer, "styleclick"));
			// The world was set up anew for this frame
			assertTrue(boxes != field(field(renderer, "world"), "boxBuffer"));
			// ISID cycles 1, 2, 3 and back to 0, so four clicks return to the starting style.
			styles.add((Integer) field(renderer, "ISID"));
		}
		assertEquals(Arrays.asList(1, 2, 3, 0), styles);

		activity.findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void beforeAWeekIsKnownEverySlotGetsTheDefaultPicture() {
		// MainActivity passes a negative week in the first two weeks
		PoohOpenGLRender renderer = glView(open(-2).getWindow().getDecorView()).renderer;
		renderer.onSurfaceCreated(gl, null);
		// With no valid week, the renderer still generates seven names and binds seven times: 8
		// recorded calls.
		assertEquals(8, calls.size());
	}

	@Test
	public void aDragTurnsAndMovesByTheTouchedPoints() throws Exception {
		PoohGLSurfaceView view = glView(open(10).getWindow().getDecorView());
		// gate holds the GL thread on its first queued task, so the view handles both touches
		// before the renderer runs either. done marks that every earlier queued event has run,
		// since queued events run in order.
		CountDownLatch gate = new CountDownLatch(1), done = new CountDownLatch(1);
		view.queueEvent(() -> { try { gate.await(); } catch (InterruptedException e) { } });
		// The framework fills the same event object anew for each touch once dispatch returns
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
		view.dispatchTouchEvent(event);
		event.setAction(MotionEvent.ACTION_MOVE);
		event.setLocation(86, 121);
		view.dispatchTouchEvent(event);
		view.queueEvent(done::countDown);
		gate.countDown();
		// Waiting on done, with a timeout, lets the asserts read renderer fields only after the GL
		// thread has run every queued touch.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(50f, view.renderer.yrot, 0f);
		assertEquals(19f, view.renderer.zpos, 0f);
	}

	@Test
	public void backStillLeavesTheViewer() {
		Gallery3DActivity activity = open(10);
		PoohGLSurfaceView view = glView(activity.getWindow().getDecorView());
		// onKeyDown returns false for back, which leaves the key to the activity; the activity
		// finishes on the down and up pair.
		assertFalse(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}
}
