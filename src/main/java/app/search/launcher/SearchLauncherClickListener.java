/*
 * Click handler that hides the soft keyboard and opens KeyValueGenericSearchActivity for a result,
 * passing the search items and the chosen index; the result goes back to the fragment under
 * requestCode.
 */
package app.search.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import ui.search.SearchItem;

import com.dynatrace.android.callback.Callback;
import com.alritor.genericlistfragment.searchactivity.KeyValueGenericSearchActivity;

import java.util.ArrayList;

public class SearchLauncherClickListener implements View.OnClickListener {

    private Fragment fragment;
    private ArrayList<SearchItem> items;
    private int itemIndex;

    private int requestCode;

    /**
     * Refreshed from the fragment on every click, so a listener that outlives one activity uses
     * the fragment's current one.
     */
    private Activity activity;


    public SearchLauncherClickListener(Fragment fragment, ArrayList<SearchItem> items, int itemIndex, int requestCode) {
        this.fragment = fragment;
        this.items = items;
        this.itemIndex = itemIndex;
        this.requestCode = requestCode;
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks are needed: without a focused view there is no window token to hide the
        // keyboard from.
        if (imm != null && activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view)
    {
        // Callback enter and exit bracket the click; the catch calls exit before rethrowing, so
        // exit runs exactly once whether the body succeeds or throws.
        Callback.onClick_ENTER(view);
        try {
            this.activity = fragment.getActivity();
            if (this.activity!=null)
                hideKeyboard(this.activity);
            Intent intent = new Intent(fragment.getActivity(), KeyValueGenericSearchActivity.class);
            Bundle bundle = new Bundle();
            // With a null list the bundle stays empty, so the search activity receives neither the
            // list nor the index.
            if (items != null) {
                bundle.putParcelableArrayList("list_key_value", items);
                bundle.putInt("index",itemIndex);
            }
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, this.requestCode);
        }catch (Throwable throwable){
            Callback.onClick_EXIT();
            throw throwable;
        }
        Callback.onClick_EXIT();
    }
}
