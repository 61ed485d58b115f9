/*
 * Connects ContentOverflowManager to its inflated layout. It fills the background wrapper,
 * background placeholder, list and floating button fields by resource id. It also routes the
 * button's clicks and long clicks to the manager's handler methods. unbind reverses all of this by
 * nulling the fields and removing both listeners, and it may run only once.
 */
package hu.gallaren.ginceptionv2.materialcontentoverflow;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hu.gallaren.ginceptionv2.R;

public final class ContentOverflowManager_ViewBinding implements Unbinder {
  private ContentOverflowManager target;

  /**
   * Kept apart from the target's field so unbind can still detach the listeners after that field
   * is nulled.
   */
  private View mFloatingButtonView;

  public ContentOverflowManager_ViewBinding(final ContentOverflowManager target, View source) {
    this.target = target;

    target.mWrapperBackground = Utils.findRequiredViewAsType(source, R.id.wrapper_background, "field 'mWrapperBackground'", ViewGroup.class);
    target.mPlaceholderBackground = Utils.findRequiredView(source, R.id.placeholder_background, "field 'mPlaceholderBackground'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves the field and both handlers; castView then checks that the view is a
    // FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.floating_button_overflow, "field 'mFloatingActionButton', method 'onFloatingButtonClicked', and method 'onFloatingButtonLongClicked'");
    target.mFloatingActionButton = Utils.castView(view, R.id.floating_button_overflow, "field 'mFloatingActionButton'", FloatingActionButton.class);
    mFloatingButtonView = view;
    // A DebouncingOnClickListener ignores further clicks until a posted reset runs, so a rapid
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatingButtonClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The handler's result tells the view whether the long click was consumed; the manager
        // returns false when no long-click listener is set.
        return target.onFloatingButtonLongClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContentOverflowManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWrapperBackground = null;
    target.mPlaceholderBackground = null;
    target.mRecyclerView = null;
    target.mFloatingActionButton = null;

    mFloatingButtonView.setOnClickListener(null);
    mFloatingButtonView.setOnLongClickListener(null);
    mFloatingButtonView = null;
  }
}
