/*
 * Shows the settings screen: a toolbar with up navigation, a label with the current language, an
 * about text with the app version, and rows that open the language dialog or an external terms
 * page. Views are bound in onCreate, and the language label is recomputed on every resume from the
 * stored preference. Any options-menu item finishes the activity.
 */
package hu.gallaren.ginceptionv2.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.gallaren.ginceptionv2.BuildConfig;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.dialog.LanguageSelectorDialog;
import hu.gallaren.ginceptionv2.utils.Preferences;

public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_settings)
    Toolbar mToolbar;
    @BindView(R.id.wrapper_setting_language)
    View mWrapperLanguage;
    @BindView(R.id.txt_settings_current_language)
    TextView mTextViewCurrentLanguage;
    @BindView(R.id.txt_about_ginception)
    TextView mTextViewAboutGinception;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, because it looks views up in the inflated layout;
        // before this line every @BindView field is null.
        ButterKnife.bind(this);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mToolbar.setTitle(R.string.text_settings);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so these calls
        // must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setLogo(R.drawable.ic_toolbar);
        mTextViewAboutGinception.setText(getString(R.string.text_about_ginception, BuildConfig.VERSION_NAME));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored language number is used as an index into the enum's declaration order, so
        // reordering LanguageType changes which language a saved number means. For example, a
        // stored 1 selects the second constant, and a number outside the range throws
        // ArrayIndexOutOfBoundsException.
        LanguageSelectorDialog.LanguageType currentLanguage = LanguageSelectorDialog.LanguageType.values()[Preferences.INSTANCE.getLanguageNumber()];
        // Done in onResume rather than onCreate, so each return to the screen re-reads the
        // preference.
        mTextViewCurrentLanguage.setText(getString(R.string.text_current_language, getString(currentLanguage.getResStringId())));
    }

    @OnClick(R.id.wrapper_setting_language)
    public void onLanguageClicked() {
        LanguageSelectorDialog.newInstance().show(getSupportFragmentManager(), "language-dialog");
    }

    @OnClick(R.id.wrapper_setting_terms)
    public void onTermsAndConditionsClicked() {
        // ACTION_VIEW with a web URI lets the system choose an app to open it; startActivity
        // throws ActivityNotFoundException if none can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.vendor.example/adatvedelmitajekoztato/"));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so the up arrow and any other menu item all close the screen.
        finish();
        return true;
    }

    public static Intent createIntent(Context context){
        return new Intent(context, SettingsActivity.class);
    }
}
