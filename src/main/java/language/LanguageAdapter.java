/*
 * Binds a list of LanguageItem rows to the item_language layout. A tap does not change the
 * selection; it only reports the tapped code through onSelect. The checked row moves only when
 * setSelectedLanguage runs, which rewrites every item's selected flag and redraws the whole list.
 */
package language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lists the languages with flag and name. The selected one shows a checked radio button; a tap
 * hands the row's code to onSelect.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    private final Context context;
    private final List<LanguageItem> items;
    private final Function1<String, Unit> onSelect;

    /**
     * The list is stored as given, so getItems returns the list the adapter draws from; changes to
     * it show only after a notify call.
     */
    public LanguageAdapter(Context context, List<LanguageItem> items, Function1<String, Unit> onSelect) {
        this.context = context;
        this.items = items;
        this.onSelect = onSelect;
    }

    public List<LanguageItem> getItems() {
        return items;
    }

    public void setSelectedLanguage(String code) {
        for (LanguageItem item : items) {
            // Only rows whose code equals the given one are marked, so an unknown or null code
            // leaves every row unchecked.
            item.setSelected(item.getCode().equals(code));
        }
        // A full refresh, because both the previously checked row and the new one change.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LanguageItem item = items.get(position);
        holder.flag.setImageResource(item.getFlagRes());
        holder.name.setText(item.getName());
        holder.radio.setChecked(item.getSelected());
        // The listener captures this position's item, so a recycled holder gets a fresh listener
        // on each bind.
        holder.itemView.setOnClickListener(v -> onSelect.invoke(item.getCode()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final RadioButton radio;

        ViewHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.language_flag);
            name = view.findViewById(R.id.language_name);
            radio = view.findViewById(R.id.language_radio);
        }
    }
}
