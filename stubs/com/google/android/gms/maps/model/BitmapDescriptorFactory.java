// Stand-in for Google Maps' BitmapDescriptorFactory: makes BitmapDescriptor objects that keep
// their source (a drawable id or a bitmap); nothing is decoded or drawn.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

  private BitmapDescriptorFactory() {
  }

  public static BitmapDescriptor fromResource(int resourceId) {
    return new BitmapDescriptor(resourceId, null);
  }

  public static BitmapDescriptor fromBitmap(Bitmap image) {
    return new BitmapDescriptor(0, image);
  }
}
