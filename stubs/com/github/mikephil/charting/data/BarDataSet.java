// Stand-in for MPAndroidChart 2.x's BarDataSet: a set of bar entries with its label and colour
// (see DataSet) and a highlight switch.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

  private boolean mHighlightEnabled = true;

  public BarDataSet(List<BarEntry> entries, String label) {
    super(entries, label);
  }

  public void setHighlightEnabled(boolean enabled) {
    mHighlightEnabled = enabled;
  }
}
