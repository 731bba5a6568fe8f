// Stand-in for MPAndroidChart 3.0.x's ViewPortHandler, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.utils;

/** Handed to value formatters; it carries nothing here. */
public class ViewPortHandler {
}
