/*
 * Drives WeightPlotActivity under Robolectric, starting it with the extras MainActivity would
 * pass. open builds the activity from BMI, week and pre-pregnancy weight, then drains the main
 * looper so posted work has run before any assert. The tests read its labels, spinners and plot
 * series, click its save and delete buttons, and check both the plot and the weight log file.
 * Every test but the last expects that file to be absent at the start; the last writes the file
 * first, to check that opening the activity loads it.
 */
package com.alsarix.zbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeightPlotActivityTest {
	/**
	 * The activity's weight log: tests read it back to check what save wrote, and write it to
	 * check what opening the activity loads.
	 */
	private final File weights = new File(Environment.getExternalStorageDirectory(), "DCIM/MyZBaby/weight.txt");

	/** Started with the extras that MainActivity.WGCalClickHandler gives it. */
	private WeightPlotActivity open(float bmi, float week) {
		// RDay is the fractional week in days, rounded: 10.5 gives (10.5 - 10) * 7 = 3.5, which
		// rounds to 4, hence "10 weeks 4 days". PreWeight is fixed at 60 kg, and the plotted gains
		// below are measured from it.
		Intent intent = new Intent().putExtra("BMI", bmi).putExtra("WeekPregnant", week).putExtra("PreWeight", 60f)
				.putExtra("RWeek", (int) week).putExtra("RDay", Math.round((week - (int) week) * 7));
		WeightPlotActivity activity = Robolectric.buildActivity(WeightPlotActivity.class, intent).setup().get();
		// Selection callbacks and other posted work run only when the looper is drained, so the
		// labels and series are final only after this.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private String text(WeightPlotActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private XYPlot plot(WeightPlotActivity activity) {
		return (XYPlot) activity.findViewById(R.id.mySimpleXYPlot);
	}

	@Test
	public void showsTheBandAndTheWeightRangeOfTheWeek() {
		WeightPlotActivity normal = open(22f, 13f);
		assertEquals("BMI = 22.00, You are normal weight", text(normal, R.id.TVBMI));
		// Halfway between week 12 and week 14 of the normal rows
		assertEquals("13 weeks 0 days Pregnancy, Your weight should lies between 61.61 Kg - 62.25 Kg", text(normal, R.id.YourWeight));

		WeightPlotActivity under = open(17f, 20f);
		assertEquals("BMI = 17.00, You are underweight", text(under, R.id.TVBMI));
		assertTrue(text(under, R.id.YourWeight).endsWith("between 64.54 Kg - 66.53 Kg"));

		WeightPlotActivity over = open(27f, 10.5f);
		assertEquals("BMI = 27.00, You are overweight", text(over, R.id.TVBMI));
		// A quarter of the way from week 10 to week 12 of the over rows
		assertTrue(text(over, R.id.YourWeight).startsWith("10 weeks 4 days"));
		assertTrue(text(over, R.id.YourWeight).endsWith("between 60.50 Kg - 60.68 Kg"));
	}

	@Test
	public void fromWeek40OnShowsTheLastColumnAndTheLastWeek() {
		WeightPlotActivity week40 = open(22f, 40f);
		// From week 40 on, the last column is used: 60 + 11.36 and 60 + 15.91 kg, the same gains
		// that the band curves end on.
		assertEquals("40 weeks 0 days Pregnancy, Your weight should lies between 71.36 Kg - 75.91 Kg", text(week40, R.id.YourWeight));
		assertEquals("40", ((Spinner) week40.findViewById(R.id.SPChooseWeek)).getSelectedItem());

		WeightPlotActivity week44 = open(22f, 44f);
		assertTrue(text(week44, R.id.YourWeight).endsWith("between 71.36 Kg - 75.91 Kg"));
		// The week spinner's last item is "42", so week 44 selects it while the range stays at the
		// week-40 column.
		assertEquals("42", ((Spinner) week44.findViewById(R.id.SPChooseWeek)).getSelectedItem());
	}

	@Test
	public void plotsTheBandCurvesAndTheWeekMarkerAndFollowsTheBandSpinner() {
		WeightPlotActivity activity = open(22f, 13f);
		// Two band curves, the week marker and the user's weights, which are added even when no
		// weights are logged.
		assertEquals(4, plot(activity).getSeriesSet().size());
		assertEquals(1, activity.SimpleXYSeries1.pos);
		// Curves hold the gain over PreWeight, not the weight itself: 71.36 kg less 60 kg is
		// 11.36.
		assertEquals(11.36, activity.SimpleXYSeries1.getY(20).doubleValue(), 1e-9);
		assertEquals(15.91, activity.SimpleXYSeries2.getY(20).doubleValue(), 1e-9);
		assertEquals(13f, activity.SimpleXYSeries3.getX(1).floatValue(), 0f);

		((Spinner) activity.findViewById(R.id.spinnerW)).setSelection(0);
		// Drained so that the posted selection callback reloads both curves from the other band's
		// rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12.73, activity.SimpleXYSeries1.getY(20).doubleValue(), 1e-9);
		assertEquals(18.18, activity.SimpleXYSeries2.getY(20).doubleValue(), 1e-9);
	}

	@Test
	public void saveAppendsTheWeekAndWeightAndPlotsIt() throws Exception {
		WeightPlotActivity activity = open(22f, 13f);
		activity.findViewById(R.id.BSaveWeight).performClick();
		assertEquals("Enter Weight First", ShadowToast.getTextOfLatestToast());
		// An empty field writes nothing, not even an empty file.
		assertFalse(weights.exists());

		((EditText) activity.findViewById(R.id.ETWeeklyWeight)).setText("61.5");
		activity.findViewById(R.id.BSaveWeight).performClick();
		((Spinner) activity.findViewById(R.id.SPChooseWeek)).setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.ETWeeklyWeight)).setText("62");
		activity.findViewById(R.id.BSaveWeight).performClick();

		// Each save appends one "week, weight, " line, with a kilogram weight written as typed
		// ("62", not "62.0").
		assertEquals("13, 61.5, \n14, 62, \n", new String(Files.readAllBytes(weights.toPath())));
		// The field is cleared after each save.
		assertEquals("", text(activity, R.id.ETWeeklyWeight));
		SimpleXYSeries4 mine = activity.SimpleXYSeries4;
		assertEquals(2, mine.size());
		assertEquals(14, mine.getX(1).intValue());
		// The point's Y is the gain over PreWeight: 62 - 60 = 2.
		assertEquals(2f, mine.getY(1).floatValue(), 1e-4f);
	}

	@Test
	public void aWeightInPoundsIsSavedInKilograms() throws Exception {
		WeightPlotActivity activity = open(22f, 13f);
		((Spinner) activity.findViewById(R.id.SPWeightUnit)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.ETWeeklyWeight)).setText("132");
		activity.findViewById(R.id.BSaveWeight).performClick();
		// A record splits on ", " into the week, the weight and the trailing newline.
		String[] saved = new String(Files.readAllBytes(weights.toPath())).split(", ");
		assertEquals("13", saved[0]);
		// As MainActivity takes 132 lbs before pregnancy for 60 kg: no gain
		assertEquals(60f, Float.parseFloat(saved[1]), 1e-4f);
		// So the plotted gain over the 60 kg PreWeight is zero.
		assertEquals(0f, activity.SimpleXYSeries4.getY(0).floatValue(), 1e-4f);
	}

	@Test
	public void deleteRemovesTheLogAndReopeningPlotsASavedOne() throws Exception {
		// FileWriter does not create folders, so DCIM/MyZBaby must exist first.
		weights.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(weights)) { w.write("12, 60.5, \n16, 63, \n"); }
		WeightPlotActivity activity = open(22f, 13f);
		SimpleXYSeries4 mine = activity.SimpleXYSeries4;
		assertEquals(2, mine.size());
		assertEquals(16, mine.getX(1).intValue());
		// Loaded records plot the same way as saved ones: 63 - 60 = 3 at week 16.
		assertEquals(3f, mine.getY(1).floatValue(), 1e-4f);

		activity.findViewById(R.id.BDeleteData).performClick();
		assertFalse(weights.exists());
		assertFalse(plot(activity).getSeriesSet().contains(mine));
		// Only the user's series is removed; the two band curves and the week marker remain.
		assertEquals(3, plot(activity).getSeriesSet().size());
	}
}
