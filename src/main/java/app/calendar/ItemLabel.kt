package app.calendar

/**
 * The selected index starts at -1, which is below any valid list index.
 */
class ItemLabel {
    private var text = ""
    fun getText(): String {
        return text
    }

    private var selectedIndex = -1

    fun setText(value: String) {
        text = value
    }

    // Accepted but not stored
    fun setHint(value: String) {}

    fun setSubtitle(value: String) {}

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    fun setSelectedIndex(value: Int) {
        selectedIndex = value
    }
}
