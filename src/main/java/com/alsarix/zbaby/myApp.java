/*
 * Shows the device position on a satellite map: the map starts centred on default coordinates at
 * zoom 16, and each location, first the last known one and then updates, rewrites the text field
 * and recentres the map. A button adds or removes a marker overlay at the current point. Updates
 * are requested in onResume and removed in onPause, and onCreate sets up the map before printing
 * any location, since printLocation uses map.
 */
package com.alsarix.zbaby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class myApp extends MapActivity implements LocationListener{
	
	EditText txted = null;
	Button btnZoom = null;
	private LocationManager locationManager;
	private MapView map;
	private MapController controller;
    private String bestProvider;
    
    GeoPoint p = null;
    
    /**
     * Default coordinates shown until a location arrives; they also seed the first map centre.
     */
    double lattitude = 13.7230;
    double longitude = 100.4760;
    
    /**
     * True while locationOverlay is on the map; each button click flips it.
     */
    Boolean Blocate = false;
    
    MyLocationOverlay locationOverlay;
    
    String currentLocation;
    
    /**
     * Required by MapActivity; false reports that no route is shown.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }
	
    protected class MyLocationOverlay extends Overlay {
    	@Override
    	public boolean draw(Canvas canvas, MapView mapView, 
    		boolean shadow, long when) {
    	
	    	Paint paint = new Paint();
	    	super.draw(canvas, mapView, shadow, when);
	    	Point myScreenCords = new Point();
	    	// p is the point last centred, so the marker follows each location update; the bitmap
	    	// and the label are drawn at that pixel.
	    	mapView.getProjection().toPixels(p, myScreenCords);
	    	
	    	paint.setStrokeWidth(1);
	    	paint.setARGB(255, 255, 255, 255);
	    	paint.setStyle(Paint.Style.STROKE);
	    	
	    	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.marker32);
	    	canvas.drawBitmap(bmp, myScreenCords.x, myScreenCords.y, paint);
	    	
	    	canvas.drawText("You are here", myScreenCords.x, myScreenCords.y, paint);
	    	return true;
    	}
    	
        @Override
        public boolean onTouchEvent(MotionEvent e, MapView mapView) {
        	super.onTouchEvent(e, mapView);
        	if(e.getAction() == MotionEvent.ACTION_UP) {
        		map.getProjection().fromPixels((int)e.getX(), (int)e.getY());
        	}
        	// The touch is left to the map, so it still pans and zooms.
        	return false;
        }
    }
    
    int WeekID;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationmain);
        
        txted = (EditText)findViewById(R.id.id1);
        btnZoom = (Button)findViewById(R.id.BZoom);
        
        currentLocation = "Current Position: Lat :"+ lattitude +",  Long :"+ longitude;
        
        txted.setText(currentLocation);
		
		WeekID = getIntent().getExtras().getInt("WeekPregnant");
			// initMapview must come first, since initMyLocation uses map.
			initMapview();
		    initMyLocation();
		    
		    //location
		    locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		    
		    //find which provider included
		    Criteria criteria = new Criteria();
		    // false lets a disabled provider be chosen too; with an empty Criteria any provider
		    // may be returned.
		    bestProvider = locationManager.getBestProvider(criteria, false);
		    
		    // Can be null when the provider has no fix yet; printLocation then shows the defaults
		    // and leaves the map where initMyLocation put it.
		    Location location = locationManager.getLastKnownLocation(bestProvider);
		    printLocation (location);

	   btnZoom.setOnClickListener(new View.OnClickListener()
	   {
		   @Override
		   public void onClick(View v)
		   {
			   // A new overlay object is made on each add and that same one removed on the next
			   // click, so at most one marker is on the map.
			   if(!Blocate){
				   locationOverlay = new MyLocationOverlay();
				   map.getOverlays().add(locationOverlay);
				   map.refreshDrawableState();
				   map.forceLayout();
				   map.invalidate();
	    	   	   btnZoom.setText("Remove your location from map");
	    	   	   Blocate =true;
	    	}
	    	else{
		    		map.getOverlays().remove(locationOverlay);
		    		map.refreshDrawableState();
		    		map.invalidate();
		    		btnZoom.setText("Draw your location on map");
		    		Blocate = false;
		    		}
	    	   }
	   		});		   
    }
 
	   
    protected void onResume(){
		 super.onResume();
		 // Asks for updates about every 20000 ms and after 1 metre of movement; removeUpdates in
		 // onPause undoes this registration.
		 locationManager.requestLocationUpdates(bestProvider, 20000, 1, this);
	 }
	 protected void onPause(){
		 super.onPause();
		 locationManager.removeUpdates(this);
	 }
	 
	 
	 //location
	public void onLocationChanged(Location location) {
		
		printLocation(location);
		
	}
	public void onProviderDisabled(String provider) {
		
	}
	public void onProviderEnabled(String provider) {
		
	}
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	//location
	private void printLocation(Location location){
		if (location == null) {
			txted.setText("Default : Latitude ="+lattitude+", Longitude ="+longitude);
		}
		else {
			// GeoPoint takes microdegrees, so latitude 13.7230 becomes 13723000.
			lattitude = location.getLatitude();
			longitude = location.getLongitude();
			
			txted.setText("Location : Latitude ="+lattitude+", Longitude ="+longitude);
			
			controller = map.getController();
			//zoom in out
			map.displayZoomControls(true);
			//lat, long
			p = new GeoPoint ((int) (lattitude*1E6), 
					(int) (longitude*1E6));
			//center
			controller.setCenter(p);
			controller.animateTo(p);
			
		}
	}
	
	//for map
	private void initMapview() {
		map = (MapView)findViewById(R.id.map);
		//satellite
		map.setSatellite(true);
		map.setBuiltInZoomControls(true);
		map.displayZoomControls(true);
	}

	//for map 
	private void initMyLocation() {
		//location management
		controller = map.getController();
		//zoom in out
		map.displayZoomControls(true);
		//lat, long
		p = new GeoPoint ((int) (lattitude*1E6), (int) (longitude*1E6));
		//center
		controller.setCenter(p);
		controller.animateTo(p);
				
		//zoom-in
		controller.setZoom(16);
	}
	
}
