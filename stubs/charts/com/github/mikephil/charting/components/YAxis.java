// Stand-in for MPAndroidChart 3.0.x's YAxis, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.components;

/** The left axis gives the bars' value range; no Y labels are drawn. */
public class YAxis extends AxisBase {

    public void setSpaceTop(float percent) {
    }
}
