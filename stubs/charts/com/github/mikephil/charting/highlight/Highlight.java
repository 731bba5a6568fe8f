// Stand-in for MPAndroidChart 3.0.x's Highlight, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.highlight;

/** Handed to OnChartValueSelectedListener; this stand-in never highlights. */
public class Highlight {
}
