// Stand-in for MPAndroidChart 3.0.x's PieChart, whose library (JitPack only) can't be had here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** Slices proportional to the values, clockwise from the top, in the set's colours, values on them. */
public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private float holeRadius = 50f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /**
     * Ignored here, so no translucent ring is drawn round the hole; MPAndroidChart draws one at
     * this percent of the radius.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    @Override
    void drawChart(Canvas canvas, float top) {
        PieDataSet set = getData().getDataSets().get(0);
        float total = 0f;
        for (PieEntry e : set.getValues()) {
            total += Math.abs(e.getY());
        }
        float radius = Math.min(getWidth(), getHeight() - top) / 2f - dp(8);
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = top + (getHeight() - top) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float hole = drawHole ? radius * holeRadius / 100f : 0f;
        float textRadius = drawHole ? (radius + hole) / 2f : radius * 0.6f;
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getY()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        paint.setColor(getData().getValueTextColor());
        paint.setTextSize(dp(getData().getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float mid = (float) Math.toRadians(angle + 180f * Math.abs(e.getY()) / total);
            canvas.drawText(valueText(e, 0), cx + textRadius * (float) Math.cos(mid),
                    cy + textRadius * (float) Math.sin(mid) + paint.getTextSize() / 3f, paint);
            angle += 360f * Math.abs(e.getY()) / total;
        }
    }
}
