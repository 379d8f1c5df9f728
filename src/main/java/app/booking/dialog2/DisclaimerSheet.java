/*
 * Shows a bottom sheet with an HTML disclaimer, an optional title and up to two buttons, and
 * reports which button was tapped. The caller builds it with a listener and a request code, then
 * calls the setters before showing it, because onCreateView reads the fields once when it builds
 * the views. When the dialog shows, onCreateDialog expands the sheet fully and, if hideable is
 * false, stops it from being dragged away. Each button click passes a button id, that button's
 * action code and the request code to the listener, then dismisses the sheet.
 */
package app.booking.dialog2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.passenger.AppUtils;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import airline.mobile.R;

public class DisclaimerSheet extends BottomSheetDialogFragment {

    /**
     * All texts default to empty. An empty title hides the title view, and an empty confirm or
     * exit label hides that button in onCreateView.
     */
    private String disclaimer = "", title = "", confirmLabel = "", exitLabel = "", confirmCode = "", exitCode = "";
    /**
     * Passed back unchanged with every action, so the caller can match the answer to the request
     * that opened the sheet.
     */
    private int requestCode = 0;
    private boolean hideable = true;
    /**
     * Null for a sheet recreated through the empty constructor. The click handlers then only
     * dismiss.
     */
    private DisclaimerListener listener = null;

    /**
     * callback listener
     **/
    public interface DisclaimerListener {
        /**
         * on bt action
         *
         * @param btId:                id bottone cliccato (1 conferma, 2 esci)
         * @param actionCode:          codice associato all'azione
         * @param requestCode:         request code
         */
        void onAction(int btId, String actionCode, int requestCode);
    }


    /**
     * costruttore
     *
     * @param listener:    listener, vedi sopra
     * @param requestCode: request code
     **/
    public DisclaimerSheet(DisclaimerListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * costruttore vuoto, richiesto dal FragmentManager per ricreare il fragment
     **/
    public DisclaimerSheet() {
    }

    /**
     * on btConferma click
     **/
    private void onConfirmClicked(View view) {
        if (listener != null) {
            // Button id 1 marks confirm, sent with confirmCode as given to setConfirm, or empty if
            // setConfirm was never called.
            listener.onAction(1, confirmCode, requestCode);
        }
        // Runs whether or not a listener is present, so any tap closes the sheet.
        dismiss();
    }

    /**
     * on btEsci click
     **/
    private void onExitClicked(View view) {
        if (listener != null) {
            // Button id 2 marks exit, sent with exitCode.
            listener.onAction(2, exitCode, requestCode);
        }
        dismiss();
    }

    /**
     * set titolo
     *
     * @param title: titolo
     **/
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * set testo disclaimer
     *
     * @param disclaimer: testo disclaimer
     **/
    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    /**
     * set label e codice del pulsante conferma
     *
     * @param confirmLabel: label btConferma
     * @param confirmCode:  codice btConferma assegnato all'azione
     **/
    public void setConfirm(String confirmLabel, String confirmCode) {
        // The label decides whether the confirm button is shown, and the code is what the listener
        // receives when it is tapped.
        this.confirmLabel = confirmLabel;
        this.confirmCode = confirmCode;
    }

    /**
     * set label e codice del pulsante esci
     *
     * @param exitLabel: label btEsci
     * @param exitCode:  codice btEsci assegnato all'azione
     **/
    public void setExit(String exitLabel, String exitCode) {
        this.exitLabel = exitLabel;
        this.exitCode = exitCode;
    }

    /**
     * set hideable
     *
     * @param hideable: true rende il dialog tirabile, false non tirabile (vedi comportamento BottomSheetDialog)
     **/
    public void setHideable(boolean hideable) {
        // Read both when the dialog shows and when the view is built, so it must be set before the
        // sheet is shown.
        this.hideable = hideable;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // The lookup runs in the show listener, once the dialog holds its content. Forcing
                // STATE_EXPANDED keeps tall content from opening half collapsed.
                BottomSheetDialog damm = (BottomSheetDialog) dialog;
                View bottomSheet = damm.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (!hideable) {
                    behavior.setHideable(false);
                }
            }
        });

        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.n_bottom_sheet, container, false);

        TextView tvDisclaimer = ((TextView) v.findViewById(R.id.text_disclaimer));
        tvDisclaimer.setMovementMethod(new ScrollingMovementMethod());
        tvDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
        // The disclaimer is treated as HTML through AppUtils.fromHtml, and the link movement
        // method makes the anchors in it tappable.
        tvDisclaimer.setText(AppUtils.fromHtml(disclaimer));
        TextView tvTitle = (TextView) v.findViewById(R.id.id_title);
        // A null or empty title removes the title view, so it takes no space.
        if (title != null && title.length() > 0) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvbtConferma = (TextView) v.findViewById(R.id.id_bt_conferma);
        // Only an empty label hides the button. A null label keeps it visible with no text.
        if (confirmLabel != null && confirmLabel.length() == 0) {
            tvbtConferma.setVisibility(View.GONE);
        } else {
            tvbtConferma.setText(confirmLabel);
        }
        if (!hideable) {
            // The drag bar is hidden when the behavior no longer allows the sheet to be swiped
            // away.
            v.findViewById(R.id.id_hidebar).setVisibility(View.GONE);
        }
        TextView tvbtEsci = (TextView) v.findViewById(R.id.id_bt_esci);
        if (exitLabel != null && exitLabel.length() == 0) {
            tvbtEsci.setVisibility(View.GONE);
        } else {
            tvbtEsci.setText(exitLabel);
        }
        v.findViewById(R.id.id_bt_conferma).setOnClickListener(view -> {
            // Callback.onClick_ENTER and onClick_EXIT bracket the handler. The finally block makes
            // EXIT run even if the handler throws.
            Callback.onClick_ENTER(view);
            try {
                onConfirmClicked(view);
            } finally {
                Callback.onClick_EXIT();
            }
        });
        v.findViewById(R.id.id_bt_esci).setOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            try {
                onExitClicked(view);
            } finally {
                Callback.onClick_EXIT();
            }
        });

        return v;
    }
}
