// Stand-in for MPAndroidChart 2.x's chart base: a plain View that keeps its data, legend, axes,
// description and touch switch; draws nothing more than a plain view. BarChart and LineChart
// extend it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {

  private final Legend mLegend = new Legend();
  private final XAxis mXAxis = new XAxis();
  private final YAxis mAxisLeft = new YAxis();
  private final YAxis mAxisRight = new YAxis();
  private boolean mTouchEnabled = true;
  private String mDescription = "";
  private T mData;

  protected Chart(Context context) {
    super(context);
  }

  protected Chart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Legend getLegend() {
    return mLegend;
  }

  public XAxis getXAxis() {
    return mXAxis;
  }

  public YAxis getAxisLeft() {
    return mAxisLeft;
  }

  public YAxis getAxisRight() {
    return mAxisRight;
  }

  public void setTouchEnabled(boolean enabled) {
    mTouchEnabled = enabled;
  }

  public void setDescription(String description) {
    mDescription = description;
  }

  public void setData(T data) {
    mData = data;
    invalidate();
  }

  /** For tests: the data last given to setData, or null. */
  public T getData() {
    return mData;
  }
}
