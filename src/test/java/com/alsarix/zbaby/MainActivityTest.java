/*
 * Drives MainActivity's main screen under Robolectric. It picks the last period date through the
 * dialog and reads the weeks and due date shown. It restores saved input from lastdata.txt on
 * external storage, and checks the extras each button passes to the next screen. The helpers share
 * one activity field, which start rebuilds before each test and again per zone in inEachZone. The
 * format field is reset to each zone, so expected text uses the same zone as the activity.
 */
package com.alsarix.zbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the launcher activity as the system would and works the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	/**
	 * The file MainActivity reads and writes: year,month,day with a zero-based month, optionally
	 * followed by weight, weight unit index, height, height unit index and age.
	 */
	private final File lastData = new File(Environment.getExternalStorageDirectory(), "DCIM/MyZBaby/lastdata.txt");
	/**
	 * The same pattern as the on-screen date: day, short month name, four-digit year, in the
	 * default locale.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Counts back in calendar days from now, keeping the current time of day.
	 */
	private Calendar daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		return day;
	}

	private void pickDate(Calendar day) {
		activity.findViewById(R.id.ButtonDatePick).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((DatePicker) dialog.findViewById(R.id.DatePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.findViewById(R.id.SetDateTime).performClick();
		// The Set button is expected to close the dialog as well as apply the date.
		assertFalse(dialog.isShowing());
	}

	private void assertShows(Calendar period, String weeks) {
		assertEquals(format.format(period.getTime()), text(R.id.Date));
		Calendar due = (Calendar) period.clone();
		// The due date is the period date plus 280 days, so a period 73 days ago gives a due date
		// 207 days ahead.
		due.add(Calendar.DAY_OF_MONTH, 280);
		assertEquals(" You are now " + weeks + " Pregnancy.\n Your Due Date for Delivery is " + format.format(due.getTime()), text(R.id.DueDate));
	}

	/** Runs the check in UTC and in Etc/GMT-14, the activity built after the default time zone is set. */
	private void inEachZone(ThrowingRunnable check) throws Throwable {
		TimeZone saved = TimeZone.getDefault();
		try {
			for (String zone : new String[] {"UTC", "Etc/GMT-14"}) {
				TimeZone.setDefault(TimeZone.getTimeZone(zone));
				// The formatter keeps the zone it was built with, so it is moved too. Otherwise
				// expected dates would be formatted in another zone than the activity's.
				format.setTimeZone(TimeZone.getDefault());
				// A new activity per zone, so it picks up the new default zone when built.
				start();
				check.run();
			}
		} finally {
			// Restores the zone even when a check fails, so later tests keep the usual default.
			TimeZone.setDefault(saved);
		}
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensOnTodayWithEveryButton() {
		assertEquals(format.format(Calendar.getInstance().getTime()), text(R.id.Date));
		int[] buttons = {R.id.button1, R.id.BFetusDev, R.id.BWGCal, R.id.BCalorie, R.id.BMap, R.id.BMap2,
				R.id.BUploadPhoto, R.id.BAbout, R.id.BReferences, R.id.BExit};
		for (int id : buttons) assertTrue(activity.findViewById(id).isShown());
		activity.findViewById(R.id.BExit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingTheDateShowsWeeksAndDueDateAndSavesIt() throws Throwable {
		inEachZone(() -> {
			Calendar period = daysAgo(73);
			pickDate(period);
			// 73 days is 10 weeks and 3 days.
			assertShows(period, "10Weeks and 3Days");
			// Set writes only the date, as comma-joined numbers with Calendar's zero-based month.
			assertEquals(period.get(Calendar.YEAR) + "," + period.get(Calendar.MONTH) + "," + period.get(Calendar.DAY_OF_MONTH),
					new String(Files.readAllBytes(lastData.toPath())));
		});
	}

	@Test
	public void lastDataRestoresTheDateAndTheFields() throws Throwable {
		inEachZone(() -> {
			Calendar period = daysAgo(100);
			String date = period.get(Calendar.YEAR) + "," + period.get(Calendar.MONTH) + "," + period.get(Calendar.DAY_OF_MONTH);
			lastData.getParentFile().mkdirs();
			// The date, then 132 in unit 1, 65 in unit 1, and age 30.0.
			try (FileWriter w = new FileWriter(lastData)) { w.write(date + ",132,1,65,1,30.0"); }
			activity.findViewById(R.id.button1).performClick();
			// Idles the main looper so posted spinner updates run before the fields are read.
			shadowOf(Looper.getMainLooper()).idle();
			// 100 days is 14 weeks and 2 days.
			assertShows(period, "14Weeks and 2Days");
			assertEquals("132", text(R.id.ETWeight));
			assertEquals("65", text(R.id.ETHeight));
			// trim allows for spaces around the restored age text.
			assertEquals("30.0", text(R.id.ETAge).trim());
			assertEquals("lbs", ((Spinner) activity.findViewById(R.id.spinnerW)).getSelectedItem());
			assertEquals("inch", ((Spinner) activity.findViewById(R.id.spinnerH)).getSelectedItem());

			// The date-only form that the Set button writes
			period = daysAgo(30);
			try (FileWriter w = new FileWriter(lastData)) { w.write(period.get(Calendar.YEAR) + "," + period.get(Calendar.MONTH) + "," + period.get(Calendar.DAY_OF_MONTH)); }
			activity.findViewById(R.id.button1).performClick();
			// 30 days is 4 weeks and 2 days, parsed from the three-field form alone.
			assertShows(period, "4Weeks and 2Days");
		});
	}

	@Test
	public void weightGainNeedsWeightAndHeightThenPassesTheBmi() throws Exception {
		type(R.id.ETWeight, "132");
		activity.findViewById(R.id.BWGCal).performClick();
		// With only the weight typed, the toast is shown and no activity is started.
		assertEquals("You haven't enter pre-pregnancy weight and height yet", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		pickDate(daysAgo(73));
		((Spinner) activity.findViewById(R.id.spinnerW)).setSelection(1);
		((Spinner) activity.findViewById(R.id.spinnerH)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		type(R.id.ETHeight, "65");
		activity.findViewById(R.id.BWGCal).performClick();
		Intent intent = next();
		assertEquals(WeightPlotActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals(60f, extras.getFloat("PreWeight"), 0.01f);
		// BMI = 60 / 1.651² ≈ 22.01.
		assertEquals(60 / (1.651f * 1.651f), extras.getFloat("BMI"), 0.01f);
		// WeekPregnant is the fractional week, 10 + 3/7 ≈ 10.43, while RWeek and RDay carry the
		// whole weeks and the days apart.
		assertEquals(10 + 3 / 7f, extras.getFloat("WeekPregnant"), 0.001f);
		assertEquals(10, extras.getInt("RWeek"));
		assertEquals(3, extras.getInt("RDay"));
		// Opening the weight screen also saves the input, with age 0.0 since none was typed.
		assertTrue(new String(Files.readAllBytes(lastData.toPath())).endsWith(",132,1,65,1,0.0"));
	}

	@Test
	public void calorieNeedsWeightHeightAndAgeThenPassesThem() {
		type(R.id.ETWeight, "60");
		type(R.id.ETHeight, "160");
		activity.findViewById(R.id.BCalorie).performClick();
		// Calorie also needs the age; while it is missing nothing is started.
		assertEquals("You haven't enter pre-pregnancy weight, height or age yet", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		type(R.id.ETAge, "30");
		activity.findViewById(R.id.BCalorie).performClick();
		Intent intent = next();
		assertEquals(CalorieActivity.class.getName(), intent.getComponent().getClassName());
		Bundle extras = intent.getExtras();
		assertEquals(60f, extras.getFloat("PreWeight"), 0.001f);
		// A height typed as 160 in the default unit arrives as 1.6 m.
		assertEquals(1.6f, extras.getFloat("PreHeight"), 0.001f);
		assertEquals(30f, extras.getFloat("PreAge"), 0.001f);
		assertEquals(60 / (1.6f * 1.6f), extras.getFloat("BMI"), 0.001f);
	}

	@Test
	public void fetusMapAndPhotoButtonsPassTheWeek() {
		// 10 weeks 3 days: two weeks back
		pickDate(daysAgo(73));
		int[] buttons = {R.id.BFetusDev, R.id.BMap, R.id.BMap2, R.id.BUploadPhoto};
		Class<?>[] screens = {Gallery3DActivity.class, myApp.class, myApp2.class, UploadPhotoActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent intent = next();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The week passed is the pregnancy week rounded to the nearest whole week, less two:
			// 10 weeks 3 days gives 8. 10 weeks 4 days rounds to 11 and gives 9.
			assertEquals(8, intent.getExtras().getInt("WeekPregnant"));
		}
		// 10 weeks 4 days: one week back
		pickDate(daysAgo(74));
		activity.findViewById(R.id.BFetusDev).performClick();
		assertEquals(9, next().getExtras().getInt("WeekPregnant"));
	}

	@Test
	public void aboutAndReferencesOpenTheirScreens() {
		activity.findViewById(R.id.BAbout).performClick();
		Intent about = next();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		activity.findViewById(R.id.BReferences).performClick();
		Intent reference = next();
		assertEquals(ReferenceActivity.class.getName(), reference.getComponent().getClassName());
		// Each screen is built from the very intent that was started, and its content view must be
		// shown.
		assertTrue(Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(android.R.id.content).isShown());
		assertTrue(Robolectric.buildActivity(ReferenceActivity.class, reference).setup().get().findViewById(android.R.id.content).isShown());
	}
}
