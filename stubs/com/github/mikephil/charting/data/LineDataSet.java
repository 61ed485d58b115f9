// Stand-in for MPAndroidChart 2.x's LineDataSet: a set of line entries with its label and colour
// (see DataSet) and its line settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

  private boolean mDrawCircles = true;
  private float mLineWidth = 1f;
  private boolean mDrawHighlightIndicators = true;

  public LineDataSet(List<Entry> entries, String label) {
    super(entries, label);
  }

  public void setDrawCircles(boolean enabled) {
    mDrawCircles = enabled;
  }

  public void setLineWidth(float width) {
    mLineWidth = width;
  }

  public void setDrawHighlightIndicators(boolean enabled) {
    mDrawHighlightIndicators = enabled;
  }
}
