package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.R;

import java.util.List;

import model.LockedApp;

/**
 * The chats of the lock list, each with a check box that marks it for deletion. Every change is
 * reported with the row's position.
 */
public class LockedAppsAdapter extends RecyclerView.Adapter<LockedAppsAdapter.ViewHolder> {

    public interface OnLockChangeListener {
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

    public void setAllChecked(boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(checked);
            listener.onLockChanged(i, checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lock_check, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LockedApp item = items.get(position);
        holder.name.setText(item.getName());
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isChecked());
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            listener.onLockChanged(position, checked);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox check;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.chat_name);
            check = view.findViewById(R.id.lock_check);
        }
    }
}
