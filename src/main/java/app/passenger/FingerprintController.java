/*
 * Drives fingerprint-guarded storage of passenger data. encryptAndStore turns a PassengerInfosObj
 * into JSON, encrypts it under the "confidentiality_key" alias and saves the result in shared
 * preferences as "infos"; authenticate reads that entry back, decrypts it and hands the parsed
 * object to the listener. Both flows keep their stream in the shared subscription field, which
 * finish and cancel unsubscribe. Sensor feedback goes to the dialog field, set by one of the show
 * methods or by restoreState; while it is null, feedback appears only as toasts.
 */
package app.passenger;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import airline.mobile.R;
import app.analytics.BookingAnalytics;
import app.booking.dialog.FingerprintDialogFragment;
import app.fingerprint.DecryptionResult;
import app.fingerprint.EncryptionResult;
import biometrics.FingerprintSupport;
import callbacks.Consumer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dratefen.mobile.model.ita.fingerprint.PassengerInfosObj;
import subscriptions.Subscription;

public class FingerprintController {
	private Context context;
	/**
	 * Host fragment. It is null with the two-argument constructor, and then only
	 * showDialogForActivity can run, since the other show methods and restoreState read this
	 * fragment's managers.
	 */
	private Fragment fragment;
	/**
	 * Dialog that showMessage writes to and that finish, cancel and an authenticated result
	 * dismiss; each show call replaces it.
	 */
	private FingerprintDialogFragment dialog;
	/**
	 * Holds only the stream of the latest encrypt or decrypt call.
	 */
	private Subscription subscription;
	private FingerprintListener listener;

	/**
	 * onEncryptionSuccess follows a saved encryption, onAuthenticated gets the parsed data
	 * (possibly null), and onFinished gets the code passed to finish.
	 */
	public interface FingerprintListener {
		void onEncryptionSuccess();
		void onAuthenticated(PassengerInfosObj decryptedData);
		void onFinished(int okMessage);
	}

	public FingerprintController(Fragment fragment, final Context mContext, FingerprintListener listener) {
		this.context = mContext;
		this.fragment = fragment;
		this.listener = listener;
	}

	/**
	 * Leaves fragment null.
	 */
	public FingerprintController(final Context mContext, FingerprintListener listener) {
		this.context = mContext;
		this.listener = listener;
	}

	/**
	 * Attaches the method, device details, dialog mode and message as Crashlytics keys, records
	 * the exception, then sends a one-line summary to booking analytics.
	 */
	private void logCrash(String method, IllegalStateException e, int mode, String msg) {
		FirebaseCrashlytics mCrashlytics = FirebaseCrashlytics.getInstance();
		mCrashlytics.setCustomKey("Metodo", method);
		mCrashlytics.setCustomKey("Android", Build.VERSION.CODENAME);
		mCrashlytics.setCustomKey("BRAND", Build.BRAND);
		mCrashlytics.setCustomKey("MANUFACTURER", Build.MANUFACTURER);
		mCrashlytics.setCustomKey("MODEL", Build.MODEL);
		mCrashlytics.setCustomKey("MESSAGE", msg);
		mCrashlytics.setCustomKey("DIALOGMODE", mode);
		mCrashlytics.setCustomKey("Metodo", method);
		mCrashlytics.recordException(e);
		String messaggiofingerprint =
				"Metodo: " +
						method +
						" - "
						+ "Android: "
						+ Build.VERSION.CODENAME
						+ " - "
						+ "BRAND: "
						+ Build.BRAND
						+ " - "
						+ "MANUFACTURER: "
						+ Build.MANUFACTURER
						+ " - "
						+ "MODEL: "
						+ Build.MODEL
						+ " - "
						+ "MESSAGE: "
						+ msg;
		// Analytics gets at most 90 characters: a 130-character summary keeps characters 0 to 89,
		// so the trailing MESSAGE part is cut first.
		if (messaggiofingerprint.length() > 90) {
			messaggiofingerprint = messaggiofingerprint.substring(0, 90);
		}
		BookingAnalytics.getInstance().trackFingerprintError(context, messaggiofingerprint);
	}

	/**
	 * Modes 0 and 1 both set the dialog_finger_message text; any other mode leaves it as it is.
	 */
	private void showMessage(int mode, String message){
		if (dialog == null){
			return;
		}

		TextView textView = (TextView) dialog.getDialog().findViewById(R.id.dialog_finger_message);

		switch (mode){
			case 0:
				textView.setText(message);
				break;
			case 1:
				textView.setText(message);
				break;
		}
	}

	/**
	 * The stored entry is read first, then the method returns silently if fingerprint support is
	 * unavailable, so no toast or callback follows.
	 */
	public void authenticate() {
		final String prefs_infos = SharedPrefsHelper.getPassengerInfo(context,"infos");
		if (!FingerprintSupport.isAvailable(context)) {
			return;
		}

		// HELP and FAILED show their text as a toast and in the dialog; AUTHENTICATED closes the
		// dialog and parses the decrypted JSON.
		subscription = FingerprintSupport.decrypt(context, "confidentiality_key", prefs_infos)
				.subscribe(new Consumer<DecryptionResult>() {
					@Override
					public void accept(DecryptionResult result) throws Exception {

						switch (result.getStatus()) {
							case HELP:
								Toast.makeText(context, result.getValue(), Toast.LENGTH_LONG).show();
								showMessage(1, result.getValue());
								break;
							case FAILED:
								Toast.makeText(context, context.getResources().getString(R.string.fingerprint_not_recognize), Toast.LENGTH_LONG).show();
								showMessage(1, context.getResources().getString(R.string.fingerprint_not_recognize));
								break;
							case AUTHENTICATED:
								if (dialog != null){
									dialog.dismiss();
								}
								// fromJson returns null instead of throwing on bad JSON, so an
								// unreadable entry reaches the check below.
								PassengerInfosObj _passengerInfos = GsonHelper.getInstance().fromJson(PassengerInfosObj.class, result.getDecryptedText());

								// Empty or unreadable data still goes to the listener after the
								// toast, so onAuthenticated must accept null.
								if (_passengerInfos == null || _passengerInfos.isEmpty()) {
									Toast.makeText(context, R.string.fingerprint_no_data, Toast.LENGTH_LONG).show();
								}

								if (listener != null) {
									listener.onAuthenticated(_passengerInfos);
								}

								break;
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// The sensor no longer listens and the saved data cannot be read: the
						// dialog closes and says so, as for data that decrypts to nothing.
						FingerprintSupport.logError(throwable);

						Log.e("ERROR", "decrypt", throwable);
						if (dialog != null) {
							dialog.dismiss();
						}
						Toast.makeText(context, R.string.fingerprint_no_data, Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Closes the dialog, stops the current stream, then passes okMessage to the listener.
	 */
	public void finish(int okMessage) {
		if (dialog != null) dialog.dismiss();
		if (subscription != null) subscription.unsubscribe();
		if (listener != null) listener.onFinished(okMessage);
	}

	/**
	 * After the host fragment was recreated, takes back the dialog that survived under
	 * "dialog_fingerprint" in its manager, so that messages and dismissal reach it again.
	 */
	public void restoreState() {
		Fragment prev = fragment.getParentFragmentManager().findFragmentByTag("dialog_fingerprint");
		// Any other fragment under the tag leaves the field unchanged.
		if (prev instanceof FingerprintDialogFragment) {
			dialog = (FingerprintDialogFragment) prev;
		}
	}

	/**
	 * Same as finish, without notifying the listener.
	 */
	public void cancel() {
		if (dialog != null) dialog.dismiss();
		if (subscription != null) subscription.unsubscribe();
	}

	public void encryptAndStore(PassengerInfosObj passengerInfos) {
		final String toEncryptData = GsonHelper.getInstance().toJson(PassengerInfosObj.class, passengerInfos);

		// toJson gives an empty string when serialization throws; that case ends here with a
		// toast, and nothing is encrypted or stored.
		if (TextUtils.isEmpty(toEncryptData)) {
			Toast.makeText(context, context.getResources().getString(R.string.fingerprint_error_empty_string), Toast.LENGTH_LONG).show();
			return;
		}

		// Handles events as authenticate does; on AUTHENTICATED the encrypted text replaces the
		// "infos" entry that authenticate reads later.
		subscription = FingerprintSupport.encrypt(context, "confidentiality_key", toEncryptData)
				.subscribe(new Consumer<EncryptionResult>() {
					@Override
					public void accept(EncryptionResult result) {

						switch (result.getStatus()) {
							case HELP:
								Toast.makeText(context, result.getValue(), Toast.LENGTH_LONG).show();
								showMessage(1, result.getValue());
								break;
							case FAILED:
								Toast.makeText(context, context.getString(R.string.fingerprint_not_recognize), Toast.LENGTH_LONG).show();
								showMessage(1, context.getResources().getString(R.string.fingerprint_not_recognize));
								break;
							case AUTHENTICATED:
								if (dialog != null){
									dialog.dismiss();
								}
								String savedEncryptedData = result.getEncryptedText();

								Toast.makeText(context, context.getString(R.string.fingerprint_encryption_success), Toast.LENGTH_LONG).show();
								SharedPrefsHelper.setPassengerInfo(context, "infos", savedEncryptedData);
								if (listener != null) {
									listener.onEncryptionSuccess();
								}
								break;
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						// Errors are only logged: the dialog stays open and the listener is not
						// called.
						FingerprintSupport.logError(throwable);

						Log.e("ERROR", "encrypt", throwable);
					}
				});
	}

	/**
	 * Runs only on API 23 (M) and later, and only dialogCode 1 creates a dialog; any other code
	 * still commits nothing and leaves the field as it was.
	 */
	public void showDialogInFragment(int dialogCode, int modeAction, String mode){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			try {
				// The dialog goes where its target fragment is (the manager that holds the fragment).
				FragmentTransaction ft = fragment.getParentFragmentManager().beginTransaction();
				Fragment prev = fragment.getParentFragmentManager().findFragmentByTag("dialog_fingerprint");
				if (prev != null) {
					ft.remove(prev);
				}
				// Popping this back-stack entry removes the new dialog and re-adds the one removed
				// above.
				ft.addToBackStack(null);
				switch (dialogCode) {
					case 1:
						dialog = FingerprintDialogFragment.newInstance(mode, modeAction);
						dialog.setTargetFragment(fragment, 1);
						// show commits ft, the removal of the previous dialog included.
						dialog.show(ft, "dialog_fingerprint");
						break;
				}
			}catch (IllegalStateException e) {
				// An IllegalStateException from the transaction or show is logged to Crashlytics
				// and analytics instead of being thrown.
				logCrash("showFingerprintDialog", e, modeAction, mode);
			}
		}
	}

	/**
	 * Removes an earlier dialog from the host's child manager in a separate transaction, and shows
	 * the new dialog in the passed manager.
	 */
	public void showDialogInManager(int dialogCode, int modeAction, String mode, FragmentManager fragmentManager){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			try {
				FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();

				Fragment prev = fragment.getChildFragmentManager().findFragmentByTag("dialog_fingerprint");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);

				switch (dialogCode) {
					case 1:

						dialog = FingerprintDialogFragment.newInstance(mode, modeAction);
						dialog.setTargetFragment(fragment, 1);
						dialog.show(fragmentManager, "dialog_fingerprint");
						break;
				}

				// Commits the removal even if the host has already saved its state.
				ft.commitAllowingStateLoss();
			}catch (IllegalStateException e) {
				logCrash("showFingerprintDialog", e, modeAction, mode);
			}
		}
	}

	/**
	 * Works from any given manager, such as an activity's, without the host fragment; an earlier
	 * dialog under the tag in that manager is replaced.
	 */
	public void showDialogForActivity(FragmentManager fragmentManager, int dialogCode, int modeAction, String mode){
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			try {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				Fragment prev = fragmentManager.findFragmentByTag("dialog_fingerprint");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);

				switch (dialogCode) {
					case 1:
						dialog = FingerprintDialogFragment.newInstance(mode, modeAction);
						// Without a target fragment the dialog's cancel reaches the listener.
						dialog.setResultListener(listener);
						FragmentTransaction ft2 = fragmentManager.beginTransaction();
						// show commits ft, including the removal above.
						dialog.show(ft, "dialog_fingerprint");
						break;
				}

			}catch (IllegalStateException e) {
				logCrash("showFingerprintDialogForActivity", e, modeAction, mode);
			}
		}
	}
}
