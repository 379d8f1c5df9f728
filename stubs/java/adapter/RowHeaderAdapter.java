// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) RowHeaderAdapter:
// the row header column; the renderer creates and binds each header, clicks go to the table's listener.
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tableview.TableRenderer;
import app.tableview.listener.TableViewListener;
import holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RowHeaderAdapter<RH> extends RecyclerView.Adapter<ViewHolder> {
    private final TableRenderer<?, RH, ?> renderer;
    private List<RH> items;

    public RowHeaderAdapter(Context context, List<RH> items, TableRenderer<?, RH, ?> renderer) {
        this.items = items != null ? items : new ArrayList<>();
        this.renderer = renderer;
    }

    public void setItems(List<RH> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return renderer.createRowHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        renderer.bindRowHeader(holder, items.get(position), position);
        // A click here only reaches the listener. The TableView library first selects the whole
        // row and highlights its cells, which this stub does not do.
        holder.itemView.setOnClickListener(v -> {
            TableViewListener listener = renderer.getTableView().getTableViewListener();
            if (listener != null) {
                listener.onRowHeaderClicked(holder, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            TableViewListener listener = renderer.getTableView().getTableViewListener();
            if (listener != null) {
                listener.onRowHeaderLongPressed(holder, holder.getBindingAdapterPosition());
            }
            return listener != null;
        });
    }

    @Override
    public int getItemViewType(int position) {
        return renderer.getRowHeaderItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
