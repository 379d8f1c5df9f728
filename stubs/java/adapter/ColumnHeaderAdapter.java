// Stand-in for the TableView library's (evrencoskun TableView, renamed copy) ColumnHeaderAdapter:
// the column header row; the renderer creates and binds each header, clicks go to the table's listener.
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

public class ColumnHeaderAdapter<CH> extends RecyclerView.Adapter<ViewHolder> {
    private final TableRenderer<CH, ?, ?> renderer;
    private List<CH> items;

    public ColumnHeaderAdapter(Context context, List<CH> items, TableRenderer<CH, ?, ?> renderer) {
        this.items = items != null ? items : new ArrayList<>();
        this.renderer = renderer;
    }

    public void setItems(List<CH> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return renderer.createColumnHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        renderer.bindColumnHeader(holder, items.get(position), position);
        if (renderer.getTableView() != null) {
            renderer.getTableView().getCellLayoutManager().fitColumnWidth(position, holder.itemView);
        }
        // A click here only reaches the listener. The TableView library first selects the whole
        // column and highlights its cells, which this stub does not do.
        holder.itemView.setOnClickListener(v -> {
            TableViewListener listener = renderer.getTableView().getTableViewListener();
            if (listener != null) {
                listener.onColumnHeaderClicked(holder, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            TableViewListener listener = renderer.getTableView().getTableViewListener();
            if (listener != null) {
                listener.onColumnHeaderLongPressed(holder, holder.getBindingAdapterPosition());
            }
            return listener != null;
        });
    }

    @Override
    public int getItemViewType(int position) {
        return renderer.getColumnHeaderItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
