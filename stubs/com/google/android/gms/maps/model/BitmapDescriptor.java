// Stand-in for Google Maps' BitmapDescriptor: keeps the drawable resource id or the bitmap a
// marker icon was made from (made by BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

  private final int mResourceId;
  private final Bitmap mBitmap;

  BitmapDescriptor(int resourceId, Bitmap bitmap) {
    mResourceId = resourceId;
    mBitmap = bitmap;
  }

  /** For tests: the drawable id given to fromResource; 0 for a descriptor made from a bitmap. */
  public int getResourceId() {
    return mResourceId;
  }

  /** For tests: the bitmap given to fromBitmap; null for a descriptor made from a resource. */
  public Bitmap getBitmap() {
    return mBitmap;
  }
}
