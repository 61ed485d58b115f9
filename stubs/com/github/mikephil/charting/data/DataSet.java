// Stand-in for MPAndroidChart 2.x's data set base: keeps a set's entries, label (its legend text),
// colour and value-drawing switch. BarDataSet and LineDataSet extend it.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<E extends Entry> {

  private final List<E> mEntries;
  private String mLabel;
  private int mColor = 0xff000000;
  private boolean mDrawValues = true;

  protected DataSet(List<E> entries, String label) {
    mEntries = Collections.unmodifiableList(new ArrayList<>(entries));
    mLabel = label;
  }

  public void setLabel(String label) {
    mLabel = label;
  }

  public void setColor(int color) {
    mColor = color;
  }

  public void setDrawValues(boolean enabled) {
    mDrawValues = enabled;
  }

  /** For tests: the entries, in the order given. */
  public List<E> getEntries() {
    return mEntries;
  }

  /** For tests: the label, which the legend shows. */
  public String getLabel() {
    return mLabel;
  }

  /** For tests. */
  public int getColor() {
    return mColor;
  }
}
