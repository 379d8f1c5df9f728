/*
 * A Dialog subclass that shows a title, a message and either OK/cancel buttons or a single OK
 * button from one shared layout, and reports clicks to a DialogListener. The constructor takes the
 * fixed content. The setters for button text resources, button text size, alignment and scrolling
 * must be called before the dialog is first shown, because onCreate reads them once while building
 * the view. Each button dismisses the dialog first and then calls the listener with this dialog.
 */
package app.booking.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dynatrace.android.callback.Callback;

import app.listener.DialogListener;

import airline.mobile.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener{

    public Activity activity;
    public Button okButton;
    public Button cancelButton;
    public Button singleOkButton;
    private final String message;
    private final String title;
    private final String kind;
    private final DialogListener listener;
    private TextView titleView;
    private TextView messageView;
    /**
     * Chooses the button layout in onCreate. Values other than the two handled ones leave both
     * containers as the XML defines them.
     */
    private final String mode;
    private boolean leftAligned = false;
    private int textSize = 0;
    /**
     * 0 means no resource, and onCreate then falls back to okText or cancelText.
     */
    private int okTextRes = 0;
    private int cancelTextRes = 0;
    /**
     * Labels used when no positive resource id has been set.
     */
    private String okText = "Si";
    private String cancelText = "No";

    /**
     * Set together with scrollable, and only through setMaxLines.
     */
    private int maxLines; // for scrolling popup
    private boolean scrollable;
    /**
     * Given in sp, the unit setTextSize(float) uses, and applied to all three buttons.
     */
    private int buttonTextSize = 14;
    public CustomAlertDialog(Activity activity, String kind, String dialogMode, String title, String message, DialogListener listener) {
        super(activity);
        this.kind = kind;
        this.activity = activity;
        this.message = message;
        this.title = title;
        this.mode = dialogMode;
        this.listener = listener;
    }

    private void showSingleButtonLayout() {
        LinearLayout doubleButtonContainer = (LinearLayout) this.findViewById(R.id.dialog_container_two_buttons);
        LinearLayout singleButtonContainer = (LinearLayout) this.findViewById(R.id.dialog_container_singleButton);

        doubleButtonContainer.setVisibility(View.GONE);
        singleButtonContainer.setVisibility(View.VISIBLE);
    }

    private void showTwoButtonLayout() {
        LinearLayout doubleButtonContainer = (LinearLayout) this.findViewById(R.id.dialog_container_two_buttons);
        LinearLayout singleButtonContainer = (LinearLayout) this.findViewById(R.id.dialog_container_singleButton);

        doubleButtonContainer.setVisibility(View.VISIBLE);
        singleButtonContainer.setVisibility(View.GONE);
    }

    public void setCancelTextRes(int cancelTextRes) {
        this.cancelTextRes = cancelTextRes;
    }

    public void setOkTextRes(int okTextRes) {
        this.okTextRes = okTextRes;
    }

    /**
     * Any call turns scrolling on, and nothing shown turns it off again.
     */
    public void setMaxLines(int maxLines) {
        this.scrollable = true;
        this.maxLines = maxLines;
    }

    public void setButtonTextSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
    }

    public void setLeftAligned(){
        this.leftAligned = true;
    }

    @Override
    public void onClick(View v) {

        Callback.onClick_ENTER(v);
        try {
            switch (v.getId()) {
                case R.id.dialog_ok_btn:
                    // dismiss comes before the callback, so the dialog is already closing when the
                    // listener runs. A null listener just closes the dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onOkClicked(this);
                    }
                    break;
                case R.id.dialog_ko_btn:
                    dismiss();
                    if (listener != null) {
                        listener.onCancelClicked(this);
                    }
                    break;
                case R.id.dialog_single_ok:
                    dismiss();
                    if (listener != null) {
                        listener.onOkClicked(this);
                    }
                    break;
                default:
                    break;
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if content is added
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_custom_buttons);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        okButton = (Button) findViewById(R.id.dialog_ok_btn);
        cancelButton = (Button) findViewById(R.id.dialog_ko_btn);
        singleOkButton = (Button) findViewById(R.id.dialog_single_ok);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        singleOkButton.setOnClickListener(this);

        // Set properties
        okButton.setTextSize(buttonTextSize);
        cancelButton.setTextSize(buttonTextSize);
        singleOkButton.setTextSize(buttonTextSize);
        if (title != null) titleView.setText(title);
        else titleView.setVisibility(View.GONE);

        // A positive resource id wins over the plain text; with okTextRes at 0, the default "Si"
        // is used. Because okText is non-empty by default, this check passes and the layout's
        // label is replaced.
        if (okTextRes != 0 || okText.length() > 0) {
            if (okTextRes > 0) {
                okButton.setText(okTextRes);
            } else {
                okButton.setText(okText);
            }
        }
        if (cancelTextRes != 0 || cancelText.length() > 0) {
            if (cancelTextRes > 0) {
                cancelButton.setText(cancelTextRes);
            } else {
                cancelButton.setText(cancelText);
            }
        }
        if (leftAligned) {
            messageView.setGravity(Gravity.LEFT);
        }
        if (textSize > 0) {
            messageView.setTextSize( TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (message != null) {
            messageView.setText(message);
        }

        switch (kind) {

        }
        // The message color is forced to dark_gray, whatever the layout defines.
        int color = ContextCompat.getColor(activity, R.color.dark_gray);
        messageView.setTextColor(color);

        // ScrollingMovementMethod lets text longer than maxLines scroll inside the view.
        if (scrollable) {
            messageView.setMovementMethod(new ScrollingMovementMethod());
            messageView.setMaxLines(maxLines);
        }

        // Show proper button layout
        switch (mode) {

            case "dialog_mode_two_buttons_yes_no":
                showTwoButtonLayout();
                break;
            case "dialog_mode_single_ok":
                showSingleButtonLayout();
                break;
        }

        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



    }
}
