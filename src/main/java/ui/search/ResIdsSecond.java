/*
 * Holds one resource id constant, set once in a static initializer.
 */
package ui.search;

public final class ResIdsSecond {

    /* Attributes */

    public final static int resId;
    
    
    /* Initialization */
    
    static {
        resId = 2131887380;
    }
}
