/*
 * Connects LanguageSelectorDialog's radio group field to the view with id radio_group_language
 * inside a given source view, and clears it again on unbind. The constructor fails if that view is
 * absent or of the wrong type.
 */
package hu.gallaren.ginceptionv2.dialog;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.gallaren.ginceptionv2.R;

public class LanguageSelectorDialog_ViewBinding implements Unbinder {
    private LanguageSelectorDialog target;

    public LanguageSelectorDialog_ViewBinding(LanguageSelectorDialog target, View source) {
        this.target = target;

        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_language, "field 'mRadioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        LanguageSelectorDialog target = this.target;
        // A second unbind finds the target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRadioGroup = null;
    }
}
