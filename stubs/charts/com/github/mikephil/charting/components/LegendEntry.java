// Stand-in for MPAndroidChart 3.0.x's LegendEntry, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/** Only the label and colour are drawn; the form settings are ignored. */
public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
