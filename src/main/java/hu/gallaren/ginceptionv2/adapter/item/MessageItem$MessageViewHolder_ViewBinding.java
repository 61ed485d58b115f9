/*
 * Binds the three annotated views of a message row holder to views found by id in the row, and
 * clears them again on unbind. If a view is missing or has another type, building the binding
 * fails.
 */
package hu.gallaren.ginceptionv2.adapter.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class MessageItem$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageItem.MessageViewHolder target;

  public MessageItem$MessageViewHolder_ViewBinding(MessageItem.MessageViewHolder target, View source) {
    this.target = target;

    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.txt_message_date, "field 'mMessageDate'", TextView.class);
    target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.txt_message_content, "field 'mMessageContent'", TextView.class);
    target.mMessageRoot = Utils.findRequiredViewAsType(source, R.id.wrapper_item_message_root, "field 'mMessageRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MessageItem.MessageViewHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageDate = null;
    target.mMessageContent = null;
    target.mMessageRoot = null;
  }
}
