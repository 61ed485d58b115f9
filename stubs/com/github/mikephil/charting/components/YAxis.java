// Stand-in for MPAndroidChart 2.x's YAxis: keeps the y axis settings a chart is given, with the
// formatter that turns its values into text; draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis {

  public enum YAxisLabelPosition {
    OUTSIDE_CHART
  }

  private boolean mEnabled = true;
  private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
  private float mAxisMinValue = Float.NaN;
  private int mTextColor = 0xff000000;
  private YAxisValueFormatter mValueFormatter;

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }

  public void setPosition(YAxisLabelPosition position) {
    mPosition = position;
  }

  public void setAxisMinValue(float min) {
    mAxisMinValue = min;
  }

  public void setTextColor(int color) {
    mTextColor = color;
  }

  public void setValueFormatter(YAxisValueFormatter formatter) {
    mValueFormatter = formatter;
  }

  /** For tests: whether the axis is shown. */
  public boolean isEnabled() {
    return mEnabled;
  }

  /** For tests: the formatter given, or null. */
  public YAxisValueFormatter getValueFormatter() {
    return mValueFormatter;
  }
}
