/*
 * Lets the user pick a last-period date in a dialog, works out how many weeks and days pregnant
 * that makes them and a due date 280 days later, and shows both. The pre-pregnancy weight, height
 * and age fields, with their unit spinners, feed BMI and other values passed as Bundle extras to
 * the weight, calorie, gallery, map and photo activities. The calendar c holds the chosen date,
 * and diffweek/dayleft are the shared results that every click handler reads. Both stay at their
 * defaults until Set or BLastDataClick has run. Inputs are saved to and restored from lastdata.txt
 * under DCIM/MyZBaby on external storage.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends Activity {
	/**
	 * Order matters: spinner position 0 is kg and 1 is lbs, and weightunit stores that position,
	 * so any nonzero value means pounds.
	 */
	String[] itemsW = new String[] {"kg", "lbs"};
	String[] itemsH = new String[] {"cm", "inch"};
	private ViewSwitcher switcher;
	/**
	 * Starts as the current moment and is then overwritten by the Set button or by a restore from
	 * file; it is the only calendar the dialog writes back to.
	 */
	final Calendar c = Calendar.getInstance(); // System current date
	/**
	 * Captured once when the activity is created; currentdate is read from it in onCreate and is
	 * not refreshed afterwards.
	 */
	final Calendar current = Calendar.getInstance();
	SimpleDateFormat dfDate  = new SimpleDateFormat("dd-MMM-yyyy");
	SimpleDateFormat dfDate2 = new SimpleDateFormat("dd-MMM-yyyy");

	/**
	 * diffweek and dayleft are 0 until a date is set or restored, and the click handlers use them
	 * as they are.
	 */
	long diffday, diffweek, dayleft, perioddate, duedate, difftime, currentdate;
	String PregnantST, DueDateST;
	/**
	 * 0 means kg/cm and 1 means lbs/inch, matching the spinner positions.
	 */
	int weightunit, heightunit;	  //kg and cm for units
	float preweight, preheight, BMI, preage, weekfloat;

	Dialog dialog;// main selection dialog
	Spinner spinW, spinH;	
	Date resultdate;
	File myDir;
	
	/**
	 * Passed to showDialog; onCreateDialog maps it to the prebuilt dialog.
	 */
	static final int DATE_TIME_DIALOG_ID = 999;
	private static final int CHOOSE_WEEK = 0;
	
	Button ShowDatePicker,ShowTimePicker,Set,ReSet,Cancel;
	Button ShowDTPicker,ExitButton;
	Button BMapLocation;
	EditText editWeight,editCMHeight,editAge;
	TextView selectionW,selectionH,DateTV,DueDate;
	DatePicker DPic;
	TimePicker TPic;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	       // Full screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		ShowDTPicker = (Button) findViewById(R.id.ButtonDatePick);
		ExitButton   = (Button) findViewById(R.id.BExit);
		editWeight	= (EditText) findViewById(R.id.ETWeight);		
		editCMHeight = (EditText) findViewById(R.id.ETHeight);
		editAge = (EditText) findViewById(R.id.ETAge);
		spinW   = (Spinner) findViewById(R.id.spinnerW);
		spinH   = (Spinner) findViewById(R.id.spinnerH);
		// Zero age stays in effect until CalorieClickHandler parses the age field, so a stage-2
		// record written from WGCalClickHandler alone stores 0.0 for age.
		preage = preheight = preweight = 0;

	 	// Application of the Array to the Spinner
		ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,itemsW);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinW.setAdapter(aa);
		ArrayAdapter bb = new ArrayAdapter(this,android.R.layout.simple_spinner_item,itemsH);
		bb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinH.setAdapter(bb);
 		// Matches the spinners' default selection at position 0, because the listeners only report
 		// the unit after a selection event.
 		heightunit=0; weightunit=0;

		// Stores only the position; the conversion to kg and metres happens in each click handler.
		spinW.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				weightunit=position;
			}			
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
		spinH.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				heightunit=position;
			}			
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
		
		DateTV = (TextView) findViewById(R.id.Date);
		DueDate = (TextView) findViewById(R.id.DueDate);
		// Today's date is shown until a period date is chosen.
		DateTV.setText(dfDate.format(c.getTime()));
		// All elapsed-time arithmetic measures against this single instant.
		currentdate = current.getTimeInMillis();

		// Built once and reused; onCreateDialog returns this same instance, so picker state
		// survives between openings.
		dialog = new Dialog(this);	// Initialize custom dialog
		dialog.setContentView(R.layout.datetimepicker);
		// The switcher holds the date picker and the time picker; each switch button disables
		// itself and enables the other, so the view cannot be moved twice in the same direction.
		switcher = ((ViewSwitcher)dialog.findViewById(R.id.DateTimePickerVS));//datetimepickerview switching
		DPic = (DatePicker) dialog.findViewById(R.id.DatePicker);
		TPic = (TimePicker) dialog.findViewById(R.id.TimePicker);

		ShowDatePicker = (Button) dialog.findViewById(R.id.SwitchToDate);
		ShowDatePicker.setOnClickListener(new OnClickListener() {         
			public void onClick(View v){
				switcher.showPrevious();
				ShowDatePicker.setEnabled(false);
				ShowTimePicker.setEnabled(true);
			}
		});
		ShowTimePicker = (Button) dialog.findViewById(R.id.SwitchToTime); 
		ShowTimePicker.setOnClickListener(new OnClickListener() {
			public void onClick(View v){
				switcher.showNext();
				ShowDatePicker.setEnabled(true);
				ShowTimePicker.setEnabled(false);
			}           
		});

		ExitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v){
				finish();
			}
		});

		Set = (Button) dialog.findViewById(R.id.SetDateTime);
		Set.setOnClickListener(new OnClickListener() {         
			public void onClick(View v)   {
				// Only the year, month and day are copied. c keeps the time of day it had at
				// creation, almost the same as current's, so the millisecond difference below is
				// close to a whole number of days.
				c.set(DPic.getYear(),DPic.getMonth(),DPic.getDayOfMonth()); 
				
				myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");				     
				String fname = "lastdata.txt";
				// Stage 1 saves only the date, and writeText reads it straight from the picker
				// rather than from c.
				writeText(fname,1);

				DateTV.setText(dfDate.format(c.getTime()));
				perioddate = c.getTimeInMillis();
				// Calculate due date: the period date moved on by 280 calendar days
				Calendar cc = (Calendar) c.clone();
				// 280 days is 40 weeks.
				cc.add(Calendar.DAY_OF_MONTH, 280);
				duedate = cc.getTimeInMillis();
				Date resultdate = new Date(duedate);
				// difference in date, in local time, so a daylight-saving change between the two
				// dates still gives whole days
				difftime = currentdate - perioddate + current.get(Calendar.DST_OFFSET) - c.get(Calendar.DST_OFFSET);
				// Integer division truncates: a 45-day difference gives diffweek 6 and dayleft 3.
				// A future period date makes difftime negative, and Java truncates toward zero, so
				// both results come out negative.
				diffday = difftime / DateUtils.DAY_IN_MILLIS;
				diffweek = diffday / 7L;
				dayleft = diffday % 7L;
				PregnantST = " You are now " + diffweek +"Weeks and " + dayleft + "Days Pregnancy.\n Your Due Date for Delivery is " + dfDate2.format(resultdate);
				DueDate.setText(PregnantST);
				DueDate.setTextColor(Color.parseColor("#221325"));
				dialog.cancel();
			}         
		});
		ReSet = (Button) dialog.findViewById(R.id.ResetDateTime);
		ReSet.setOnClickListener(new OnClickListener() {         
			public void onClick(View v)   {
				// Returns the picker to the last applied date in c, discarding changes the user
				// has not applied.
				DPic.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			}         
		});
		Cancel = (Button) dialog.findViewById(R.id.CancelDialog);
		Cancel.setOnClickListener(new OnClickListener() {         
			public void onClick(View v)   
			{
				dialog.cancel();
			}         
		});
		ShowDTPicker.setOnClickListener(new OnClickListener() {         
			public void onClick(View v)   {
				// Syncs the picker with c before showing it, so it opens on the current selection.
				DPic.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
				showDialog(DATE_TIME_DIALOG_ID);
			}
		});
		dialog.setTitle("Select Date Time");
	}

	@Override
    protected Dialog onCreateDialog(int id) {
        // Any other id yields null, so no dialog is shown for it.
        switch (id) {
        case DATE_TIME_DIALOG_ID:
                return dialog;
        }
        return null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	//BFetusDevelopment clickhandler
	public void BFetusDevClickHandler(View target) {
		Bundle params = new Bundle();		
		// -1 week if over 4days
		if(dayleft>=4) params.putInt("WeekPregnant", (int) (diffweek-1));
		else params.putInt("WeekPregnant", (int) (diffweek-2));
		Intent intent = new Intent(this, Gallery3DActivity.class);
		intent.putExtras(params);
		startActivity(intent);
	}

	//WeightGainCalculator clickhandler
	public void WGCalClickHandler(View target) {
		// Only empty fields are caught here; text that Float.parseFloat cannot read throws
		// NumberFormatException below.
		if (editWeight.getText().toString().matches("")||editCMHeight.getText().toString().matches(""))
		{
			Toast.makeText(this, "You haven't enter pre-pregnancy weight and height yet", Toast.LENGTH_LONG).show();}
		else
		{
			Bundle params = new Bundle();	
			preweight=Float.parseFloat(editWeight.getText().toString());
			// Pounds to kilograms at 2.2 per kg: 154 lbs becomes 70 kg.
			if(weightunit>0) preweight= (float) (preweight/2.2);
			preheight=Float.parseFloat(editCMHeight.getText().toString());
			preheight= preheight/100; // convert to meter
			// For inches, the value is divided by 100 and then multiplied by 2.54, which equals
			// inches × 0.0254: 64 in becomes 0.64 and then 1.6256 m.
			if(heightunit>0) preheight= (float)(preheight*2.54);
			// Kilograms over metres squared: 60 kg at 1.6 m gives about 23.4.
			BMI=preweight/(preheight*preheight);
	     	myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");				     
			String fname = "lastdata.txt";
			// Stage 2 saves the date, weight and height as typed, both unit positions, and preage.
			writeText(fname,2);
			params.putFloat("BMI", BMI);	
			// Fractional weeks: 20 weeks 3 days gives about 20.43.
			weekfloat=(float) (diffweek+((float)dayleft/7.0));
			params.putFloat("WeekPregnant", weekfloat);
			params.putFloat("PreWeight", preweight);
			// These are the raw week and day counts, without the one- or two-week offset the other
			// handlers apply to WeekPregnant.
			params.putInt("RWeek", (int) diffweek);
			params.putInt("RDay", (int) dayleft);
			Intent intent = new Intent(this, WeightPlotActivity.class);
			intent.putExtras(params);
			startActivity(intent);
		}
	}
	
	//Calorie Calculator clickhandler
	public void CalorieClickHandler(View target) {
		if (editWeight.getText().toString().matches("")||editCMHeight.getText().toString().matches("")||editAge.getText().toString().matches(""))
		{
			Toast.makeText(this, "You haven't enter pre-pregnancy weight, height or age yet", Toast.LENGTH_LONG).show();}
		else
		{
			Bundle params = new Bundle();	
			preweight=Float.parseFloat(editWeight.getText().toString());
			if(weightunit>0) preweight= (float) (preweight/2.2);
			preheight=Float.parseFloat(editCMHeight.getText().toString());
			preheight= preheight/100; // convert to meter
			if(heightunit>0) preheight= (float) (preheight*2.54);
			// Parsed before writeText so that the saved record carries this age.
			preage=Float.parseFloat(editAge.getText().toString());
			BMI=preweight/(preheight*preheight);
			myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");				     
			String fname = "lastdata.txt";
			writeText(fname,2);
			params.putFloat("BMI", BMI);	
			weekfloat = (float) (diffweek+((float)dayleft/7.0));
			params.putFloat("WeekPregnant", weekfloat);
			params.putFloat("PreWeight", preweight);
			// Height is passed in metres after conversion.
			params.putFloat("PreHeight", preheight);
			params.putFloat("PreAge", preage);
			Intent intent = new Intent(this, CalorieActivity.class);
			intent.putExtras(params);
        	startActivity(intent);
		}
	}
		
	//BMapLocation clickhandler
	public void BMapClickHandler(View target) {
		Bundle params = new Bundle();		
		// -1 week if over 4days
		if(dayleft>=4) params.putInt("WeekPregnant", (int) (diffweek-1));
		else params.putInt("WeekPregnant", (int) (diffweek-2));
		Intent intent = new Intent(this, myApp.class);
		intent.putExtras(params);
     	startActivity(intent);
	}
	public void BMap2ClickHandler(View target) {
		Bundle params = new Bundle();		
		// -1 week if over 4days
		if(dayleft>=4) params.putInt("WeekPregnant", (int) (diffweek-1));
		else params.putInt("WeekPregnant", (int) (diffweek-2));
		Intent intent = new Intent(this, myApp2.class);
		intent.putExtras(params);
     	startActivity(intent);
	}

	//Handler for BUploadPhoto Button
	public void BUploadPhotoClick(View target){
		Bundle params = new Bundle();		
		// -1 week if over 4days
		if(dayleft>=4) params.putInt("WeekPregnant", (int) (diffweek-1));
		else params.putInt("WeekPregnant", (int) (diffweek-2));
		Intent intent = new Intent(this, UploadPhotoActivity.class);
		intent.putExtras(params);
     	startActivity(intent);
	}		
	//Button clickhandler to start the about activity
	public void BAboutClick(View target){
		Intent intent = new Intent(this, AboutActivity.class);
     	startActivity(intent);
	}
	//Button clickhandler to start the references activity
	public void BReferencesClick(View target){
		Intent intent = new Intent(this, ReferenceActivity.class);
     	startActivity(intent);
	}
	/**
	 * Restores the last saved inputs and repeats the Set button's calculation; if the file is
	 * absent, nothing happens and no message is shown.
	 */
	public void BLastDataClick(View target){
		myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");				     
		String fname = "lastdata.txt";
        File file = new File (myDir, fname);
        if (file.exists ()){
        	String fname2= myDir + "/" + fname;      	
        	// readfile sets c, the picker, and possibly the fields and spinners before the
        	// recalculation below uses c.
        	readfile(fname2);
        	DateTV.setText(dfDate.format(c.getTime()));
			perioddate = c.getTimeInMillis();
			// Calculate due date
			Calendar cc = (Calendar) c.clone();
			cc.add(Calendar.DAY_OF_MONTH, 280);
			duedate = cc.getTimeInMillis();
			Date resultdate = new Date(duedate);
			// difference in date
			difftime = currentdate - perioddate + current.get(Calendar.DST_OFFSET) - c.get(Calendar.DST_OFFSET);
			diffday = difftime / DateUtils.DAY_IN_MILLIS;
			diffweek = diffday / 7L;
			dayleft = diffday % 7L;
			PregnantST = " You are now " + diffweek +"Weeks and " + dayleft + "Days Pregnancy.\n Your Due Date for Delivery is " + dfDate2.format(resultdate);
			DueDate.setText(PregnantST);
			DueDate.setTextColor(Color.parseColor("#221325"));
        }
	}
	/**
	 * Reads the whole file into one string, appending the line separator after each line, and then
	 * splits it on commas.
	 */
	private void readfile(String filename) {
		{
			File file = new File(filename);
			if(file.exists())
			{
				StringBuilder text = new StringBuilder();
				BufferedReader br = null;
				try
				{
					br = new BufferedReader(new FileReader(file));
					String line;
					while ((line = br.readLine()) !=null) {
						text.append(line);
						// A one-line file therefore ends in a separator stuck to its last field;
						// Float.parseFloat trims surrounding whitespace, so a numeric last field
						// still parses.
						text.append(System.getProperty("line.separator"));
					}
				}
				catch (IOException e) {
					e.printStackTrace(); }
				finally {
					try {
						if (br != null) { 
							br.close(); 
						}
					} 
					catch (IOException e) { e.printStackTrace(); }
				}            
				// An empty or unreadable file counts as no previous data.
				if (text.length() > 0) {
					// year,month,day[,weight,weightunit,height,heightunit,age]
					String[] parts = text.toString().split(",");
					// A stage-1 record has exactly three fields and a stage-2 record has eight;
					// fewer than three fields throws ArrayIndexOutOfBoundsException at the
					// parts[2] index.
					if (parts.length<=3){
						// Values are parsed as floats and cast to int; the month is zero-based, as
						// DatePicker wrote it.
						c.set((int)Float.parseFloat(parts[0]),(int)Float.parseFloat(parts[1]),(int)Float.parseFloat(parts[2])); 
						DPic.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));					
					}
					else{
						c.set((int)Float.parseFloat(parts[0]),(int)Float.parseFloat(parts[1]),(int)Float.parseFloat(parts[2])); 
						editWeight.setText(parts[3]);
						editCMHeight.setText(parts[5]);
						editAge.setText(parts[7]);
						// A stored unit of 0 selects kg, and any other value selects lbs; the
						// spinner listener then updates weightunit.
						int wunit= (int)Float.parseFloat(parts[4]);
						if (wunit==0) spinW.setSelection(((ArrayAdapter)spinW.getAdapter()).getPosition("kg"));
						else spinW.setSelection(((ArrayAdapter)spinW.getAdapter()).getPosition("lbs"));
						// The same rule applies to height: 0 selects cm, and anything else selects
						// inch.
						int hunit= (int)Float.parseFloat(parts[6]);
						if (hunit==0) spinH.setSelection(((ArrayAdapter)spinH.getAdapter()).getPosition("cm"));
						else spinH.setSelection(((ArrayAdapter)spinH.getAdapter()).getPosition("inch"));
						DPic.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
					}
				} 
				else
				{
					// Reached when the file exists but is empty or could not be read.
					Toast.makeText(this, "Sorry, We do not have previous data.", Toast.LENGTH_LONG).show();}
			}
		}
	}
	
/**
 * Always writes lastdata.txt in DCIM/MyZBaby, whatever the fname argument, and leaves myDir
 * pointing at that folder.
 */
public void writeText(String fname, int stage){
	// Create the data directory
	myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM");
	if (!myDir.exists())
	  myDir.mkdir();
	myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby");
	if (!myDir.exists())
	    myDir.mkdir();		     
	
	fname = "lastdata.txt";
    File file = new File (myDir, fname);
    // The old file is deleted first, so the append-mode writer below starts on an empty file and
    // the file only ever holds one record.
    if (file.exists ()) file.delete();
    if (!file.exists()){
	    try { file.createNewFile(); }
	    catch (IOException e) { e.printStackTrace(); }
	}	
	try {
		//BufferedWriter for performance, true to set append to file flag
		BufferedWriter buf = new BufferedWriter(new FileWriter(file, true)); 
		String text;
		// Three comma-separated ints, year, month and day, with the month zero-based as DatePicker
		// gives it.
		if (stage==1) text=DPic.getYear()+","+DPic.getMonth()+","+DPic.getDayOfMonth();
		else text=DPic.getYear()+","+DPic.getMonth()+","+DPic.getDayOfMonth()+","+editWeight.getText().toString()+","+weightunit+","+editCMHeight.getText().toString()+","+heightunit+","+preage;
	    buf.write(text);
	    buf.close();
	} catch (IOException e) {
	    e.printStackTrace();
	}
}
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
           // Focus is read before dispatching, because handling the touch may move focus to
           // another view.
           View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        // Hide the keyboard when touching outside the focused text field
        if (view instanceof EditText) {
                int scrcoords[] = new int[2];
                view.getLocationOnScreen(scrcoords);
                // Converts raw screen coordinates into the view's parent coordinates by adding its
                // left/top and subtracting its on-screen position, so they compare directly with
                // getLeft/getRight/getTop/getBottom.
                float x = event.getRawX() + view.getLeft() - scrcoords[0];
                float y = event.getRawY() + view.getTop() - scrcoords[1];

                // Acts only when the finger lifts outside the focused field's bounds.
                if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < view.getLeft() || x >= view.getRight()
                    || y < view.getTop() || y > view.getBottom()) ) { 

                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
        }
        // Returns the superclass result, so normal touch handling is unchanged.
        return ret;
    }
    
}
