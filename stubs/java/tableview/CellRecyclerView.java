// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) tableview.CellRecyclerView:
// the recycler view used for the column headers, the row headers, the cell rows and each row.
package tableview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class CellRecyclerView extends RecyclerView {
    public CellRecyclerView(Context context) {
        super(context);
        setHasFixedSize(false);
    }
}
