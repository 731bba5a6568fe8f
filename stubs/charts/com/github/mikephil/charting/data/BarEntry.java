// Stand-in for MPAndroidChart 3.0.x's BarEntry, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
