/*
 * Stand-in for MPAndroidChart's LineChart (the library is not served here): only the members that
 * LuBike calls. It holds its LineData for real and draws each data set as a plain line.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private final Description mDescription = new Description();
    private final XAxis mXAxis = new XAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    /**
     * Empty here, whereas MPAndroidChart's default no-data text is "No chart data available.".
     */
    private String mNoDataText = "";
    private boolean mTouchEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.rgb(30, 136, 229));
        mPaint.setStrokeWidth(4);
        mPaint.setTextSize(32);
    }

    public LineData getLineData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        postInvalidate();
    }

    public void notifyDataSetChanged() {
        postInvalidate();
    }

    /**
     * The whole x range is always in view here, so there is nothing to scroll.
     */
    public void moveViewToX(float xValue) {
        postInvalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return mTouchEnabled && super.onTouchEvent(event);
    }

    public Description getDescription() {
        return mDescription;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Empty data also shows the no-data text here, drawn from the left edge. MPAndroidChart
        // shows it only when the data is null, and centres it.
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText(mNoDataText, 0, getHeight() / 2f, mPaint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        float xScale = getWidth() / Math.max(1f, maxX - minX);
        float yScale = getHeight() / Math.max(1f, maxY - minY);
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 1; i < set.getEntryCount(); i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine((a.getX() - minX) * xScale, getHeight() - (a.getY() - minY) * yScale,
                        (b.getX() - minX) * xScale, getHeight() - (b.getY() - minY) * yScale, mPaint);
            }
        }
    }
}
