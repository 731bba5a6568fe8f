// Stand-in for MPAndroidChart 3.0.x's PieData, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
