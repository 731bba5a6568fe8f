// Stand-in for MPAndroidChart 3.0.x's Legend, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.components;

/**
 * Drawn along the top of the chart: the custom entries when set, else each data set's label.
 * Placement settings are accepted and ignored, except that a vertical legend stacks its entries.
 */
public class Legend {

    public enum LegendForm { SQUARE }

    public enum LegendPosition { RIGHT_OF_CHART }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private boolean enabled = true;
    private LegendEntry[] custom = new LegendEntry[0];
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCustom(LegendEntry[] entries) {
        custom = entries;
    }

    /** The custom entries; empty when none were set. */
    public LegendEntry[] getEntries() {
        return custom;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setPosition(LegendPosition position) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setDrawInside(boolean inside) {
    }

    public void setXOffset(float offset) {
    }

    public void setYOffset(float offset) {
    }

    public void setYEntrySpace(float space) {
    }
}
