// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served here): a plain
// view with only the members the app calls. It draws each data set as a line (straight or cubic),
// its fill drawable under the line, the left and x axis labels through their value formatters, the
// axis and grid lines that are enabled, and the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * density);
    }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public XAxis getXAxis() { return xAxis; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public LineData getData() { return data; }
    public LineData getLineData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /** The stand-in draws neither borders nor a grid background, and takes no touches. */
    public void setDrawBorders(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setTouchEnabled(boolean enabled) { }

    /** Values are read when drawing, so nothing needs recomputing. */
    public void notifyDataSetChanged() { }

    @Override
    protected void onDraw(Canvas canvas) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        if (xMin > xMax) {
            paint.setColor(0xFF888888);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float spread = Math.max(yMax - yMin, 1f);
        yMin -= spread * 0.1f;
        // Only a maximum set on the left axis is used here. The bottom always comes from the data
        // less a tenth of the spread, whereas MPAndroidChart also honours a fixed axis minimum.
        yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? yMax + spread * 0.1f : axisLeft.getAxisMaximum();
        if (xMax == xMin) xMax = xMin + 1;

        float gap = 4 * density;
        float textHeight = paint.descent() - paint.ascent();
        String[] yLabels = new String[Math.max(axisLeft.getLabelCount(), 2)];
        float labelWidth = 0;
        for (int i = 0; i < yLabels.length; i++) {
            yLabels[i] = axisLeft.getValueFormatter().getFormattedValue(yMin + (yMax - yMin) * i / (yLabels.length - 1));
            labelWidth = Math.max(labelWidth, paint.measureText(yLabels[i]));
        }
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelHeight = xAxis.isDrawLabelsEnabled() ? textHeight + gap : 0;
        RectF content = new RectF(
                gap + (axisLeft.isDrawLabelsEnabled() ? labelWidth + gap : 0),
                gap + textHeight / 2 + (xOnTop ? xLabelHeight : 0),
                getWidth() - gap - paint.measureText(xAxis.getValueFormatter().getFormattedValue(xMax)) / 2,
                getHeight() - gap - (xOnTop ? 0 : xLabelHeight));

        paint.setStrokeWidth(density);
        for (int i = 0; i < yLabels.length; i++) {
            float y = content.bottom - content.height() * i / (yLabels.length - 1);
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabels[i], content.left - gap, y + textHeight / 3, paint);
            }
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(0x33000000);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        // This stub always draws five evenly spaced x labels and grid lines. MPAndroidChart
        // instead derives their number and positions from the x axis's label count and interval
        // rounding.
        int xCount = 5;
        for (int i = 0; i < xCount; i++) {
            float x = content.left + content.width() * i / (xCount - 1);
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                String label = xAxis.getValueFormatter().getFormattedValue(xMin + (xMax - xMin) * i / (xCount - 1));
                canvas.drawText(label, x, xOnTop ? content.top - gap - paint.descent() : content.bottom + gap - paint.ascent(), paint);
            }
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0x33000000);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        paint.setColor(0xFF888888);
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        // Only the right axis line is drawn, never its labels or grid lines. MPAndroidChart draws
        // those while the right axis is enabled.
        if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = xOnTop ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }

        // No legend is drawn even though getLegend exposes one, unlike MPAndroidChart, which draws
        // it unless it is disabled.
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set, content, xMin, xMax, yMin, yMax);
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right, content.bottom - gap, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set, RectF content, float xMin, float xMax, float yMin, float yMax) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        int n = values.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = content.left + (values.get(i).getX() - xMin) / (xMax - xMin) * content.width();
            ys[i] = content.bottom - (values.get(i).getY() - yMin) / (yMax - yMin) * content.height();
        }
        // Cubic: control points along the neighbours' direction (intensity 0.2).
        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int before = Math.max(i - 2, 0), after = Math.min(i + 1, n - 1);
                line.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * 0.2f, ys[i - 1] + (ys[i] - ys[before]) * 0.2f,
                        xs[i] - (xs[after] - xs[i - 1]) * 0.2f, ys[i] - (ys[after] - ys[i - 1]) * 0.2f, xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        float firstX = xs[0], lastX = xs[n - 1];
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
            } else {
                canvas.drawColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) canvas.drawCircle(xs[i], ys[i], 4 * density, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
