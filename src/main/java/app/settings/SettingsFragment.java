/*
 * Builds the settings screen and binds each control to a stored user preference: a language radio
 * group, intro and shaker switches, a fingerprint switch, and rows that open web pages, push
 * management or cookie preferences. Preferences live in the "user_pref" store and are accessed
 * through PreferenceStore and SharedPrefsHelper. A language change saves the new code, updates the
 * default locale and starts AirportsUpdateService. It then shows a dialog whose OK button passes
 * the language to PushManager and schedules an app relaunch through restartApp. Storage permission
 * results come back through PermissionHelper and set the shaker flag.
 */
package app.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import app.analytics.BookingAnalytics;
import app.booking.dialog.CustomAlertDialog;
import app.core.BaseFragment;
import app.passenger.AppConfigHelper;
import app.passenger.PendingIntentFlags;
import app.passenger.SharedPrefsHelper;
import app.push.PushManager;

import com.midaNo.mobile.airports.AirportsUpdateService;
import com.midaNo.mobile.settings.ManagePushActivity;

import prefs.PreferenceStore;

import java.util.List;
import java.util.Locale;

import app.listener.DialogListener;

import app.mobile.R;

import androidx.core.content.res.ResourcesCompat;

import permissions.PermissionHelper;

public class SettingsFragment extends BaseFragment implements PermissionHelper.PermissionResultListener {

    public final static String TAG = SettingsFragment.class.getName();

    /**
     * Request code given to PermissionHelper by both the shaker and intro switches, so a result
     * for either one reaches the same grant and deny callbacks below.
     */
    private int requestCode = 1003;
    public SettingsFragment() {

    }

    private boolean isIntroEnabled() {
        // Stored as the strings "TRUE"/"FALSE". A missing key defaults to "TRUE", so the intro
        // counts as enabled until it is turned off, and any stored value other than exactly "TRUE"
        // reads as disabled.
        return PreferenceStore.getString(getActivity(),
                "user_pref",
                SharedPrefsHelper.introKey,
                        "TRUE")
                .equals("TRUE");
    }

    private void setIntroEnabled(boolean val) {

        PreferenceStore.putString(getActivity(), "user_pref", SharedPrefsHelper.introKey, val ? "TRUE" : "FALSE");
    }


    private void setLanguage(String val) {

        // Compares against the stored code, which defaults to "it", so a call with the already
        // stored value does nothing at all; onCreateView relies on this when it re-applies the
        // current language.
        String currentLang = PreferenceStore.getString(getActivity(), "user_pref", "language", "it");

        if(!currentLang.equals(val)) {
            PreferenceStore.putString(getActivity(), "user_pref", "language", val);

            String successMsg = getResources().getString(R.string.s_cambio_lingua_effettuato);
            // Only the OK button can close this dialog, because setCancelable(false) is set below.
            // Only OK sends the language to PushManager and calls restartApp, while the locale and
            // airports refresh below run at once, before the user answers.
            Dialog dialog = new CustomAlertDialog(
                    activity,
                    "error-message",
                    "dialog_mode_single_ok",
                    "",
                    successMsg,
                    new DialogListener() {
                        @Override
                        public void onOkClicked(Dialog dialog) {
                            PushManager.instance.setLanguage(val);
                            restartApp(getContext());
                        }

                        @Override
                        public void onCancelClicked(Dialog dialog) {

                        }
                    }
            );

            dialog.setCancelable(false);
            dialog.show();


            // set locale anywhere
            Locale locale = new Locale(val.toLowerCase());
            // The code is lowercased before the Locale is built, so "EN" becomes "en". A fresh
            // Configuration carrying only this locale is applied to the context resources, so
            // strings loaded afterwards use the new language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getContext().getResources().updateConfiguration(config, getContext().getResources().getDisplayMetrics());

            // airports update
            Intent intent = new Intent(getActivity(), AirportsUpdateService.class);
            getActivity().startService(intent);
        }
    }

    private void setShakerEnabled(boolean val) {
        SharedPrefsHelper.setUserBoolPrefFlag(getActivity(), SharedPrefsHelper.shakerKey, val);
    }

    /**
     * Reads default to false when the shaker key has never been set.
     */
    private boolean isShakerEnabled() {
        return SharedPrefsHelper.getUserBoolPrefOr(getActivity(), SharedPrefsHelper.shakerKey, false);
    }

    public static SettingsFragment newInstance(String bgName) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // The background name is only stored in the arguments under "nomeSfondo"; nothing in this
        // class reads it back.
        args.putString("nomeSfondo", bgName);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        View view = inflater.inflate(R.layout.n_settings, container, false);

        ((RadioButton) view.findViewById(R.id.radio_italiano))
                .setButtonDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.apptheme_btn_radio_holo_light, null));
        ((RadioButton) view.findViewById(R.id.radio_inglese))
                .setButtonDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.apptheme_btn_radio_holo_light, null));

        // Listener per il cambio lingua
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);

        // The matching radio button is checked before the change listener is attached, so this
        // initial check does not fire onLanguageChanged. A stored "en" or "it" makes setLanguage a
        // no-op. Any other stored value goes through the full change path with its dialog: "EN" is
        // rewritten to "en", and "fr" is rewritten to "it".
        String currentLang = PreferenceStore.getString(getActivity(), "user_pref", "language", "it");
        if(currentLang.equalsIgnoreCase("en")) {
            setLanguage("en");
            ((RadioButton) radioGroup.findViewById(R.id.radio_inglese)).setChecked(true);
        }
        else {
            setLanguage("it");
            ((RadioButton) radioGroup.findViewById(R.id.radio_italiano)).setChecked(true);
        }

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onLanguageChanged(group, checkedId));

        // Each row is wired with a method reference, and the handlers ignore the view argument.
        view.findViewById(R.id.layout_privacy).setOnClickListener(this::openPrivacyUrl);
        view.findViewById(R.id.layout_info_legali).setOnClickListener(this::openLegalInfoUrl);
        view.findViewById(R.id.layout_transparent_company).setOnClickListener(this::openTransparentCompanyUrl);


        SwitchCompat tbtn = view.findViewById(R.id.tb_shaker);

        // Shaker Not used in this configuration
        ((LinearLayout) view.findViewById(R.id.id_shake_layout)).setVisibility(View.GONE);
        // The shaker row is hidden and the flag is forced to false each time the view is created,
        // so the switch below starts unchecked.
        setShakerEnabled(false);

        tbtn.setChecked(isShakerEnabled());

        // Only react to toggles started by a touch
        final boolean[] toggleAvailabled = new boolean[] {false};
        // setChecked calls made from code also fire the change listener. A touch sets this
        // one-element flag, which the lambdas can change because it is an array. The listener acts
        // only while the flag is set and clears it on use. Returning false lets the switch still
        // handle the touch normally.
        tbtn.setOnTouchListener((v, e) -> {
            toggleAvailabled[0] = true;
            return false;
        });
        tbtn.setOnCheckedChangeListener((button, isChecked) -> {
            if(toggleAvailabled[0]) {
                toggleAvailabled[0] = false;
                if (isChecked) {
                    // When storage permission is missing, the request is started but the shaker is
                    // enabled right away; onPermissionsDenied later turns it back off.
                    if (!PermissionHelper.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionHelper.requestPermissions(getActivity(), getString(R.string.permission_write_external_storage), requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    setShakerEnabled(true);
                } else {
                    setShakerEnabled(false);
                }
            }
        });

        SwitchCompat tbtn2 = view.findViewById(R.id.tb_presentazione_intro);

        // The state is set before the listeners are attached and while the touch flag is still
        // false, so loading it neither records analytics nor rewrites the preference.
        tbtn2.setChecked(isIntroEnabled());

        // Only react to toggles started by a touch
        final boolean[] toggleAvailabled2 = new boolean[] {false};
        tbtn2.setOnTouchListener((v, e) -> {
            toggleAvailabled2[0] = true;
            return false;
        });

        tbtn2.setOnCheckedChangeListener((button, isChecked) -> {

            if(toggleAvailabled2[0]) {
                toggleAvailabled2[0] = false;

                if (isChecked) {

                    // This request uses the same request code, so a grant or denial here ends in
                    // onPermissionsGranted or onPermissionsDenied, which set the shaker flag, not
                    // the intro flag.
                    if (!PermissionHelper.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        PermissionHelper.requestPermissions(getActivity(), getString(R.string.permission_write_external_storage), requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    // Analytics is recorded before the preference is written, once per
                    // touch-driven toggle.
                    BookingAnalytics.getInstance().trackIntroEnabled(getContext());
                    setIntroEnabled(true);
                } else {
                    BookingAnalytics.getInstance().trackIntroDisabled(getContext());
                    setIntroEnabled(false);
                }
            }
        });

        // Switches on the fingerprint protection of the passenger data (PassengerUtils.isFingerprintAvailable).
        SwitchCompat fingerprintSwitch = view.findViewById(R.id.tb_fingerprint);
        // This switch has no touch guard. setChecked runs before its listener exists, and after
        // that every change, including changes made from code, is written straight to the
        // preference.
        fingerprintSwitch.setChecked(SharedPrefsHelper.getUserBoolPref(getActivity(), SharedPrefsHelper.fingerprintKey));
        fingerprintSwitch.setOnCheckedChangeListener((button, isChecked) -> SharedPrefsHelper.setUserBoolPref(getActivity(), SharedPrefsHelper.fingerprintKey, isChecked));

        ((LinearLayout) view.findViewById(R.id.ll_container_manage_push)).setOnClickListener(this::openManagePush);
        // COOKIES
        ((LinearLayout) view.findViewById(R.id.cookie_container)).setOnClickListener(this::openCookieSettings);

        ((TextView) view.findViewById(R.id.app_version)).setText("2.0.19 (56)");

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result and the hosting activity to PermissionHelper; this fragment implements
        // its PermissionResultListener callbacks below.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // requestCode and perms are ignored: any grant turns the shaker flag on, and any denial
        // (next method) turns it off.
        setShakerEnabled(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        setShakerEnabled(false);
    }


    private void onLanguageChanged(RadioGroup group, int checkedId) {
        // Only the two known radio ids change the language; any other id leaves the switch with no
        // effect.
        switch (checkedId) {
            case R.id.radio_italiano:
                setLanguage("it");
                break;
            case R.id.radio_inglese:
                setLanguage("en");
                break;
        }
    }

    private void openPrivacyUrl(View view) {

        try {
            // privacy url from remote config, with a local fallback
            String urlPrivacy = AppConfigHelper.instance.getRemoteString("settings_privacy_url");
            // An empty remote value falls back to the bundled string resource, and a non-empty
            // remote value always takes precedence.
            if(urlPrivacy.isEmpty())
                urlPrivacy = getString(R.string.link_privacy);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrivacy));
            startActivity(browserIntent);

        } catch(android.content.ActivityNotFoundException e){
            // When no app can handle ACTION_VIEW, the failure is only logged, so tapping the row
            // does nothing visible.
            Log.e(TAG, "Unable to start intent view because browser isn't installed. probably tested with automated test on gplay!");
        }
    }

    private void openLegalInfoUrl(View view) {

        try {
            // legal info url from remote config, with a local fallback
            String urlLegal = AppConfigHelper.instance.getRemoteString("settings_legal_info_url");
            if(urlLegal.isEmpty())
                urlLegal = getString(R.string.link_legal);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlLegal));
            startActivity(browserIntent);

        } catch(android.content.ActivityNotFoundException e){
            Log.e(TAG, "Unable to start intent view because browser isn't installed. probably tested with automated test on gplay!");
        }
    }

    private void openTransparentCompanyUrl(View view) {

        try {
            // Unlike the privacy and legal rows, this URL comes only from the string resource and
            // has no remote override.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.transparent_company_url)));
            startActivity(browserIntent);

        } catch(android.content.ActivityNotFoundException e){
            Log.e(TAG, "Unable to start intent view because browser isn't installed. probably tested with automated test on gplay!");
        }
    }

    private void openManagePush(View view) {
        Intent intent = new Intent(activity, ManagePushActivity.class);
        activity.startActivity(intent);
    }

    private void openCookieSettings(View view) {
        // Hands the hosting activity to the Iubenda consent library so it can show its preferences
        // screen.
        com.iubenda.iab.IubendaCMP.openPreferences(activity);
    }

    public void restartApp(Context context) {

        try {
            // Each missing piece (context, package manager, launch intent) is logged separately
            // and nothing is scheduled. Any exception thrown along the way is also caught and
            // logged.
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
                    if (mStartActivity != null) {
                        // CLEAR_TOP and CLEAR_TASK make the relaunched launcher activity start in
                        // a fresh task instead of on top of the existing stack.
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        int mPendingIntentId = 223344;
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the
                        // same fixed request id, so repeated restarts keep only the newest one.
                        // The flags first pass through PendingIntentFlags.addImmutableFlag.
                        int pendingIntentFlags = PendingIntent.FLAG_CANCEL_CURRENT;
                        // relaunch the app shortly through an alarm
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntentFlags.addImmutableFlag(pendingIntentFlags));
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // Fires once on wall-clock time, 100 ms after the current moment; an RTC
                        // alarm does not wake a sleeping device.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

                        // An indeterminate dialog shows the language-loading text while the
                        // relaunch is pending.
                        ProgressDialog dialog = ProgressDialog.show(
                                getContext(),
                                getResources().getString(R.string.caricamento_lingua),
                                getResources().getString(R.string.per_favore_attendere),
                                true);

                    } else {
                        Log.e(TAG, "Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Log.e(TAG, "Was not able to restart application, PM null");
                }
            } else {
                Log.e(TAG, "Was not able to restart application, Context null");
            }
        } catch (Exception e) {
            Log.e(TAG, "Was not able to restart application");
        }
    }
}
