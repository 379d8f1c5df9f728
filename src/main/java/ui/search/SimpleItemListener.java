package ui.search;

/**
 * This has the same onItemPicked signature as ItemSelectionListener, without the other callbacks.
 */
public interface SimpleItemListener {
    /**
     * On item picked.
     *
     * @param fieldId    the field id
     * @param fieldIndex the field index
     * @param item       the item
     */
    void onItemPicked(int fieldId, int fieldIndex, SearchItem item);
}
