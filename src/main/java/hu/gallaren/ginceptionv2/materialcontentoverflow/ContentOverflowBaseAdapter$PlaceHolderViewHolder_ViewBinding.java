/*
 * Binds the single foreground view of the placeholder row by resource id, and clears it on unbind.
 */
package hu.gallaren.ginceptionv2.materialcontentoverflow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class ContentOverflowBaseAdapter$PlaceHolderViewHolder_ViewBinding implements Unbinder {
  private ContentOverflowBaseAdapter.PlaceHolderViewHolder target;

  public ContentOverflowBaseAdapter$PlaceHolderViewHolder_ViewBinding(ContentOverflowBaseAdapter.PlaceHolderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, so no type is checked, but the lookup still fails if
    // the id is missing.
    target.mPlaceholderForeground = Utils.findRequiredView(source, R.id.placeholder_foreground, "field 'mPlaceholderForeground'");
  }

  @Override
  public void unbind() {
    ContentOverflowBaseAdapter.PlaceHolderViewHolder target = this.target;
    // A second unbind throws, since the first already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceholderForeground = null;
  }
}
