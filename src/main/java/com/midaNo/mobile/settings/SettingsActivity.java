/*
 * Shows the settings screen. onCreate reuses a settings fragment the manager already holds under
 * its tag, or builds one from the stored background preference, which defaults to "Auto". It adds
 * that fragment to the details container unless it is already added, then sets a title bar whose
 * close action finishes the activity. onResume logs a settings screen view each time the screen
 * comes back to the foreground.
 */
package com.midaNo.mobile.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import analytics2.AnalyticsEvent;
import analytics2.AnalyticsManager;

import app.core.BaseActivity;
import prefs.PreferenceStore;
import app.settings.SettingsFragment;

import midaNo.mobile.R;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fake_layout);

        FragmentManager fm = getSupportFragmentManager();
        // The lookup by tag lets a recreated activity reuse the fragment the manager restored,
        // rather than adding a second copy.
        SettingsFragment settingsFragment = (SettingsFragment) fm.findFragmentByTag(SettingsFragment.TAG);
        if (settingsFragment == null) {
            String backgrounName = PreferenceStore.getString(this, "user_pref", "backgroundName", "Auto");
            settingsFragment = SettingsFragment.newInstance(backgrounName);
        }

        try {
            // Guarded by isAdded, and any exception from the add is only printed, so the screen
            // still gets its action bar.
            if (!settingsFragment.isAdded()) addFragment(R.id.details, settingsFragment, SettingsFragment.TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showCustomActionBar(getResources().getString(R.string.common_settings_sectiontitle), null, "", null, true, false, null, this::onCloseClicked);
    }

    @Override
    public void onResume(){
        super.onResume();
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_SETTINGS.getValue());
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        initActionBar("Settings");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
