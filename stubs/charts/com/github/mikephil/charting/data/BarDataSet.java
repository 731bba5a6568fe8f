// Stand-in for MPAndroidChart 3.0.x's BarDataSet, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
