/*
 * Plots user-recorded points as a chart series: x comes from week and y from weight minus
 * startweight, and each getter returns 0 when the MyZBaby folder under DCIM on external storage is
 * absent, re-checking it on every call. The point count comes from num.
 */
package com.alsarix.zbaby;

import android.os.Environment;

import com.androidplot.series.XYSeries;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class SimpleXYSeries4 implements XYSeries {
	private static double[] vals;
	int[] week;
	float[] weight;
	public float startweight;
	
	String XYData;
	int num;
	File myDir;

	public Number getX(int index) {
		myDir = new File(
				Environment.getExternalStorageDirectory(),
				"/DCIM/MyZBaby");
		if (myDir.exists()) {
			return week[index];
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Reads comma-separated week,weight pairs into the arrays in file order, stopping at the first
	 * token that is not an integer; a missing file only clears XYData.
	 */
	private void readfile(File file)
	{
		if (file.exists()) {
			try {
				int count=0;
				Scanner st = new Scanner(file).useDelimiter(",");
				
				while (st.hasNextInt())
				    {
					week[count] = st.nextInt();
					weight[count] = st.nextFloat();
					count++;
				    }
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			XYData = "";
		}
	}

	public int size() {
		return num ;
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
		myDir = new File(
				Environment.getExternalStorageDirectory(),
				"/DCIM/MyZBaby");
		if (myDir.exists()) {
			// Reports gain over startweight; e.g. weight 62.5 with startweight 60 plots 2.5.
			return weight[index]-startweight;
		}
		else
		{
			return 0;
		}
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

		return "My Weight";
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
