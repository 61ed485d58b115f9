/*
 * Binds MessageActivity's views and click handlers from a view tree, and later clears them. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument
 * constructor looks up each required id and casts it where the field needs a specific type. It
 * stores each view into the activity's fields and attaches debounced click listeners that forward
 * to the activity's handler methods. Each clickable view is also kept in a private field, so
 * unbind() can detach its listener after the activity's fields are nulled; unbind() may run only
 * once.
 */
package hu.gallaren.ginceptionv2.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class MessageActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, and a null value marks the binding as already
   * cleared.
   */
  private MessageActivity target;

  /**
   * The clickable views are held here apart from the activity's fields, because unbind() nulls
   * those fields before it removes the listeners.
   */
  private View mSendButtonView;

  private View mMarkAsReadButtonView;

  private View mDeleteButtonView;

  private View mCancelButtonView;

  private View mRetryButton;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // The decor view is the root of the whole window, so every id is searched in the full screen
    // content, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // tree or the view is not of the given class, so a layout change surfaces here rather than as
    // a later NullPointerException.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_message, "field 'mToolbar'", Toolbar.class);
    target.mProgress = Utils.findRequiredView(source, R.id.progress_message, "field 'mProgress'");
    target.mWrapperError = Utils.findRequiredView(source, R.id.wrapper_message_error, "field 'mWrapperError'");
    target.mTextViewError = Utils.findRequiredViewAsType(source, R.id.txt_message_error, "field 'mTextViewError'", TextView.class);
    target.mWrapperContent = Utils.findRequiredView(source, R.id.wrapper_message_content, "field 'mWrapperContent'");
    target.mWrapperMessageSend = Utils.findRequiredViewAsType(source, R.id.wrapper_message_send, "field 'mWrapperMessageSend'", ViewGroup.class);
    target.mEditTextMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'mEditTextMessage'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_message, "field 'mRecyclerView'", RecyclerView.class);
    // The same view goes into the activity field and into mSendButtonView; the two references are
    // cleared separately in unbind().
    view = Utils.findRequiredView(source, R.id.img_message_send, "field 'mButtonMessageSend' and method 'onSendButtonClicked'");
    target.mButtonMessageSend = view;
    mSendButtonView = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a double
    // tap normally calls onSendButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked();
      }
    });
    target.mWrapperMessageActions = Utils.findRequiredView(source, R.id.wrapper_message_actions, "field 'mWrapperMessageActions'");
    view = Utils.findRequiredView(source, R.id.button_message_mark_as_read, "field 'mButtonMarkAsRead' and method 'onMarkAsReadButtonClicked'");
    target.mButtonMarkAsRead = view;
    mMarkAsReadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkAsReadButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_message_delete, "field 'mButtonDelete' and method 'onDeleteButtonClicked'");
    target.mButtonDelete = view;
    mDeleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_message_cancel, "field 'mButtonCancel' and method 'onCancelButtonClicked'");
    target.mButtonCancel = view;
    mCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked();
      }
    });
    // The retry view has no field on the activity. mRetryButton is its only reference and is used
    // to detach the listener.
    view = Utils.findRequiredView(source, R.id.txt_message_retry, "method 'onRetryButtonClicked'");
    mRetryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // The target is copied to a local and the field is nulled first, so a second call throws at
    // once instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgress = null;
    target.mWrapperError = null;
    target.mTextViewError = null;
    target.mWrapperContent = null;
    target.mWrapperMessageSend = null;
    target.mEditTextMessage = null;
    target.mRecyclerView = null;
    target.mButtonMessageSend = null;
    target.mWrapperMessageActions = null;
    target.mButtonMarkAsRead = null;
    target.mButtonDelete = null;
    target.mButtonCancel = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep the activity reachable.
    mSendButtonView.setOnClickListener(null);
    mSendButtonView = null;
    mMarkAsReadButtonView.setOnClickListener(null);
    mMarkAsReadButtonView = null;
    mDeleteButtonView.setOnClickListener(null);
    mDeleteButtonView = null;
    mCancelButtonView.setOnClickListener(null);
    mCancelButtonView = null;
    mRetryButton.setOnClickListener(null);
    mRetryButton = null;
  }
}
