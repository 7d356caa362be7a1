/*
 * Draws a vertical marker: its two points both sit at x = pos, with y 0 and 20, so the line spans
 * the whole Y axis.
 */
package com.alsarix.zbaby;

import com.androidplot.series.XYSeries;

public class SimpleXYSeries3 implements XYSeries {
	private static final double[]vals = new double[] {0, 20};
	/**
	 * Set this to move the marker; e.g. pos 12 draws a line from (12, 0) to (12, 20).
	 */
	public float pos;
	

	public Number getX(int index) {
		return pos;
	}

	public int size() {
		return 2;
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
		return vals[index];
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

		return "Week Pregnant";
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
