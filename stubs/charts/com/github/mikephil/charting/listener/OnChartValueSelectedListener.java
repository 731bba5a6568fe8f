// Stand-in for MPAndroidChart 3.0.x's OnChartValueSelectedListener, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Kept by the chart; this stand-in takes no touches, so it is never called. */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
