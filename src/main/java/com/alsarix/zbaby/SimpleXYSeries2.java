/*
 * Serves the same layout as the "Minimum" series from its own table, titled "Maximum": pos chooses
 * one of three 21-value rows and index i plots at x = 2i.
 */
package com.alsarix.zbaby;

import com.androidplot.series.XYSeries;

public class SimpleXYSeries2 implements XYSeries {
	private static final double[][] vals = new double[][] { { 0, 0.21, 0.42, 0.63, 0.84, 1.05, 2.08, 3.11, 4.14, 5.17, 6.53, 7.89, 9.25, 10.61, 11.97, 13, 14.03, 15.06, 16.1, 17.14, 18.18 },
			{ 0, 0.18, 0.36, 0.54, 0.72, 0.9, 1.8, 2.7, 3.6, 4.5, 5.7, 6.9, 8.1, 9.3, 10.5, 11.4, 12.3, 13.2, 14.1, 15, 15.91},
			{ 0, 0.13, 0.26, 0.39, 0.39, 0.52, 1.17, 1.82, 2.47, 3.12, 3.98, 4.84, 5.7, 6.56, 7.42, 8.07, 8.72, 9.38, 10.04, 10.7, 11.36},};
	/**
	 * Must stay 0, 1 or 2 because it selects the row of vals; size() then returns 21.
	 */
	public int pos = 0;

	public Number getX(int index) {
		return index*2;
	}

	public int size() {
		return vals[pos].length;
	}

	public void onReadBegin() {
	}

	public void onReadEnd() {
	}

	public Number getY(int index) {
		if (index < 0 || index > 20) {
			throw new IllegalArgumentException(
					"Only values between 0 and 9 are allowed.");
		}
		// Example: pos 0, index 10 gives y 6.53 at x 20.
		return vals[pos][index];
	}

	@Override
	public Number getMinX() {

		return 0;
	}

	@Override
	public Number getMaxX() {

		return 40;
	}

	@Override
	public String getTitle() {

		return "Maximum";
	}

	@Override
	public Number getMinY() {

		return 0;
	}

	@Override
	public Number getMaxY() {

		return 20;
	}

}
