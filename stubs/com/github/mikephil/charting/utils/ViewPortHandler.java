// Stand-in for MPAndroidChart 2.x's ViewPortHandler: only the type XAxisValueFormatter names; it
// holds nothing, as no chart is drawn.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
