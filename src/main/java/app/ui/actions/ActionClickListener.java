/*
 * Click handler that reports clicks to an ItemSelectionListener, passing the item list, position
 * and group it was built with. Its action value picks one of three listener methods: -1, set by
 * the first constructor, calls onItemsChosen; 0 calls onItemsConfirmed with the flag; any other
 * value calls onItemChosenAt. Each click is wrapped in Dynatrace Callback enter and exit calls, so
 * the exit runs even if the listener throws.
 */
package app.ui.actions;

import android.view.View;

import ui.search.SearchItem;
import ui.search.ItemSelectionListener;

import com.dynatrace.android.callback.Callback;

import java.util.ArrayList;

public class ActionClickListener implements View.OnClickListener {

    /**
     * These constants can be read from outside only through the static getters below.
     */
    private static int TYPE_FIRST = 1;
    private static int TYPE_SECOND = 2;
    private ItemSelectionListener listener;
    private ArrayList<SearchItem> items;
    private int position;
    private int group;
    private int action;
    /**
     * Read only by the onItemsConfirmed call; constructors that do not take it leave it false.
     */
    private boolean flag;

    public ActionClickListener(ItemSelectionListener listener, ArrayList<SearchItem> items, int position, int group, String actionType) {
        this.listener = listener;
        this.items = items;
        this.position = position;
        this.group = group;
        this.action = -1;
    }

    public ActionClickListener(ItemSelectionListener listener, ArrayList<SearchItem> items, int position, int group, int action, String actionType) {
        this.listener = listener;
        this.items = items;
        this.position = position;
        this.group = group;
        this.action = action;
    }

    public ActionClickListener(ItemSelectionListener listener, ArrayList<SearchItem> items, int position, int group, int action, String actionType, boolean flag) {
        this.listener = listener;
        this.items = items;
        this.position = position;
        this.group = group;
        this.action = action;
        this.flag = flag;
    }

    public static int getTypeSecond() {
        return TYPE_SECOND;
    }

    public static int getTypeFirst() {
        return TYPE_FIRST;
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            // action -1 means the listener was built without an action index
            if (action != -1) {
                // Action 0 confirms the items and always passes 0 as the fourth argument, whereas
                // action 2, for example, calls onItemChosenAt with 2.
                if(action==0) {
                    listener.onItemsConfirmed(items, position, group, 0, flag);
                } else {
                    listener.onItemChosenAt(items, position, group, action);
                }
            } else {
                listener.onItemsChosen(items, position, group);
            }
        } finally {
            // Sits in finally so that every ENTER is paired with an EXIT even when a listener call
            // throws.
            Callback.onClick_EXIT();
        }
    }
}
