// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) holder.ViewHolder:
// the view holder every table view (corner aside) is created as.
package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }
}
