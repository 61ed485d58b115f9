/*
 * Dialog that lets the user switch the app language with a radio group. onCreateDialog builds the
 * alert, and onShow binds the views and marks the saved language. Only after that does it start
 * listening for checks. A new check saves the choice's ordinal, closes the dialog, applies the
 * locale to the resources and reopens the dashboard. The nested enum links each language to its
 * label string and locale code.
 */
package hu.gallaren.ginceptionv2.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.activity.DashboardActivity;
import hu.gallaren.ginceptionv2.utils.Preferences;

import java.util.Locale;

public class LanguageSelectorDialog extends DialogFragment implements DialogInterface.OnShowListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_group_language)
    RadioGroup mRadioGroup;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_language_selector);
        builder.setTitle(R.string.text_language);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Views exist only once the dialog is shown, so binding happens here rather than in
        // onCreateDialog.
        ButterKnife.bind(this, (Dialog) dialog);

        // The stored number is used as an enum ordinal, so it must lie between 0 and 6. Any other
        // value makes the array lookup throw before a button is checked.
        LanguageType languageType = LanguageType.values()[Preferences.INSTANCE.getLanguageNumber()];
        switch (languageType) {
            case ENGLISH:
                mRadioGroup.check(R.id.radio_english);
                break;
            case GERMAN:
                mRadioGroup.check(R.id.radio_german);
                break;
            case HUNGARIAN:
                mRadioGroup.check(R.id.radio_hungarian);
                break;
            case SWEDISH:
                mRadioGroup.check(R.id.radio_swedish);
                break;
            case ROMANIAN:
                mRadioGroup.check(R.id.radio_romanian);
                break;
            case SERBIAN:
                mRadioGroup.check(R.id.radio_serbian);
                break;
            case SLOVAKIAN:
                mRadioGroup.check(R.id.radio_slovakian);
                break;
            default:
                break;
        }

        // The listener is attached after the initial check, so marking the saved language does not
        // count as a new choice. Otherwise it would save, dismiss and restart at once.
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        LanguageType languageType;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_german:
                languageType = LanguageType.GERMAN;
                break;
            case R.id.radio_hungarian:
                languageType = LanguageType.HUNGARIAN;
                break;
            case R.id.radio_romanian:
                languageType = LanguageType.ROMANIAN;
                break;
            case R.id.radio_serbian:
                languageType = LanguageType.SERBIAN;
                break;
            case R.id.radio_slovakian:
                languageType = LanguageType.SLOVAKIAN;
                break;
            case R.id.radio_swedish:
                languageType = LanguageType.SWEDISH;
                break;
            // An unknown id falls through to English, so every path leaves languageType set.
            default:
            case R.id.radio_english:
                languageType = LanguageType.ENGLISH;
                break;
        }

        // The language is persisted before the restart, so the reopened dashboard can read the new
        // choice.
        Preferences.INSTANCE.setLanguage(languageType.ordinal());
        dismiss();
        handleLanguageChange(languageType);
    }

    private void handleLanguageChange(LanguageType languageType) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // The two-letter code becomes the locale's language only, with no country. For example,
        // SWEDISH gives "sv".
        Locale locale = new Locale(languageType.getLanguageText());
        configuration.locale = locale;

        resources.updateConfiguration(configuration, displayMetrics);

        Intent intent = DashboardActivity.createIntent(getContext());
        // CLEAR_TOP clears any activities above an existing dashboard, so the restarted screen
        // picks up the updated configuration.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public static LanguageSelectorDialog newInstance() {
        return new LanguageSelectorDialog();
    }

    /**
     * Preferences store each constant's ordinal. Reordering or inserting constants would therefore
     * change which language a saved number means.
     */
    public enum LanguageType {
        ENGLISH(R.string.text_english, "en"),
        GERMAN(R.string.text_german, "de"),
        HUNGARIAN(R.string.text_hungarian, "hu"),
        SWEDISH(R.string.text_swedish, "sv"),
        ROMANIAN(R.string.text_romanian, "ro"),
        SERBIAN(R.string.text_serbian, "sr"),
        SLOVAKIAN(R.string.text_slovakian, "sk");

        private final int mResStringId;
        private final String mLanguageText;

        LanguageType(int resStringId, String languageText) {
            mResStringId = resStringId;
            mLanguageText = languageText;
        }

        public int getResStringId() {
            return mResStringId;
        }

        public String getLanguageText() {
            return mLanguageText;
        }
    }
}
