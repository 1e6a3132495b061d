/*
 * Lists LockedApp entries with a check box tied to each item's checked flag, which is separate
 * from its locked flag. Single ticks and setAllChecked both write the flag into the caller's
 * LockedApp objects and report the index and new state to the listener. The listener therefore
 * gets the same calls whether rows are ticked one at a time or all at once. Each row wraps an
 * inflated added_chat_list_item view in a CardCheckBinding, and the adapter reads its label and
 * checkBox.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.LayoutIds;

import java.util.List;

import app.databinding.CardCheckBinding;
import app.databinding.CheckRowBindingBase;
import model.LockedApp;

/**
 * The chats of the lock list, each with a check box that marks it for deletion. Every change is
 * reported with the row's position.
 */
public class LockedAppsAdapter extends RecyclerView.Adapter<LockedAppsAdapter.ViewHolder> {

    public interface OnLockChangeListener {
        /**
         * Called after the item's checked flag already holds the new value.
         */
        void onLockChanged(int position, boolean checked);
    }

    private final Context context;
    private final List<LockedApp> items;
    private final OnLockChangeListener listener;

    public LockedAppsAdapter(Context context, List<LockedApp> items, OnLockChangeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Sets the flag on every item and calls the listener once per index, then redraws once. For
     * example, three items with checked true produce (0,true), (1,true), (2,true). An empty list
     * only triggers the refresh.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(checked);
            listener.onLockChanged(i, checked);
        }
        // The refresh rebinds the visible rows so their boxes show the new flags. onBindViewHolder
        // detaches each box's listener before calling setChecked, so the refresh does not report
        // anything a second time.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The binding is given the freshly inflated row view and no binding component; the holder
        // then uses only its root, label and checkBox.
        return new ViewHolder(new CardCheckBinding(null,
                LayoutInflater.from(context).inflate(LayoutIds.added_chat_list_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LockedApp item = items.get(position);
        holder.row.label.setText(item.getName());
        // Cleared before setChecked so that showing this item's state on a recycled box does not
        // run the lambda of the item that row last showed.
        holder.row.checkBox.setOnCheckedChangeListener(null);
        holder.row.checkBox.setChecked(item.isChecked());
        holder.row.checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            listener.onLockChanged(position, checked);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckRowBindingBase row;

        ViewHolder(CheckRowBindingBase row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}
