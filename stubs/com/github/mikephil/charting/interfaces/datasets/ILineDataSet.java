/*
 * Stand-in for MPAndroidChart's ILineDataSet (the library is not served here): what the chart reads
 * of a line data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);
}
