/*
 * Assigns the pager found in the inflated view to the fragment's field, and unbind() nulls it
 * again so the fragment no longer points into the destroyed view.
 */
package hu.gallaren.ginceptionv2.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

/**
 * Binds DashboardRouteFragment's pager, and clears it in unbind().
 */
public class DashboardRouteFragment_ViewBinding implements Unbinder {
  private DashboardRouteFragment target;

  public DashboardRouteFragment_ViewBinding(DashboardRouteFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_route_details, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DashboardRouteFragment target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
