// Stand-in for MPAndroidChart 3.0.x's IAxisValueFormatter, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Writes an axis label for a value on the axis. */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
