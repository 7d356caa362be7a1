/*
 * Supplies one of three fixed curves to an Androidplot chart: pos picks the row, each index i
 * plots at x = 2i with y from that row, and the axis bounds stay at 0–40 by 0–20.
 */
package com.alsarix.zbaby;

import com.androidplot.series.XYSeries;

public class SimpleXYSeries implements XYSeries {
	private static final double[][] vals = new double[][] { { 0, 0.14, 0.28, 0.42, 0.56, 0.7, 1.42, 2.14, 2.86, 3.58, 4.54, 5.5, 6.46, 7.42, 8.38, 9.1, 9.82, 10.54, 11.27, 12, 12.73 },
			{ 0, 0.13, 0.26, 0.39, 0.52, 0.65, 1.29, 1.93, 2.57, 3.21, 4.06, 4.91, 5.76, 6.61, 7.46, 8.11, 8.76, 9.41, 10.06, 10.71, 11.36},
			{ 0, 0.08, 0.16, 0.24, 0.32, 0.4, 0.79, 1.18, 1.57, 1.96, 2.46, 2.96, 3.46, 3.96, 4.46, 4.85, 5.24, 5.63, 6.02, 6.42, 6.82},};
	/**
	 * Row selector; only 0, 1 or 2 index vals, and it is read on every size and getY call.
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

	/**
	 * Example: pos 1, index 5 gives y 0.65 at x 10.
	 */
	public Number getY(int index) {
		if (index < 0 || index > 20) {
			throw new IllegalArgumentException(
					"Only values between 0 and 9 are allowed.");
		}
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

		return "Minimum";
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
