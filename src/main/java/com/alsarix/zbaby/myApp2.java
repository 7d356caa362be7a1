package com.alsarix.zbaby;

import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

public class myApp2 extends MapActivity{
	
	EditText  txted = null;  // EditText is an Input Text Control
	EditText  txted2 = null;
	Button  btnZoom = null;  // Button is a Button Control
	 
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.locationmain2);
	   
	    
	    // Create an EditText Control
	    // EditText is an input text control
	    txted =(EditText) findViewById(R.id.id1);
	    txted2 =(EditText) findViewById(R.id.id2);
	    btnZoom = (Button) findViewById(R.id.BZoom);
	    
	    
	    // The boxes start with the default coordinates, so an unedited Zoom click re-centres on
	    // the same point.
	    currentLocation = ""+ lattitude ;
	    txted.setText(currentLocation);
	    
	    currentLocation = ""+ longitude ;
	    txted2.setText(currentLocation);
	    
	    Bundle extras = getIntent().getExtras();
        // The launching Intent must carry extras, or getExtras() returns null; a missing
        // "WeekPregnant" key gives 0.
        WeekID = extras.getInt("WeekPregnant");	
	    
	    
	    // initMapview must run first because it assigns map, which initMyLocation uses.
	    this.initMapview();
	    this.initMyLocation();
	    
	    
	    btnZoom.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) { //หมายความว่า เมื่อ Button ถูก Click ให้มาทำการประมวลผลต่อ
        
		    // Empty or non-numeric text leaves the map where it is and says so.
		    // Parsing as float keeps only about seven significant digits before widening back to
		    // double.
		    try {
		    lattitude =java.lang.Float.parseFloat( txted.getText().toString()) ;
		    longitude =java.lang.Float.parseFloat( txted2.getText().toString()) ;  
		    } catch (NumberFormatException e) {
		    	Toast.makeText(myApp2.this, "Latitude and longitude must be numbers", Toast.LENGTH_LONG).show();
		    	return;
		    }
		    myApp2.this.initMyLocation();
		    }
		    
		    });

	  
	}

	int WeekID;
    String currentLocation;
    private MapView map;
    private MapController controller;
    private LocationManager locationManager;
    private String bestProvider;
    GeoPoint p = null;
    double lattitude = 18.854998;
    double longitude = 99.027728;
    Boolean Blocate = false;
    
    private void initMapview() {
    map = (MapView) findViewById(R.id.map);
    
    
    map.setSatellite(true);
    map.setBuiltInZoomControls(true);// Zoom Control
    
    map.displayZoomControls(true);//	แสดง Zoom 
    
	}

	// Centers the map on the current lattitude/longitude and zooms in
	private void initMyLocation() {
	controller = map.getController();
	map.displayZoomControls(true);// แสดง Zoom 
	
	
	// GeoPoint takes integer microdegrees, so 18.854998 becomes 18854998; the cast drops any
	// fraction beyond six decimals.
	p = new GeoPoint((int) (lattitude * 1E6),
	(int) (longitude * 1E6));
	
	
	controller.setCenter(p);
	controller.animateTo(p);
	controller.setZoom(16);
	}

	@Override
	protected boolean isRouteDisplayed() {
	    // IMPORTANT: This method must return true if your Activity
	    // is displaying driving directions for the showed route.
	    // If our activity does not show driving directions
	    // simply return false.

	return false;
	}


}
