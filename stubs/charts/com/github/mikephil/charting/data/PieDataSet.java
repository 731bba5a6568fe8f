// Stand-in for MPAndroidChart 3.0.x's PieDataSet, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }
}
