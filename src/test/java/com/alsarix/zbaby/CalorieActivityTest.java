/*
 * Robolectric tests for CalorieActivity. Each test starts the activity with fixed pre-pregnancy
 * extras plus a chosen BMI and week, then reads the text views it fills. They pin the BMI band
 * wording, the daily calories for each exercise level and week range, and the button that opens
 * the food table in CalorieActivity2.
 */
package com.alsarix.zbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalorieActivityTest {

	/** Started with the extras that MainActivity.CalorieClickHandler gives it: 60 kg, 1.6 m, 30 years. */
	private CalorieActivity open(float bmi, float week) {
		// Only BMI and week vary between tests; the fixed weight, height and age keep the base
		// figure at 1384.6 throughout.
		Intent intent = new Intent().putExtra("BMI", bmi).putExtra("WeekPregnant", week).putExtra("PreWeight", 60f)
				.putExtra("PreHeight", 1.6f).putExtra("PreAge", 30f);
		// setup() creates, starts, resumes and shows the activity, so the texts are filled before
		// the first assertion.
		return Robolectric.buildActivity(CalorieActivity.class, intent).setup().get();
	}

	private String text(CalorieActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBandAndTheCaloriesOfTheChosenExercise() {
		// 23.4375 is 60 / 1.6², the BMI MainActivity passes for these inputs; it is shown rounded
		// to 23.44.
		CalorieActivity activity = open(23.4375f, 10.43f);
		assertEquals("BMI = 23.44, You are normal weight", text(activity, R.id.TVBMI2));
		// Harris-Benedict base 1384.6, times 1.5 for normal exercise, plus 300 up to week 12
		assertEquals("You are 10 weeks Pregnancy, You should take 2376.90 calories per day.", text(activity, R.id.YourCalorie));

		Spinner exercise = (Spinner) activity.findViewById(R.id.spinnerC);
		// Position 0 multiplies by 2.0 instead of 1.5: 1384.6 × 2.0 + 300 = 3069.20.
		exercise.setSelection(0);
		// The spinner's listener is reached through the main looper, so idling it runs the
		// recalculation before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(activity, R.id.YourCalorie).contains(" 3069.20 calories"));
		// Position 2 multiplies by 1.2: 1384.6 × 1.2 + 300 = 1961.52.
		exercise.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(activity, R.id.YourCalorie).contains(" 1961.52 calories"));
	}

	@Test
	public void theExtraCaloriesFollowTheWeekAndTheBandFollowsTheBmi() {
		// Week 12 still adds 300, so the total equals that of week 10.43. The BMI does not enter
		// the calorie figure; BMI 17 only changes the band to underweight.
		CalorieActivity week12 = open(17f, 12f);
		assertEquals("BMI = 17.00, You are underweight", text(week12, R.id.TVBMI2));
		assertTrue(text(week12, R.id.YourCalorie).contains(" 2376.90 calories"));
		// Weeks 12.5 and 24 both add 350 instead of 300: 2076.9 + 350 = 2426.90.
		assertTrue(text(open(22f, 12.5f), R.id.YourCalorie).contains(" 2426.90 calories"));
		assertTrue(text(open(22f, 24f), R.id.YourCalorie).contains(" 2426.90 calories"));
		CalorieActivity week30 = open(26f, 30f);
		assertEquals("BMI = 26.00, You are overweight", text(week30, R.id.TVBMI2));
		// Week 30 adds 500: 2076.9 + 500 = 2576.90.
		assertTrue(text(week30, R.id.YourCalorie).contains(" 2576.90 calories"));
	}

	@Test
	public void theFoodButtonOpensTheCalorieTable() {
		CalorieActivity activity = open(22f, 10f);
		activity.findViewById(R.id.BFoodCalorie).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CalorieActivity2.class.getName(), intent.getComponent().getClassName());
		CalorieActivity2 table = Robolectric.buildActivity(CalorieActivity2.class, intent).setup().get();
		StringBuilder shown = new StringBuilder();
		// collect flattens every TextView under the content root, in layout order, into cells each
		// followed by '|'.
		collect(table.findViewById(android.R.id.content), shown);
		// Expects one row's name, serving and calories in adjacent text views. On failure the
		// message prints everything that was shown.
		assertTrue(shown.toString(), shown.toString().contains("|Banana|1 medium (118 g)|105|"));
	}

	/**
	 * Walks the view tree depth first, visiting children in index order.
	 */
	private void collect(View view, StringBuilder out) {
		if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}
}
