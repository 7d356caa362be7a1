/*
 * Shows a static about screen: the activity only inflates its layout and keeps no state of its
 * own.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.os.Bundle;

/**
 * AboutActivity : shows the about screen
 *
 */
public class AboutActivity extends Activity {

	/**
	 * Only inflates the about layout; this screen keeps no other state.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
	}
}
