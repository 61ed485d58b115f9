// Stand-in for MPAndroidChart 2.x's XAxis: keeps the x axis settings a chart is given, with the
// formatter that turns its labels into text; draws nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

public class XAxis {

  public enum XAxisPosition {
    TOP
  }

  private int mLabelsToSkip;
  private XAxisPosition mPosition = XAxisPosition.TOP;
  private float mLabelRotationAngle;
  private boolean mDrawGridLines = true;
  private int mTextColor = 0xff000000;
  private XAxisValueFormatter mValueFormatter;

  public void setLabelsToSkip(int count) {
    mLabelsToSkip = count;
  }

  public void setPosition(XAxisPosition position) {
    mPosition = position;
  }

  public void setLabelRotationAngle(float angle) {
    mLabelRotationAngle = angle;
  }

  public void setDrawGridLines(boolean enabled) {
    mDrawGridLines = enabled;
  }

  public void setTextColor(int color) {
    mTextColor = color;
  }

  public void setValueFormatter(XAxisValueFormatter formatter) {
    mValueFormatter = formatter;
  }

  /** For tests: how many labels are skipped between two shown ones. */
  public int getLabelsToSkip() {
    return mLabelsToSkip;
  }

  /** For tests: the formatter given, or null. */
  public XAxisValueFormatter getValueFormatter() {
    return mValueFormatter;
  }
}
