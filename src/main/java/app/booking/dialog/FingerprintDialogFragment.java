/*
 * Shows a non-cancellable message dialog with one cancel button, built from a message and an
 * integer mode passed through newInstance. Pressing the button reports the mode and then dismisses
 * the dialog. The report goes to the target fragment through onActivityResult with
 * RESULT_CANCELED, or, when no target is set, to a FingerprintListener registered with
 * setResultListener.
 */
package app.booking.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.passenger.FingerprintController;

import com.dynatrace.android.callback.Callback;

import airline.mobile.R;

public class FingerprintDialogFragment extends DialogFragment {

    /**
     * Used only when there is no target fragment. As a plain field it is not kept across fragment
     * re-creation and must be set again.
     */
    private FingerprintController.FingerprintListener resultListener;
    private int dialogMode; // used to identify the dialog
    private String message;

    public FingerprintDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    public static FingerprintDialogFragment newInstance(String message, int mode) {

        FingerprintDialogFragment frag = new FingerprintDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("dialogMode", mode);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, and a missing "dialogMode" key reads as 0.
        message = getArguments().getString("message");
        dialogMode = getArguments().getInt("dialogMode");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View customView = getActivity().getLayoutInflater().inflate(R.layout.fingerprint_dialog_layout, new LinearLayout(getActivity()), false);
        TextView messageView = customView.findViewById(R.id.dialog_finger_message);
        Button cancelButton = customView.findViewById(R.id.btn_cancel);
        messageView.setText(message);
        // The lambda goes through dispatchClick so that the click is wrapped in the Callback enter
        // and exit calls.
        cancelButton.setOnClickListener(v -> dispatchClick(FingerprintDialogFragment.this, v));
        setCancelable(false);
        Dialog finalDialog = new Dialog(getActivity());
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        finalDialog.setContentView(customView);
        return finalDialog;
    }

    // Called when the cancel button is pressed
    private void onButtonClicked(View view) {
        // Return the dialog mode to the target fragment or to the listener
        Intent returnIntent = new Intent();
        // The target receives the mode under the "dialogType" extra, which lets one target tell
        // several such dialogs apart.
        returnIntent.putExtra("dialogType", dialogMode);  // identifies the dialog
        if(getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, returnIntent);
        } else if (resultListener != null) {
            resultListener.onFinished(dialogMode);
        }

        // Close the dialog
        dismiss();
    }

    /**
     * Has effect only if no target fragment is set when the button is pressed.
     */
    public void setResultListener(FingerprintController.FingerprintListener resultListener) {
        this.resultListener = resultListener;
    }

    public int getDialogMode() {
        return dialogMode;
    }

    // Click handler wrapped with the Dynatrace click callbacks
    private static void dispatchClick(FingerprintDialogFragment fragment, View view) {
        Callback.onClick_ENTER(view);
        try {
            fragment.onButtonClicked(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
