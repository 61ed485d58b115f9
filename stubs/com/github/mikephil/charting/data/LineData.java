// Stand-in for MPAndroidChart 2.x's LineData: a line chart's x labels and its line data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

  public LineData(List<String> xLabels, LineDataSet dataSet) {
    super(xLabels);
    add(dataSet);
  }
}
