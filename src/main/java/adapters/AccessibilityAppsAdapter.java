/*
 * Each LockedApp in the caller's list is shown as a row with its name and a switch that reflects
 * its locked flag. The adapter keeps the list reference it is given, so items are read from that
 * same list at bind time, and getItemCount reads its size on each call. Flipping a switch first
 * writes the new flag into that row's LockedApp object and then reports the bound position with
 * "1" or "0".
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.R;

import java.util.List;

import model.LockedApp;

/**
 * The chats of the lock list, each with a switch. A toggle reports "1" (lock) or "0" (unlock)
 * with the row's position.
 */
public class AccessibilityAppsAdapter extends RecyclerView.Adapter<AccessibilityAppsAdapter.ViewHolder> {

    /**
     * When this runs, the item at position already has its locked flag set to the new value; state
     * is "1" for checked and "0" for unchecked.
     */
    public interface OnItemStateChangeListener {
        void onItemStateChanged(int position, String state);
    }

    private final Activity activity;
    private final List<LockedApp> items;
    private final OnItemStateChangeListener listener;

    public AccessibilityAppsAdapter(Activity activity, List<LockedApp> items, OnItemStateChangeListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_lock_switch, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LockedApp item = items.get(position);
        holder.name.setText(item.getName());
        // The old listener is removed before setChecked. Otherwise, putting this item's flag on a
        // recycled switch would fire the lambda from the row it last showed, which would write to
        // that item and report a change the user never made.
        holder.lockSwitch.setOnCheckedChangeListener(null);
        holder.lockSwitch.setChecked(item.isLocked());
        // The lambda captures this item and its bind-time position, so a toggle always updates the
        // object that was bound to this row.
        holder.lockSwitch.setOnCheckedChangeListener((button, checked) -> {
            item.setLocked(checked);
            listener.onItemStateChanged(position, checked ? "1" : "0");
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CompoundButton lockSwitch;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.chat_name);
            lockSwitch = view.findViewById(R.id.lock_switch);
        }
    }
}
