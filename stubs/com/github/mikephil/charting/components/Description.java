/*
 * Stand-in for MPAndroidChart's Description (the library is not served here): the chart's caption,
 * which this stand-in does not draw.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
