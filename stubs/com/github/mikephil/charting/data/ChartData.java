// Stand-in for MPAndroidChart 2.x's chart data base: the x labels and the data sets of one chart.
// BarData and LineData extend it.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChartData<D extends DataSet<?>> {

  private final List<String> mXLabels;
  private final List<D> mDataSets = new ArrayList<>();

  protected ChartData(List<String> xLabels) {
    mXLabels = Collections.unmodifiableList(new ArrayList<>(xLabels));
  }

  protected void add(D dataSet) {
    mDataSets.add(dataSet);
  }

  /** For tests: the x labels, in the order given. */
  public List<String> getXLabels() {
    return mXLabels;
  }

  /** For tests: the data sets, in the order given. */
  public List<D> getDataSets() {
    return Collections.unmodifiableList(mDataSets);
  }
}
