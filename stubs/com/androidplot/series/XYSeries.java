/*
 * Stand-in for androidplot 0.5's com.androidplot.series.XYSeries, which no registry serves. It
 * extends 0.6.1's XYSeries, so XYPlot draws the app's series, and declares the bounds that the
 * app's series give and 0.6.1 no longer asks for.
 */
package com.androidplot.series;

public interface XYSeries extends com.androidplot.xy.XYSeries {
	Number getMinX();

	Number getMaxX();

	Number getMinY();

	Number getMaxY();
}
