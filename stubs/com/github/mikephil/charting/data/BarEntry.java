// Stand-in for MPAndroidChart 2.x's BarEntry: one bar's value at an x index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

  public BarEntry(float value, int xIndex) {
    super(value, xIndex);
  }
}
