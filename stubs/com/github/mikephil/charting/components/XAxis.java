/*
 * Stand-in for MPAndroidChart's XAxis (the library is not served here): the chart's x axis, which
 * this stand-in does not draw.
 */
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
