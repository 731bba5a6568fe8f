// Stand-in for MPAndroidChart 3.0.x's BarData, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /** One group: every set's bar with its space, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSets().size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Entry i of every set goes to group i, which starts at fromX + i * group width: half the
     * group space, then each set's bar centred in its bar width plus bar space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int s = 0; s < getDataSets().size(); s++) {
            BarDataSet set = getDataSets().get(s);
            float offset = groupSpace / 2f + s * (barWidth + barSpace) + (barWidth + barSpace) / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + offset);
            }
        }
    }
}
