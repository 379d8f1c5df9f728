package search;

/**
 * Told which row of a date list was picked, by its index in the list.
 */
public interface DateSelectionListener {
    void onDateSelected(int index);
}
