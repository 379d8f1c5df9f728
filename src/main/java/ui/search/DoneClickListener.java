package ui.search;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

/**
 * The DoneClickListener class handles the processing of a item choice.<br>
 * The interface ItemSelectionListener is thus notified, with different methods,
 * according to whether a pending type is set.<br>
 *
 */
public class DoneClickListener implements View.OnClickListener {
    private ArrayList<SearchItem> items;
    private int startIndex;
    private int endIndex;
    private int pendingType;
    private static int lastSearchType;
    private Activity activity;
    private ItemSelectionListener listener;

    /**
     * Instantiates a new done click listener.
     *
     * @param activity   the activity
     * @param listener   the listener
     * @param items      the items
     * @param fieldId    the field id
     * @param fieldIndex the field index
     */
    public DoneClickListener(Activity activity, ItemSelectionListener listener,
                             ArrayList<SearchItem> items, int fieldId, int fieldIndex) {
        this.activity = activity;
        this.listener = listener;
        this.items = items;
        // fieldId and fieldIndex are kept as startIndex and endIndex and are passed back to the
        // listener in that order.
        this.startIndex = fieldId;
        this.endIndex = fieldIndex;
        // -1 means no pending type. onClick then calls onItemsChosen; any other value calls
        // onItemChosenAt with that type.
        this.pendingType = -1;
    }

    /**
     * Gets the last search type.
     *
     * @return the last search type
     */
    public static int getLastSearchType() {
        return lastSearchType;
    }

    /**
     * Hide keyboard.
     *
     * @param context the context
     */
    private void hideKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Both checks are needed, because without a focused view there is no window token to hide
        // the keyboard from.
        if (inputMethodManager != null && context.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * On click.
     * <p>
     * Hides the Keyboard and notifies the registered listener
     *
     * @param view the view
     * @see ItemSelectionListener
     */
    @Override
    public void onClick(View view) {
        // The activity may be null. In that case the keyboard is left alone, but the listener is
        // still notified.
        if (activity != null) {
            hideKeyboard(activity);
        }
        if (pendingType == -1) {
            listener.onItemsChosen(items, startIndex, endIndex);
        } else {
            listener.onItemChosenAt(items, startIndex, endIndex, pendingType);
        }
    }

}
