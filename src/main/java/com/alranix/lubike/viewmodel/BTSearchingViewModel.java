/*
 * Collects RSSI samples, plots the latest ones on a line chart and publishes a distance estimate
 * every two seconds. addRssi appends each sample to two lists. One is a window of at most 20
 * samples that rebuilds the chart's single data set. The other is a growing history that the timer
 * task averages and passes, with the values from setBtParams, to Utils.calcDistanceForRSSI. The
 * result goes into the observable distance field. initChart has to run before the first addRssi,
 * and destroy stops the timer that the constructor starts.
 */
package com.alranix.lubike.viewmodel;

import android.databinding.ObservableField;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.alranix.lubike.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BTSearchingViewModel {
    private static final String TAG = "BTSearchingViewModel";
    private LineChart mChart;
    private ArrayList<ILineDataSet> mDataSets;
    /**
     * Window shown on the chart, trimmed to MAX_CHART_NUM by updateChart.
     */
    private ArrayList<Integer> mRssiss = new ArrayList<>();
    private static final int MAX_CHART_NUM = 20;
    private float mBta;
    private float mBtn;
    /**
     * Every sample since construction; nothing removes entries, so each tick averages the whole
     * history.
     */
    private ArrayList<Integer> computeDistanceContainer = new ArrayList<>();
    /**
     * Milliseconds between distance updates.
     */
    private static final long period = 2000;

    public final ObservableField<String> distance = new ObservableField<>();

    private Timer mTimer = new Timer();

    public BTSearchingViewModel() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handleData();
            }
        };
        // Shows "0" until the first tick, which runs immediately because the delay is 0.
        distance.set("0");
        mTimer.schedule(task, 0, period);
    }

    // Averages all collected RSSI samples and converts the mean into a distance string. It runs on
    // the timer's thread and addRssi on the GATT callback's, so both hold this model's lock.
    private synchronized void handleData() {
        int sum = 0;
        for (int i = 0; i < computeDistanceContainer.size(); i++) {
            sum += computeDistanceContainer.get(i);
        }
        float ave = 0;
        // With no samples yet the mean stays 0 rather than dividing by zero.
        if (computeDistanceContainer.size() > 0) {
            ave = sum * 1.0f / computeDistanceContainer.size();
        }
        // mBta and mBtn are 0 until setBtParams is called.
        distance.set(Utils.calcDistanceForRSSI(mBta, mBtn, ave));
    }


    public synchronized void addRssi(int rssi) {
        mRssiss.add(rssi);
        computeDistanceContainer.add(rssi);
        updateChart();
    }

    private void updateChart() {
        // Only the first call finds no chart data; it builds the data set from mRssiss.get(0),
        // which addRssi has just added.
        if (mChart.getLineData() != null) {
            // The single data set is replaced on every sample rather than appended to.
            mChart.getLineData().removeDataSet(0);
            // The list can exceed the limit by at most one, since this runs after each add: the
            // 21st sample makes 21 entries, so the oldest is dropped, leaving 20 plotted at x =
            // 0..19.
            if (mRssiss.size() > MAX_CHART_NUM) {
                mRssiss.remove(0);
            }
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < mRssiss.size(); i++) {
                values.add(new Entry(i, mRssiss.get(i)));
            }
            LineDataSet lineDataSet = new LineDataSet(values, "RSSI实时强度");
            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawValues(false);
            mChart.getLineData().addDataSet(lineDataSet);
        } else {
            ArrayList<Entry> values = new ArrayList<>();
            values.add(new Entry(0, mRssiss.get(0)));
            LineDataSet lineDataSet = new LineDataSet(values, "RSSI实时强度");
            lineDataSet.setDrawFilled(true);
            mDataSets = new ArrayList<>();
            mDataSets.add(lineDataSet);
            LineData data = new LineData(mDataSets);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawValues(false);
            mChart.setData(data);
        }
        mChart.notifyDataSetChanged();
        // Scrolls to the newest point so the latest sample stays in view.
        mChart.moveViewToX(mChart.getLineData().getEntryCount());
    }


    /**
     * Must run before addRssi, since updateChart dereferences mChart.
     */
    public void initChart(LineChart lineChart) {
        mChart = lineChart;
        mChart.setTouchEnabled(false);
        mChart.getDescription().setEnabled(false);
        mChart.getXAxis().setEnabled(false);
        mChart.setNoDataText("暂时尚无数据");
    }

    /**
     * Once cancelled, the timer is not recreated, so distance stops updating for this instance.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Read on every timer tick, so new values take effect at the next update.
     */
    public void setBtParams(float bta, float btn) {
        this.mBta = bta;
        this.mBtn = btn;
    }
}
