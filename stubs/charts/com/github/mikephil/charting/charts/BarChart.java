// Stand-in for MPAndroidChart 3.0.x's BarChart, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Bars as rectangles in their set's colours, x across the x axis range (else the data's), height
 * up to the left axis maximum (else the data maximum), the value over each bar and the x labels
 * under them. Zoom, scale and touch settings are accepted and ignored.
 */
public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float extraTopOffset;
    private float extraBottomOffset;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * Settings made on the right axis never affect drawing in this stub, unlike MPAndroidChart,
     * which draws the right axis and its labels while it is enabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** See BarData.groupBars: group i starts at fromX + i * group width. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        getData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** In dp, kept free above the bars. */
    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    /** In dp, kept free under the x labels. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * Ignored in this stub, unlike MPAndroidChart, where true draws a shaded full-height bar
     * behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * Ignored in this stub, unlike MPAndroidChart, where true fills the grid area with the grid
     * background colour.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    void drawChart(Canvas canvas, float top) {
        BarData data = getData();
        float half = data.getBarWidth() / 2f;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0f, maxY = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = maxX = 0f;
        }
        float x0 = Float.isNaN(xAxis.getAxisMinimum()) ? minX - half : xAxis.getAxisMinimum();
        float x1 = Float.isNaN(xAxis.getAxisMaximum()) ? maxX + half : xAxis.getAxisMaximum();
        float y0 = Float.isNaN(axisLeft.getAxisMinimum()) ? minY : axisLeft.getAxisMinimum();
        float y1 = Float.isNaN(axisLeft.getAxisMaximum()) ? maxY : axisLeft.getAxisMaximum();
        if (x1 <= x0) {
            x1 = x0 + 1f;
        }
        if (y1 <= y0) {
            y1 = y0 + 1f;
        }
        float valueSize = dp(data.getValueTextSize());
        float labelSize = dp(xAxis.getTextSize());
        float left = dp(8);
        float width = getWidth() - 2 * left;
        float plotTop = top + dp(extraTopOffset) + valueSize + dp(4);
        float plotBottom = getHeight() - dp(extraBottomOffset) - labelSize - dp(8);
        float xScale = width / (x1 - x0);
        float yScale = (plotBottom - plotTop) / (y1 - y0);
        float base = plotBottom - (Math.max(y0, Math.min(y1, 0f)) - y0) * yScale;

        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.clipRect(left, 0, left + width, getHeight());
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = left + (e.getX() - half - x0) * xScale;
                float r = left + (e.getX() + half - x0) * xScale;
                float t = plotBottom - (Math.max(y0, Math.min(y1, e.getY())) - y0) * yScale;
                paint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(t, base), r, Math.max(t, base), paint);
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(valueSize);
                canvas.drawText(valueText(e, s), (l + r) / 2f, Math.min(t, base) - dp(2), paint);
            }
        }
        if (xAxis.isEnabled()) {
            IAxisValueFormatter f = xAxis.getValueFormatter();
            float shift = xAxis.isCenterAxisLabelsEnabled() ? 0.5f : 0f;
            paint.setColor(0xFF000000);
            paint.setTextSize(labelSize);
            for (int k = (int) Math.ceil(x0 - shift); k + shift <= x1; k++) {
                String label = f != null ? f.getFormattedValue(k, xAxis) : DEFAULT_FORMAT.format(k);
                canvas.drawText(label, left + (k + shift - x0) * xScale, plotBottom + labelSize + dp(2), paint);
            }
        }
        canvas.restore();
    }
}
