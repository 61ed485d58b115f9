// Stand-in for MPAndroidChart 2.x's XAxisValueFormatter: turns an x label into the text shown.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {
  String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
