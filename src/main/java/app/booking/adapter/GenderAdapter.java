package app.booking.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The passenger form's gender spinner (PassengerFragment): one plain row per gender label.
 */
public class GenderAdapter extends ArrayAdapter<String> {

    public GenderAdapter(Context context, String[] genders) {
        super(context, android.R.layout.simple_spinner_item, genders);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
