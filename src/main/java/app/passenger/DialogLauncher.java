/*
 * Creates a choice dialog from a match key, title and message, makes the given fragment its target
 * with request code 10001, and shows it in that fragment's manager.
 */
package app.passenger;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.booking.dialog.ChoiceDialogFragment;

public class DialogLauncher {
	public static DialogFragment showDialog(
			Fragment fragment,
			String matchKey,
			String title,
			String message
	) {
		ChoiceDialogFragment dialog = ChoiceDialogFragment.newInstance(matchKey, title, message);
		dialog.setTargetFragment(fragment, 10001);
		dialog.show(fragment.getFragmentManager(), "dialog_fragment");
		return dialog;
	}
}
