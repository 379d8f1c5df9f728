/*
 * Shows a modal dialog with a title, a message and either one OK button or an OK/cancel pair.
 * newInstance stores title, message and dialogType in the arguments bundle, and onCreate reads
 * them back into fields. onCreateDialog then inflates the custom layout, wires all three buttons
 * to this fragment and picks the button layout. Back presses and outside taps do not close it.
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

import com.dynatrace.android.callback.Callback;

import airline.mobile.R;

/**
 * Reports clicks to the target fragment through onActivityResult with a "clickResult" extra.
 * Without a target fragment, clicks report nothing. Either way the button closes the dialog.
 */
public class ChoiceDialogFragment extends DialogFragment implements View.OnClickListener {

    private String title;
    private String message;
    private String dialogType; // single ok or ok/cancel dialog
    /**
     * Read from the "okButton" and "cancelButton" argument keys, which newInstance does not set.
     * When they are null or empty, the layout's own button texts stay.
     */
    private String okLabel, cancelLabel;
    private TextView titleView;
    private TextView messageView;
    private Button okButton;
    private Button cancelButton;
    private Button singleOkButton;

    public ChoiceDialogFragment() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * Hides the two-button row and shows the single OK row. okLabel replaces the button text only
     * when it is non-empty.
     */
    private void showSingleButtonMode(View view) {
        LinearLayout doubleLL = view.findViewById(R.id.dialog_container_two_buttons);
        LinearLayout singleLL = view.findViewById(R.id.dialog_container_singleButton);
        doubleLL.setVisibility(View.GONE);
        singleLL.setVisibility(View.VISIBLE);
        if (okLabel != null && !okLabel.equalsIgnoreCase("")) {
            singleOkButton.setText(okLabel);
        }
    }

    private void showTwoButtonMode(View view) {
        LinearLayout doubleLL = view.findViewById(R.id.dialog_container_two_buttons);
        LinearLayout singleLL = view.findViewById(R.id.dialog_container_singleButton);
        doubleLL.setVisibility(View.VISIBLE);
        singleLL.setVisibility(View.GONE);
        if (okLabel != null && !okLabel.equalsIgnoreCase("")) {
            okButton.setText(okLabel);
        }
        if (cancelLabel != null && !cancelLabel.equalsIgnoreCase("")) {
            cancelButton.setText(cancelLabel);
        }
    }

    /**
     * Reports RESULT_CANCELED with clickResult "button_cancel_pressed" to the target fragment,
     * along with the request code registered with that target.
     */
    private void onCancelPressed() {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("clickResult", "button_cancel_pressed");
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, returnIntent);
        }
    }

    /**
     * Shared by both OK buttons; it reports RESULT_OK with "button_ok_pressed" in the same way.
     */
    private void onOkPressed() {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("clickResult", "button_ok_pressed");
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, returnIntent);
        }
    }

    /**
     * Values go into the arguments bundle rather than fields because the bundle survives fragment
     * re-creation, while fields do not.
     */
    public static ChoiceDialogFragment newInstance(String title, String message, String dialogType) {

        ChoiceDialogFragment frag = new ChoiceDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("dialogType", dialogType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onClick(View v) {

        // The Callback enter/exit calls bracket the handler. The finally block makes the exit call
        // run even if delivering the result throws.
        Callback.onClick_ENTER(v);
        try {
            switch (v.getId()) {
                case R.id.dialog_ko_btn:
                    onCancelPressed();
                    break;
                case R.id.dialog_ok_btn:
                    onOkPressed();
                    break;
                case R.id.dialog_single_ok:
                    onOkPressed();
                    break;
            }
            // The dialog is dismissed only after the result has been delivered.
            dismiss();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() is used without a null check, so the fragment must be built with
        // newInstance or given arguments before it is created.
        super.onCreate(savedInstanceState);
        // Fetch arguments from bundle
        message = getArguments().getString("message");
        title = getArguments().getString("title");
        dialogType = getArguments().getString("dialogType");
        okLabel = getArguments().getString("okButton");
        cancelLabel = getArguments().getString("cancelButton");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // A throwaway LinearLayout supplies layout params for inflation without attaching the view
        // to it.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_custom_buttons, new LinearLayout(getActivity()), false);

        titleView = customView.findViewById(R.id.dialog_title);
        messageView = customView.findViewById(R.id.dialog_message);
        okButton = customView.findViewById(R.id.dialog_ok_btn);
        cancelButton = customView.findViewById(R.id.dialog_ko_btn);
        singleOkButton = customView.findViewById(R.id.dialog_single_ok);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        singleOkButton.setOnClickListener(this);


        if (title != null) titleView.setText(title);
        if (message != null) messageView.setText(message);


        // Show proper button layout
        switch (dialogType) {

            // Switching on a null dialogType throws a NullPointerException. Any unknown value
            // falls back to the single OK layout, as dialog_mode_single_ok does.
            case "dialog_mode_two_buttons_yes_no":
                showTwoButtonMode(customView);
                break;
            case "dialog_mode_single_ok":
                showSingleButtonMode(customView);
                break;
            default:
                showSingleButtonMode(customView);
                break;
        }
        // With cancelling off, onCancelPressed is reached only through the cancel button.
        setCancelable(false);
        // A plain Dialog with no title bar and a transparent window, so only the custom view's own
        // background shows.
        Dialog finalDialog = new Dialog(getActivity());
        finalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        finalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        finalDialog.setContentView(customView);
        return finalDialog;
    }

}
