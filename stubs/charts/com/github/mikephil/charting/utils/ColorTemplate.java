// Stand-in for MPAndroidChart 3.0.x's ColorTemplate, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(193, 37, 82), Color.rgb(255, 128, 0), Color.rgb(240, 200, 0),
            Color.rgb(76, 160, 60), Color.rgb(30, 120, 200)
    };
}
