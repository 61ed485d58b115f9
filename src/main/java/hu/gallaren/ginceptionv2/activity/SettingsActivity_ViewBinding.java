/*
 * Binds SettingsActivity's toolbar and text views and routes clicks on the language and terms rows
 * to the activity. The language row is stored both in the activity field and in mLanguageView. The
 * terms row is held only in mTermsView. unbind() clears the activity fields first and then
 * detaches both listeners through the private references; a second call throws.
 */
package hu.gallaren.ginceptionv2.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value means the binding was already cleared.
   */
  private SettingsActivity target;

  private View mLanguageView;

  private View mTermsView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_settings, "field 'mToolbar'", Toolbar.class);
    // The description string names both the field and the handler, so a missing id produces an
    // error that points at both.
    view = Utils.findRequiredView(source, R.id.wrapper_setting_language, "field 'mWrapperLanguage' and method 'onLanguageClicked'");
    target.mWrapperLanguage = view;
    mLanguageView = view;
    // Debounced, so a rapid double tap opens the language dialog once rather than stacking two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguageClicked();
      }
    });
    target.mTextViewCurrentLanguage = Utils.findRequiredViewAsType(source, R.id.txt_settings_current_language, "field 'mTextViewCurrentLanguage'", TextView.class);
    target.mTextViewAboutGinception = Utils.findRequiredViewAsType(source, R.id.txt_about_ginception, "field 'mTextViewAboutGinception'", TextView.class);
    // The terms row is bound only for its click. mTermsView is kept solely so unbind() can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.wrapper_setting_terms, "method 'onTermsAndConditionsClicked'");
    mTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsAndConditionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // The null check runs before any field is touched, so a repeated unbind fails without side
    // effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWrapperLanguage = null;
    target.mTextViewCurrentLanguage = null;
    target.mTextViewAboutGinception = null;

    // Listeners are removed through the private references because the activity's field for this
    // view has already been nulled above.
    mLanguageView.setOnClickListener(null);
    mLanguageView = null;
    mTermsView.setOnClickListener(null);
    mTermsView = null;
  }
}
