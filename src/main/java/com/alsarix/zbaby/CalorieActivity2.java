/*
 * Shows the activity_calorie2 layout only and reads no intent data.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.os.Bundle;

public class CalorieActivity2 extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calorie2);

    }
}
