/*
 * Binds the views of the GinceptionOverflowActivity layout to the activity's fields and routes
 * clicks on the retry view to onRetryButtonClicked. unbind reverses this. The one-argument
 * constructor searches the window's decor view. Each lookup is required, so a layout without one
 * of these ids makes construction throw rather than leave a null field. unbind clears its own
 * target reference first, so a second call throws.
 */
package hu.gallaren.ginceptionv2.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class GinceptionOverflowActivity_ViewBinding implements Unbinder {
  private GinceptionOverflowActivity target;

  private View mRetryButton;

  public GinceptionOverflowActivity_ViewBinding(GinceptionOverflowActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public GinceptionOverflowActivity_ViewBinding(final GinceptionOverflowActivity target,
      View source) {
    this.target = target;

    View view;
    target.mContentRoot = Utils.findRequiredViewAsType(source, R.id.wrapper_content, "field 'mContentRoot'", FrameLayout.class);
    target.mNavigationDrawerMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu, "field 'mNavigationDrawerMenu'", FrameLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_dashboard, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress_dashboard, "field 'mProgress'");
    target.mWrapperError = Utils.findRequiredView(source, R.id.wrapper_error, "field 'mWrapperError'");
    view = Utils.findRequiredView(source, R.id.txt_dashboard_retry, "method 'onRetryButtonClicked'");
    // The retry view is kept here because the target has no field for it, and unbind needs it to
    // detach the listener.
    mRetryButton = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GinceptionOverflowActivity target = this.target;
    // The target reference is checked and nulled before any field is touched, so a repeated unbind
    // fails fast instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRoot = null;
    target.mNavigationDrawerMenu = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mProgress = null;
    target.mWrapperError = null;

    // Removing the listener drops the anonymous listener, and with it the captured target, from
    // the view.
    mRetryButton.setOnClickListener(null);
    mRetryButton = null;
  }
}
