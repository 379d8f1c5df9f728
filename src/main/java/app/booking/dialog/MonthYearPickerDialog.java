/*
 * Shows a dialog with optional month and year spinners and passes the chosen values to a
 * DatePickerDialog.OnDateSetListener. The caller sets the listener and chooses which pickers to
 * show before the dialog is created. onCreateDialog reveals only the requested pickers and starts
 * them at the current month and year. On OK it hands back the year, the month and a day of 0,
 * using 0 for any picker that was not shown.
 */
package app.booking.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

import airline.mobile.R;

public class MonthYearPickerDialog extends DialogFragment {

    private DatePickerDialog.OnDateSetListener dateSetListener;
    private boolean showMonthPicker = false;
    private boolean showYearPicker = false;
    /**
     * These stay null unless their picker is shown, which is why OK checks the flags before
     * reading them.
     */
    private NumberPicker monthPicker = null;
    private NumberPicker yearPicker = null;

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.dateSetListener = listener;
    }

    public void setPickerFlags(boolean showMonthPicker, boolean showYearPicker) {
        this.showMonthPicker = showMonthPicker;
        this.showYearPicker = showYearPicker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        final Calendar c = Calendar.getInstance();

        View body = inflater.inflate(R.layout.date_picker_dialog, null);

        if (showMonthPicker) {
            monthPicker = (NumberPicker) body.findViewById(R.id.picker_month);
            monthPicker.setVisibility(View.VISIBLE);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Calendar.MONTH counts from 0, so in March it gives 2 and the picker starts at 3;
            // values run from 1 to 12.
            monthPicker.setValue(c.get(Calendar.MONTH)+1);
        }

        if (showYearPicker) {
            yearPicker = (NumberPicker) body.findViewById(R.id.picker_year);
            yearPicker.setVisibility(View.VISIBLE);

            int thisYear = c.get(Calendar.YEAR);
            yearPicker.setMinValue(thisYear);
            // The range runs from the current year to 30 years ahead; earlier years cannot be
            // picked.
            yearPicker.setMaxValue(thisYear + 30);
            yearPicker.setValue(thisYear);
        }

        builder.setView(body)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (dateSetListener != null) {
                                    // The month goes out as shown, from 1 to 12, not counted from
                                    // 0. No DatePicker view is passed, and the day is always 0.
                                    dateSetListener.onDateSet(null, showYearPicker ? yearPicker.getValue() : 0, showMonthPicker ? monthPicker.getValue() : 0, 0);
                                }
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel closes the dialog without calling the listener.
                                MonthYearPickerDialog.this.getDialog().cancel();
                            }
                        });

        return builder.create();
    }

}
