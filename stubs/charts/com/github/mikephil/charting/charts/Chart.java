// Stand-in for MPAndroidChart 3.0.x's Chart (the base of BarChart and PieChart), whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A View that keeps its data and draws it plainly: the legend along the top, the chart below.
 * Animation, description and selection calls are accepted and change nothing else.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("0.0");

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    private T data;
    private OnChartValueSelectedListener listener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
    }

    /**
     * The listener is kept but never called, because this stub handles no touch or selection;
     * MPAndroidChart calls it when a value is tapped.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /**
     * Draws at once with no animation, unlike MPAndroidChart, which animates the values in along
     * the Y axis over the given time.
     */
    public void animateY(int durationMillis) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    /** Draws the chart itself in the area below top. */
    abstract void drawChart(Canvas canvas, float top);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn, unlike MPAndroidChart, which writes a no-data
        // message in the view.
        if (data != null) {
            drawChart(canvas, drawLegend(canvas));
        }
    }

    float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The text over an entry: the data's value formatter, else one decimal. */
    String valueText(Entry e, int dataSetIndex) {
        IValueFormatter f = data.getValueFormatter();
        return f != null ? f.getFormattedValue(e.getY(), e, dataSetIndex, viewPortHandler)
                : DEFAULT_FORMAT.format(e.getY());
    }

    /** Returns the y below the legend. */
    private float drawLegend(Canvas canvas) {
        List<LegendEntry> entries = new ArrayList<>(Arrays.asList(legend.getEntries()));
        if (entries.isEmpty()) {
            for (DataSet<?> set : data.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    entries.add(new LegendEntry(set.getLabel(), null, 0f, 0f, null, set.getColor()));
                }
            }
        }
        if (!legend.isEnabled() || entries.isEmpty()) {
            return 0f;
        }
        float size = dp(legend.getTextSize());
        float gap = dp(4);
        float x = gap;
        float y = gap;
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (LegendEntry entry : entries) {
            paint.setColor(entry.formColor);
            canvas.drawRect(x, y, x + size, y + size, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(entry.label, x + size + gap, y + size * 0.85f, paint);
            if (legend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
                y += size + gap;
            } else {
                x += size + 3 * gap + paint.measureText(entry.label);
            }
        }
        return legend.getOrientation() == Legend.LegendOrientation.VERTICAL ? y : y + size + gap;
    }
}
