// Stand-in for MPAndroidChart 2.x's Entry: one value at an x index.
package com.github.mikephil.charting.data;

public class Entry {

  private final float mValue;
  private final int mXIndex;

  public Entry(float value, int xIndex) {
    mValue = value;
    mXIndex = xIndex;
  }

  /** For tests. */
  public float getValue() {
    return mValue;
  }

  /** For tests. */
  public int getXIndex() {
    return mXIndex;
  }

  @Override
  public String toString() {
    return "Entry(" + mXIndex + ": " + mValue + ")";
  }
}
