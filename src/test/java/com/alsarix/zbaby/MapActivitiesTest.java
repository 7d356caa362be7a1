/*
 * Robolectric tests for the two map screens. myApp follows the device location; myApp2 centres on
 * a typed latitude and longitude. A shadowed LocationManager feeds simulated fixes. Centring is
 * checked by projecting the expected point to pixels and comparing it with the middle of the
 * MapView. The marker test overrides Canvas.drawBitmap to capture where the overlay draws.
 */
package com.alsarix.zbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapActivitiesTest {
	/**
	 * Both screens are opened with a week extra, in the form MainActivity passes it.
	 */
	private final Intent fromMain = new Intent().putExtra("WeekPregnant", 8);
	private final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

	private Location at(double latitude, double longitude) {
		// getBestProvider with an empty Criteria and false may also return a disabled provider;
		// its name tags the fix.
		Location location = new Location(locations.getBestProvider(new Criteria(), false));
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * GeoPoint takes microdegrees, degrees × 1,000,000: 13.723 becomes 13723000.
	 */
	private void assertCentredOn(MapView map, int latitudeE6, int longitudeE6) {
		// The map must be laid out; at zero size the comparison would prove nothing.
		assertTrue(map.getWidth() > 0);
		Point centre = map.getProjection().toPixels(new GeoPoint(latitudeE6, longitudeE6), null);
		// Integer division, so with an odd width the centre is the lower pixel.
		assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2), centre);
	}

	@Test
	public void myAppStartsOnItsDefaultThenFollowsLocationUpdatesUntilPaused() {
		ActivityController<myApp> controller = Robolectric.buildActivity(myApp.class, fromMain).setup();
		myApp activity = controller.get();
		MapView map = (MapView) activity.findViewById(R.id.map);
		// With no fix known at start, the screen shows its built-in default position.
		assertEquals("Default : Latitude =13.723, Longitude =100.476", text(activity, R.id.id1));
		assertCentredOn(map, 13723000, 100476000);

		shadowOf(locations).simulateLocation(at(18.79, 98.98));
		// The update arrives through the main looper, so the looper is idled before the text is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Location : Latitude =18.79, Longitude =98.98", text(activity, R.id.id1));
		assertCentredOn(map, 18790000, 98980000);

		// After pause, a new fix must leave the text unchanged, which shows the activity stopped
		// listening.
		controller.pause();
		shadowOf(locations).simulateLocation(at(7.88, 98.39));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Location : Latitude =18.79, Longitude =98.98", text(activity, R.id.id1));
	}

	@Test
	public void myAppStartsOnTheLastKnownPosition() {
		// A fix simulated before the activity starts becomes the last known position read at
		// start.
		shadowOf(locations).simulateLocation(at(18.79, 98.98));
		myApp activity = Robolectric.buildActivity(myApp.class, fromMain).setup().get();
		assertEquals("Location : Latitude =18.79, Longitude =98.98", text(activity, R.id.id1));
		assertCentredOn((MapView) activity.findViewById(R.id.map), 18790000, 98980000);
	}

	@Test
	public void theButtonDrawsTheMarkerWhereTheProjectionPutsThePositionAndTakesItOff() {
		shadowOf(locations).simulateLocation(at(18.79, 98.98));
		myApp activity = Robolectric.buildActivity(myApp.class, fromMain).setup().get();
		MapView map = (MapView) activity.findViewById(R.id.map);
		// Centre the map elsewhere, so the marker is drawn away from the middle
		map.getController().setCenter(new GeoPoint(18789000, 98978000));
		// BZoom toggles the marker overlay and its own label.
		activity.findViewById(R.id.BZoom).performClick();
		assertEquals(1, map.getOverlays().size());
		assertEquals("Remove your location from map", text(activity, R.id.BZoom));
		// The marker leaves touches to the map, so it still pans
		assertFalse(map.getOverlays().get(0).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0), map));

		final List<PointF> drawnAt = new ArrayList<PointF>();
		// The overridden drawBitmap records each bitmap's top-left corner. One call means the
		// marker is the only bitmap drawn, and that corner must equal the projected position.
		map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawnAt.add(new PointF(left, top));
			}
		});
		Point expected = map.getProjection().toPixels(new GeoPoint(18790000, 98980000), null);
		assertTrue(expected.x != map.getWidth() / 2 && expected.y != map.getHeight() / 2);
		assertEquals(1, drawnAt.size());
		assertEquals(expected.x, drawnAt.get(0).x, 0f);
		assertEquals(expected.y, drawnAt.get(0).y, 0f);

		activity.findViewById(R.id.BZoom).performClick();
		assertTrue(map.getOverlays().isEmpty());
		assertEquals("Draw your location on map", text(activity, R.id.BZoom));
	}

	@Test
	public void myApp2ShowsItsDefaultAndCentresOnTheTypedPosition() {
		myApp2 activity = Robolectric.buildActivity(myApp2.class, fromMain).setup().get();
		MapView map = (MapView) activity.findViewById(R.id.map);
		// myApp2 fills both fields with its default position and centres the map on it.
		assertEquals("18.854998", text(activity, R.id.id1));
		assertEquals("99.027728", text(activity, R.id.id2));
		assertCentredOn(map, 18854998, 99027728);

		((EditText) activity.findViewById(R.id.id1)).setText("13.75");
		((EditText) activity.findViewById(R.id.id2)).setText("100.5");
		activity.findViewById(R.id.BZoom).performClick();
		assertCentredOn(map, 13750000, 100500000);

		((EditText) activity.findViewById(R.id.id1)).setText("");
		activity.findViewById(R.id.BZoom).performClick();
		assertEquals("Latitude and longitude must be numbers", ShadowToast.getTextOfLatestToast());
		assertCentredOn(map, 13750000, 100500000);
	}
}
