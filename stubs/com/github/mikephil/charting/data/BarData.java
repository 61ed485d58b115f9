// Stand-in for MPAndroidChart 2.x's BarData: a bar chart's x labels and bar data sets.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

  public BarData(List<String> xLabels) {
    super(xLabels);
  }

  public BarData(List<String> xLabels, BarDataSet dataSet) {
    super(xLabels);
    add(dataSet);
  }

  public void addDataSet(BarDataSet dataSet) {
    add(dataSet);
  }
}
