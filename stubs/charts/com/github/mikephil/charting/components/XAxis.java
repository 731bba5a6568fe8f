// Stand-in for MPAndroidChart 3.0.x's XAxis, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.components;

/** Labels are drawn at each whole value under the bars (between two whole values when centred). */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM, TOP_INSIDE }

    public int mLabelWidth;
    public int mLabelHeight;

    private boolean centerAxisLabels;
    private float textSize = 10f;

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelRotationAngle(float angle) {
    }
}
