// Stand-in for MPAndroidChart 2.x's Legend: keeps the legend settings a chart is given; draws
// nothing. The legend's entries are the data sets' labels and colours.
package com.github.mikephil.charting.components;

public class Legend {

  public enum LegendPosition {
    BELOW_CHART_LEFT
  }

  public enum LegendForm {
    SQUARE
  }

  private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
  private LegendForm mForm = LegendForm.SQUARE;
  private float mFormSize;
  private float mTextSize;
  private float mXEntrySpace;
  private boolean mEnabled = true;

  public void setPosition(LegendPosition position) {
    mPosition = position;
  }

  public void setForm(LegendForm form) {
    mForm = form;
  }

  public void setFormSize(float size) {
    mFormSize = size;
  }

  public void setTextSize(float size) {
    mTextSize = size;
  }

  public void setXEntrySpace(float space) {
    mXEntrySpace = space;
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }

  /** For tests: whether the legend is shown. */
  public boolean isEnabled() {
    return mEnabled;
  }
}
