/*
 * Looks up LoginActivity's form views into its fields. It connects the auto-login checkbox, the
 * terms row and the login button to the activity's handlers, and unbind reverses all of it. The
 * checkbox view is fetched once and serves both as the field, after a checked cast to CheckBox,
 * and as the source of checked-state changes. A missing id or a wrong view type makes construction
 * throw.
 */
package hu.gallaren.ginceptionv2.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The three views that get listeners are held here so unbind can detach those listeners.
   */
  private View mCheckBoxAutoLoginView;

  private View mTermsView;

  private View mLoginButton;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEditUserName = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditUserName'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkbox_autologin, "field 'mCheckBoxAutoLogin' and method 'onAutoLoginCheckChanged'");
    // castView fails with an exception naming the field if the view under this id is not a
    // CheckBox.
    target.mCheckBoxAutoLogin = Utils.castView(view, R.id.checkbox_autologin, "field 'mCheckBoxAutoLogin'", CheckBox.class);
    mCheckBoxAutoLoginView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAutoLoginCheckChanged(p1);
      }
    });
    target.mWrapperContent = Utils.findRequiredView(source, R.id.wrapper_login_content, "field 'mWrapperContent'");
    target.mProgress = Utils.findRequiredView(source, R.id.progress_login, "field 'mProgress'");
    view = Utils.findRequiredView(source, R.id.wrapper_setting_terms, "method 'onTermsAndConditionsClicked'");
    mTermsView = view;
    // Debounced, so quick repeated taps open the terms page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login, "method 'onLoginButtonClicked'");
    mLoginButton = view;
    // Debounced like the terms row, so a double tap starts one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling the target first makes a second unbind throw instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditUserName = null;
    target.mEditPassword = null;
    target.mCheckBoxAutoLogin = null;
    target.mWrapperContent = null;
    target.mProgress = null;

    ((CompoundButton) mCheckBoxAutoLoginView).setOnCheckedChangeListener(null);
    mCheckBoxAutoLoginView = null;
    mTermsView.setOnClickListener(null);
    mTermsView = null;
    mLoginButton.setOnClickListener(null);
    mLoginButton = null;
  }
}
