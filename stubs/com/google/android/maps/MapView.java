/*
 * Stand-in for the Google Maps v1 map service (com.google.android.maps), which no registry serves.
 * There is no tile server, so it draws no map imagery: a plain background and its overlays, placed
 * by the Projection from its centre and zoom.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private boolean satellite;
	private boolean builtInZoomControls;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(170, 200, 170));
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	/**
	 * Does nothing here; the library shows the zoom controls.
	 */
	public void displayZoomControls(boolean takeFocus) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : overlays) {
			// Only the shadow=false pass runs; the library first calls every overlay with
			// shadow=true.
			overlay.draw(canvas, this, false, getDrawingTime());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		for (Overlay overlay : overlays) {
			handled |= overlay.onTouchEvent(event, this);
		}
		return handled || super.onTouchEvent(event);
	}
}
