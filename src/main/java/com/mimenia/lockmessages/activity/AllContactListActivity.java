/*
 * Shows the entries stored as a JSON list under "lock_list" in LockPrefs and lets the user tick
 * some and delete them. The field lockList is the shared working copy: loadLockList, the delete
 * dialog and onLockChanged each re-read it from LockPrefs before use, and loadLockList rebuilds
 * the adapter and toolbar state from it. Ticking a row arrives through onLockChanged, which writes
 * the new checked flag straight back to storage, so the delete path sees it after reloading.
 * onCreate must inflate the binding and set the layout manager before loadLockList runs, since
 * that method touches the bound views and attaches the adapter.
 */
package com.mimenia.lockmessages.activity;

import adapters.LockedAppsAdapter;
import app.databinding.RecyclerScreenBinding2;
import locale.LocaleHelper;
import model.LockedApp;
import prefs.LockPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mimenia.lockmessages.LayoutRes;
import com.mimenia.lockmessages.StringRes;
import com.mimenia.lockmessages.ThemeRes;
import com.mimenia.lockmessages.ViewIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Passed as its own adapter listener in loadLockList, so row toggles reach onLockChanged below.
 */
public class AllContactListActivity extends AppCompatActivity implements LockedAppsAdapter.OnLockChangeListener {
    public LockedAppsAdapter adapter;
    public RecyclerScreenBinding2 binding;
    /**
     * Starts empty and keeps its previous contents whenever the stored JSON is empty, so a first
     * run shows no rows.
     */
    public List<LockedApp> lockList = new ArrayList<>();

    /**
     * Static entry used by the arrow button listener; it only forwards to the private
     * showDeleteDialog.
     */
    static void showLockListDialog(AllContactListActivity activity) {
        activity.showDeleteDialog();
    }

    private void showDeleteDialog() {
        // Not cancelable, so the dialog closes only through its cancel or confirm button, and both
        // dismiss it before doing anything else.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(this, ThemeRes.dialogTheme).setView(LayoutRes.deleteDialog).setCancelable(false).show();
        TextView textView = dialog.findViewById(ViewIds.confirmButton);
        dialog.findViewById(ViewIds.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm re-reads the stored list because check marks are saved by onLockChanged,
                // so the stored copy carries the current flags; if nothing is stored, the
                // in-memory list is filtered instead.
                String json = LockPrefs.getString(AllContactListActivity.this, "lock_list");
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    AllContactListActivity.this.lockList = gson.fromJson(
                            json,
                            new TypeToken<List<LockedApp>>() {}.getType()
                    );
                }
                // Remove every checked entry and store the remaining list
                Iterator<LockedApp> it = AllContactListActivity.this.lockList.iterator();
                while (it.hasNext()) {
                    if (it.next().isChecked()) {
                        // Removing through the iterator keeps the loop valid; calling remove on
                        // the list inside this loop would throw ConcurrentModificationException.
                        it.remove();
                    }
                }
                // Example: stored entries A (checked), B and C (checked) leave [B] written back,
                // and loadLockList then shows one row.
                LockPrefs.putString(AllContactListActivity.this, "lock_list", new Gson().toJson(AllContactListActivity.this.lockList));
                // Rebuilds the adapter and the toolbar visibility from the list just saved.
                AllContactListActivity.this.loadLockList();
            }
        });
    }

    /**
     * Reloads lockList from storage and creates a fresh adapter over it each call, replacing the
     * earlier one rather than notifying it.
     */
    public void loadLockList() {
        String json = LockPrefs.getString(this, "lock_list");
        if (!TextUtils.isEmpty(json)) {
            this.lockList = new Gson().fromJson(json,
                    new TypeToken<List<LockedApp>>() {
                    }.getType());
        }
        // A non-empty list hides actionBar and shows the select-all box and the delete arrow; an
        // empty list does the reverse, so no delete controls appear when there is nothing to
        // delete.
        if (this.lockList.size() > 0) {
            this.binding.actionBar.setVisibility(View.GONE);
            this.binding.selectCheck.setVisibility(View.VISIBLE);
            this.binding.arrow.setVisibility(View.VISIBLE);

        } else {
            this.binding.actionBar.setVisibility(View.VISIBLE);
            this.binding.selectCheck.setVisibility(View.GONE);
            this.binding.arrow.setVisibility(View.GONE);
        }

        this.adapter = new LockedAppsAdapter(this, this.lockList, this);
        this.binding.list.setAdapter(this.adapter);
    }

    /**
     * Filled in onCreate from the "MyAppPreferences" file; isPremiumPurchased defaults to false
     * when the key is absent.
     */
    SharedPreferences prefs;
    boolean isPremiumPurchased;

    // Wraps the base context with the locale saved in the app's language setting
    @Override
    protected void attachBaseContext(Context context) {
        // Same "preferences" file and "LanguageCode" key that onCreate reads for its right-to-left
        // check; a missing key gives "en".
        SharedPreferences preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        String lang = preferences.getString("LanguageCode", "en");
        if (lang != null) {
            // Each listed code is passed to LocaleHelper unchanged; any other value, such as "xx",
            // falls to the default and uses "en".
            switch (lang) {
                case "af":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "af"));
                    break;
                case "ar":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ar"));
                    break;
                case "bg":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "bg"));
                    break;
                case "bn":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "bn"));
                    break;
                case "ca":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ca"));
                    break;
                case "cs":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "cs"));
                    break;
                case "da":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "da"));
                    break;
                case "de":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "de"));
                    break;
                case "el":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "el"));
                    break;
                case "en":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
                    break;
                case "es":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "es"));
                    break;
                case "et":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "et"));
                    break;
                case "fa":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fa"));
                    break;
                case "fi":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fi"));
                    break;
                case "fr":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fr"));
                    break;
                case "hi":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "hi"));
                    break;
                case "hr":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "hr"));
                    break;
                case "hu":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "hu"));
                    break;
                case "in":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "in"));
                    break;
                case "is":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "is"));
                    break;
                case "it":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "it"));
                    break;
                case "ja":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ja"));
                    break;
                case "ko":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ko"));
                    break;
                case "lt":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "lt"));
                    break;
                case "lv":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "lv"));
                    break;
                case "ms":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ms"));
                    break;
                case "nl":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "nl"));
                    break;
                case "no":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "no"));
                    break;
                case "pl":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "pl"));
                    break;
                case "pt":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "pt"));
                    break;
                case "ro":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ro"));
                    break;
                case "ru":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ru"));
                    break;
                case "sl":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "sl"));
                    break;
                case "sv":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "sv"));
                    break;
                case "th":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "th"));
                    break;
                case "tr":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "tr"));
                    break;
                case "uk":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "uk"));
                    break;
                case "ur":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "ur"));
                    break;
                case "vi":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "vi"));
                    break;
                case "zh":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "zh"));
                    break;
                case "fil":
                    super.attachBaseContext(LocaleHelper.setLocale(context, "fil"));
                    break;
                default:
                    super.attachBaseContext(LocaleHelper.setLocale(context, "en"));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears every row's check through the adapter before closing, then finishes directly
        // without calling super.
        this.adapter.setAllChecked(false);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forces the light theme. It is set before super.onCreate so this activity is created
        // with it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        // The binding must exist before loadLockList, which reads its views.
        this.binding = RecyclerScreenBinding2.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Dark status bar icons on the light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        prefs = getSharedPreferences("MyAppPreferences", MODE_PRIVATE);
        isPremiumPurchased = prefs.getBoolean("isPremiumPurchased", false);

        SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        String stringLangCode = preferences.getString("LanguageCode", "en");
        // Mirror the back icon for right-to-left languages
        if (stringLangCode.equals("fa") || stringLangCode.equals("ur") || stringLangCode.equals("iw") || stringLangCode.equals("ar")) {
            binding.badge.setRotation(180);

        }
        // The badge acts as the back control and goes through onBackPressed, so checks are cleared
        // the same way as with the system back.
        this.binding.badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        SplashActivity.splashActive = false;
        // Set before loadLockList attaches the adapter, so the list has a layout manager when rows
        // are first bound.
        this.binding.list.setLayoutManager(new LinearLayoutManager(this));
        loadLockList();
        // The arrow starts deletion by first looking for any checked entry in the in-memory list.
        this.binding.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasChecked;
                Iterator<LockedApp> it = AllContactListActivity.this.lockList.iterator();
                // Stops at the first checked entry; with flags false, true, false the loop ends on
                // the second item with hasChecked true, and with no entries it ends at once with
                // false.
                while (true) {
                    if (!it.hasNext()) {
                        hasChecked = false;
                        break;
                    } else if (it.next().isChecked()) {
                        hasChecked = true;
                        break;
                    }
                }


                // Three outcomes: a non-empty list with at least one check opens the confirm
                // dialog, a non-empty list with none checked shows the noneSelected toast, and an
                // empty list shows the emptyList toast.
                if (AllContactListActivity.this.lockList.size() > 0) {
                    if (hasChecked) {
                        showLockListDialog(AllContactListActivity.this);
                    } else {
                        Toast.makeText(AllContactListActivity.this, getResources().getString(StringRes.noneSelected), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AllContactListActivity.this, getResources().getString(StringRes.emptyList), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The select-all box pushes its state to every row through the adapter; the null check
        // skips this when no adapter has been built.
        this.binding.selectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (adapter != null) {
                    adapter.setAllChecked(isChecked);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Arrow visibility follows the in-memory list on every return to the screen, matching what
        // loadLockList set in onCreate.
        if (!lockList.isEmpty())
            binding.arrow.setVisibility(View.VISIBLE);
        else
            binding.arrow.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * Called by the adapter when a row is toggled. The stored list is re-read first so the
     * write-back starts from the saved entries, and position indexes that list, so it relies on
     * the adapter showing rows in stored order.
     */
    @Override
    public void onLockChanged(int position, boolean isLocked) {
        String json = LockPrefs.getString(this, "lock_list");
        if (!TextUtils.isEmpty(json)) {
            lockList = new Gson().fromJson(
                    json,
                    new TypeToken<List<LockedApp>>() {
                    }.getType()
            );
        }
        // Example: toggling position 1 on in a stored list of three sets only the second entry's
        // checked flag, and all three entries are rewritten as JSON.
        LockedApp item = lockList.get(position);
        item.setChecked(isLocked);
        lockList.set(position, item);
        LockPrefs.putString(this, "lock_list", new Gson().toJson(lockList));

    }
}
