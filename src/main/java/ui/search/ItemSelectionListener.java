/*
 * Callbacks through which search screens report a choice, each tagged with the field id and index
 * the search was opened for, plus the chosen items.
 */
package ui.search;

import java.util.ArrayList;

public interface ItemSelectionListener {

    void onItemsChosen(ArrayList<SearchItem> items, int fieldId, int fieldIndex);

    void onItemChosenAt(ArrayList<SearchItem> items, int fieldId, int fieldIndex, int type);

    void onItemsConfirmed(ArrayList<SearchItem> items, int fieldId, int fieldIndex, int type, boolean isGrid);

    void onItemPicked(int fieldId, int fieldIndex, SearchItem item);
}
