/*
 * Stand-in for the Google Maps v1 map service (com.google.android.maps), which no registry serves:
 * moves and zooms its MapView.
 */
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/** There are no tiles to scroll over, so the map moves to the point at once. */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/**
	 * Stores any level; the library's setZoom clamps to its supported zoom range.
	 */
	public int setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		mapView.invalidate();
		return zoomLevel;
	}
}
