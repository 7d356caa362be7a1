/*
 * Shows a fixed screen by inflating the reference layout when created; it holds no state.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.os.Bundle;

/**
 * ReferenceActivity : shows the reference screen
 *
 */
public class ReferenceActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.reference);

		
	}
	
	
}
