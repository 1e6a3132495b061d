/*
 * Shows the user's list of locked chats, stored as JSON under "lock_list" through LockPrefs, and
 * lets the user lock or unlock entries one at a time through the adapter callback or all at once
 * through the tab bar. onResume reloads and deduplicates the list, re-reads the premium flag,
 * opens the one-time setup dialogs, and unlocks every entry while the accessibility service is
 * off. The action button leads through premium, accessibility and checkbox checks to openWhatsApp,
 * which enables the shared ChatLockStateHolder and sets isFirstResume so that onPause leaves it
 * enabled. Static flags on SplashActivity and MainTabActivity are set around most dialogs and
 * external launches. The static prompt and run helpers let the anonymous listeners reach private
 * methods through a fragment instance.
 */
package com.mimenia.lockmessages.fragments;

import adapters.AccessibilityAppsAdapter;

import model.LockedApp;

import prefs.LockPrefs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.databinding.ChatScreenBinding;

import com.mimenia.lockmessages.LayoutRes;
import com.mimenia.lockmessages.ThemeRes;
import com.mimenia.lockmessages.DrawableSlots;
import com.mimenia.lockmessages.ColorSlots;
import com.mimenia.lockmessages.StringRes;
import com.mimenia.lockmessages.ViewIds;
import com.mimenia.lockmessages.StringIds;
import com.mimenia.lockmessages.activity.AllContactListActivity;
import com.mimenia.lockmessages.activity.ChatLockSettingActivity;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.MainTabActivity;
import com.mimenia.lockmessages.activity.PremiumActivity;
import com.mimenia.lockmessages.activity.SplashActivity;
import com.mimenia.lockmessages.activity.TransparentActivity;
import com.mimenia.lockmessages.activity.DefaultInstanceHolder;
import com.mimenia.lockmessages.activity.ChatLockStateHolder;
import com.mimenia.lockmessages.services.AccessibilityService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import timber.log.Timber;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainFragment extends Fragment implements AccessibilityAppsAdapter.OnItemStateChangeListener {
    /**
     * Replaced by loadLockList on every onResume with a new adapter over the list just loaded, so
     * the adapter built in onViewCreated is used only until the first resume; getLockAdapter
     * returns whichever one is current.
     */
    private AccessibilityAppsAdapter lockAdapter;
    /**
     * Static, so it outlives this fragment instance; it is set true only when the action button
     * sends a non-premium user to PremiumActivity.
     */
    public static boolean premiumRequested;
    /**
     * Shared singleton. It is disabled in onViewCreated and in onPause (after the first resume),
     * and it is enabled only in openWhatsApp.
     */
    ChatLockStateHolder serviceController;
    /**
     * Static mirror of the checkbox in the checkbox-permission dialog. Once it is true, the action
     * button skips that dialog and goes straight to runProceedToWhatsApp; it is not saved to
     * preferences here, so it resets when the process restarts.
     */
    public static boolean checkboxChecked;
    /**
     * Starts true, is set false by each onResume and is set true again by openWhatsApp; onPause
     * disables the controller only while it is false.
     */
    public static boolean isFirstResume=true;
    DefaultInstanceHolder appConfig;
    /**
     * The list the adapter shows. loadLockList and onItemStateChanged reassign it to a newly
     * parsed list rather than updating it in place.
     */
    List<LockedApp> lockedItems = new ArrayList<>();
    /**
     * Static lock-all state. The tab bar flips it only when the list is non-empty and the service
     * is enabled, onResume forces it false while the service is off, and it decides which label
     * and icon onResume shows.
     */
    public static boolean lockAllActive = false;
    ChatScreenBinding binding;

    // Access the Premium Preference in SharedPrefrence
    SharedPreferences premiumPrefs;
    // // boolean variable to store if user has made the premium purchase or not
    boolean isPremium;
    /**
     * onActivityResult compares incoming request codes against this value, 203, before showing its
     * toast.
     */
    int updateRequestCode = 203;
    /**
     * Static; loadLockList sets it true 1500 ms after each load. It starts true, and nothing in
     * this class sets it false.
     */
    public static boolean listReady=true;
    public static boolean accessibilityPromptShown;
    public static boolean overlayDialogShown;

    /**
     * Fragments need a public no-argument constructor so that the framework can re-create them
     * after a configuration change or process death.
     */
    public MainFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call the host would never call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the items of StringIds.main_menu to the host's options menu before the superclass
        // runs.
        inflater.inflate(StringIds.main_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = ChatScreenBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Both static flags are cleared every time the view is built, before any dialog from this
        // screen can set splashActive again.
        SplashActivity.splashActive = false;
        MainTabActivity.isActive = false;


        // Check if user has purchased premium. For that, create new premium preferences
        // to retreive the stored boolean from MyAppPreferences
        // Open the SharedPreference where the premium boolean value is stored
        premiumPrefs = requireContext().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        // Defaults to false when no purchase has been stored; onResume reads it again, so this
        // first value matters only until then.
        isPremium = premiumPrefs.getBoolean("isPremiumPurchased", false);
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // With no stored language the code is "en", which is left-to-right and leaves the icon
        // unrotated.
        String code = sharedPreferences.getString("LanguageCode", "en"); // fetching default language
        // to rotate menu if locale is righr to left
        if (code.equals("fa") || code.equals("ur") || code.equals("iw") || code.equals("ar")) {
            binding.menuIcon.setRotation(180);
        }

        // to activate marquee text
        binding.titleText.setSelected(true);
        // A marquee TextView scrolls only while it is selected, so both titles are selected once
        // here.
        binding.footerSubtitle.setSelected(true);

        serviceController = ChatLockStateHolder.getInstance();
        // The controller starts disabled each time the view is built; only openWhatsApp turns it
        // on.
        serviceController.setEnabled(false);

        // Initial adapter over the current list field; loadLockList swaps in a new one on the
        // first onResume.
        lockAdapter = new AccessibilityAppsAdapter(requireActivity(), lockedItems, this);
        appConfig = DefaultInstanceHolder.getInstance();

        // The header stays hidden until onResume has loaded the list and knows whether it is empty.
        binding.header.setVisibility(View.GONE);


        // Opens HomeActivity and finishes the host, so Back from there does not return to this
        // screen.
        binding.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireActivity(), HomeActivity.class));
                requireActivity().finish();
            }
        });
        // Toggles lock-all. Both branches need a non-empty list and an enabled service; otherwise
        // they show the empty-list toast or the accessibility dialog. When both hold, the branch
        // flips lockAllActive, sets every entry to the new state, saves the whole list as JSON and
        // notifies the adapter. onResume reloads from "lock_list" after recreate, so the saved
        // JSON, not the in-memory list, carries the new state to the re-created screen.
        binding.tabBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!lockAllActive) {
                    if (!lockedItems.isEmpty()) {
                        if (!checkAccessibilityForFragment(MainFragment.this, requireActivity(), AccessibilityService.class)) {
                            SplashActivity.splashActive = true;
                            promptAccessibility(MainFragment.this);
                        } else {
                            lockAllActive = true;
                            binding.tabLabel.setText(getResources().getString(StringRes.label_lock_all));
                            binding.tabIcon.setImageResource(DrawableSlots.lock_all);
                            requireActivity().recreate();
                            for (int i = 0; i < lockedItems.size(); i++) {
                                lockedItems.get(i).setLocked(true);
                            }
                            
                            // Overwrites the whole stored list, so each entry's locked flag
                            // persists as set just above.
                            LockPrefs.putString(requireContext(), "lock_list", new Gson().toJson(lockedItems));
                            getLockAdapter(MainFragment.this).notifyDataSetChanged();
                        }


                    } else {

                        // A toast is the only response to an empty list, and lockAllActive keeps
                        // its value.
                        Toast.makeText(MainFragment.this.requireActivity(), getResources().getString(StringRes.msg_list_empty), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Mirror of the branch above: the same checks apply, and on success every
                    // entry is unlocked and lockAllActive becomes false.
                    if (!lockedItems.isEmpty()) {
                        if (!checkAccessibilityForFragment(MainFragment.this, requireActivity(), AccessibilityService.class)) {
                            SplashActivity.splashActive = true;
                            promptAccessibility(MainFragment.this);
                        } else {
                            lockAllActive = false;
                            binding.tabLabel.setText(getResources().getString(StringRes.label_unlock_all));
                            binding.tabIcon.setImageResource(DrawableSlots.unlock_all);
                            requireActivity().recreate();
                            for (int i = 0; i < lockedItems.size(); i++) {
                                lockedItems.get(i).setLocked(false);
                            }

                            LockPrefs.putString(requireContext(), "lock_list", new Gson().toJson(lockedItems));
                            getLockAdapter(MainFragment.this).notifyDataSetChanged();
                        }


                    } else {

                        Toast.makeText(MainFragment.this.requireActivity(), getResources().getString(StringRes.msg_list_empty), Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

        // Opens the chat lock settings screen and finishes the host.
        binding.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(requireActivity(), ChatLockSettingActivity.class));
                requireActivity().finish();


            }
        });

        // Opens the system accessibility settings, then starts TransparentActivity as a second
        // launch right after it.
        binding.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainFragment.this.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                MainFragment.this.startActivity(new Intent(MainFragment.this.requireActivity(), TransparentActivity.class));

            }
        });


        // Checks run in this order: a non-premium user goes to PremiumActivity; with the service
        // off the accessibility dialog opens; if the checkbox has never been ticked the checkbox
        // dialog opens; otherwise the messaging app is launched at once.
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isPremium) {
                    premiumRequested = true;
                    startActivity(new Intent(requireActivity(), PremiumActivity.class));

                } else {
                    if (!checkAccessibilityForFragment(MainFragment.this, requireActivity(), AccessibilityService.class)) {
                        SplashActivity.splashActive = true;
                        promptAccessibility(MainFragment.this);
                    } else {

                        if (!checkboxChecked) {
                            //show Permission Dialog
                            promptCheckboxPermission(MainFragment.this);

                        } else {
                            //start whatsapp directly
                            runProceedToWhatsApp(MainFragment.this);

                        }

                    }
                }

            }
        });

        // The layout manager and animator are set once here; the adapter is attached later by
        // loadLockList.
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recycler.setItemAnimator(new DefaultItemAnimator());
        // Turning nested scrolling off lets an enclosing scrolling parent handle the scroll
        // instead of the list.
        binding.recycler.setNestedScrollingEnabled(false);

        //add an individual app in the lock list
        binding.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments the shared counter on SplashActivity before the contact picker opens.
                SplashActivity.pendingCount++;
                MainFragment.this.startActivity(new Intent(MainFragment.this.requireActivity(), AllContactListActivity.class));

            }
        });
    }

    @Override
    public void onPause() {
        // The controller is disabled here only after onResume has run at least once since the last
        // WhatsApp launch.
        if (!isFirstResume) {
            serviceController.setEnabled(false);
        }
        super.onPause();
    }

    /**
     * When "lock_list" is empty or missing, the current in-memory list is kept and only
     * deduplicated and displayed. Otherwise the stored JSON replaces it. After deduplication a new
     * adapter is attached, and listReady is set 1.5 s later.
     */
    private void loadLockList() {
        String lockList = LockPrefs.getString(requireActivity(), "lock_list");
        if (!TextUtils.isEmpty(lockList)) {
            // The anonymous TypeToken subclass keeps the generic type List<LockedApp> at run time;
            // with a plain List.class Gson would build maps instead of LockedApp objects.
            lockedItems = new Gson().fromJson(lockList, new TypeToken<List<LockedApp>>() {
            }.getType());
        }

        List<LockedApp> duplicates = findDuplicates(lockedItems);

        // Both helpers key on the chat name only. The first entry per chat is kept and order
        // is preserved, so entries for chats p, q, p become p, q. The duplicate list must be
        // taken before this line, because it needs the repeated entries.
        lockedItems = removeDuplicateItems(lockedItems);

        // Any entry that appeared more than once and is still in the deduplicated list is forced
        // to locked, and the whole list is saved back under "lock_list". A chat listed twice
        // therefore comes back locked even if its first copy was unlocked.
        for (LockedApp item : duplicates) {
            String packageName = item.getName();
            if (lockedItems.contains(item)) {
                int index = lockedItems.indexOf(item);
                LockedApp existingItem = lockedItems.get(index);
                existingItem.setLocked(true);
                LockPrefs.putString(requireContext(), "lock_list", new Gson().toJson(lockedItems));
                lockAdapter.notifyDataSetChanged();
            }
        }

        // emptyText is visible only when the deduplicated list has no entries.
        if (!lockedItems.isEmpty() && lockedItems.size() > 0) {
            binding.emptyText.setVisibility(View.GONE);
        } else {
            binding.emptyText.setVisibility(View.VISIBLE);

        }
        // A new adapter is built on each load because lockedItems now refers to a different list
        // object from the one the previous adapter received.
        lockAdapter = new AccessibilityAppsAdapter(requireActivity(), lockedItems, this);
        binding.recycler.setAdapter(lockAdapter);
        // A Handler made with no arguments posts to the looper of the calling thread, here the
        // main thread, so the flag is set on the UI thread 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listReady = true;
            }
        }, 1500);

    }

    /**
     * HashSet.add returns false for a chat name already seen, so only the first entry for each
     * name is copied.
     */
    private List<LockedApp> removeDuplicateItems(List<LockedApp> items) {
        // Output order follows input order because entries are copied in a single forward pass.
        List<LockedApp> uniqueItems = new ArrayList<>();
        HashSet<String> seenNames = new HashSet<>();
        for (LockedApp lockedApp : items) {
            if (seenNames.add(lockedApp.getName())) {
                uniqueItems.add(lockedApp);
            }
        }
        return uniqueItems;
    }

    /**
     * Two passes: first count entries per chat name, then collect every entry whose name occurs
     * more than once. For names a, b, a the counts are a=2, b=1, and both a entries are returned;
     * b is not. An entry already in the result is not added twice.
     */
    public static List<LockedApp> findDuplicates(List<LockedApp> items) {
        List<LockedApp> duplicates = new ArrayList<>();
        Map<String, Integer> counts = new HashMap<>();
        for (LockedApp lockedApp : items) {
            String name = lockedApp.getName();
            // getOrDefault starts each new name at 0, so the counts for p, q, p become p=2 and
            // q=1.
            counts.put(name, counts.getOrDefault(name, 0) + 1);
        }
        for (LockedApp lockedApp : items) {
            String name = lockedApp.getName();
            // counts.get cannot return null here, because the first pass counted every name in the
            // same list.
            if (counts.get(name) > 1 && !duplicates.contains(lockedApp)) {
                duplicates.add(lockedApp);
            }
        }
        return duplicates;
    }


    /**
     * Only request code 10 is handled. The loop walks the grant results and stops at the first
     * denied one; for each granted result before that, it opens accessibility settings and
     * TransparentActivity when the service is off. For results GRANTED then DENIED, one check runs
     * and the loop then stops; an empty array does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            int length = grantResults.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    break;
                } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    break;
                } else {
                    if (!isAccessibilityServiceEnabled(getContext(), AccessibilityService.class)) {
                        MainFragment.this.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                        MainFragment.this.startActivity(new Intent(MainFragment.this.requireActivity(), TransparentActivity.class));
                    }
                    index++;
                }


            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list must be loaded before the header is shown or hidden, because that choice
        // depends on whether the reloaded list is empty.
        loadLockList();
        if (!lockedItems.isEmpty()) {
            binding.header.setVisibility(View.VISIBLE);
        } else {
            binding.header.setVisibility(View.GONE);
        }

        isFirstResume = false;

        // Check if user has purchased premium. For that, create new premium preferences
        // to retreive the stored boolean from MyAppPreferences
        // Open the SharedPreference where the premium boolean value is stored
        premiumPrefs = requireContext().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE);
        // This value is re-read on every onResume call, so a purchase made in PremiumActivity takes
        // effect on return without rebuilding the view.
        isPremium = premiumPrefs.getBoolean("isPremiumPurchased", false);

        // Premium users see dialogs only while SplashActivity.canShowAds is true, and the flag is
        // cleared afterwards, so this branch opens a dialog once until something else sets it
        // again. Users of the four listed manufacturers get the autostart dialog; other users get
        // the info dialog at most once.
        if (isPremium) {
            if (SplashActivity.canShowAds) {
                String manufacturer = Build.MANUFACTURER;
                // MANUFACTURER is compared case-insensitively against four fixed names, the same
                // four that showManufacturerAutoStartDialog maps to settings screens.
                if ("xiaomi".equalsIgnoreCase(manufacturer) || "oppo".equalsIgnoreCase(manufacturer) || "Letv".equalsIgnoreCase(manufacturer) || "Honor".equalsIgnoreCase(manufacturer)) {
                    SplashActivity.splashActive = true;
                    showManufacturerAutoStartDialog();
                } else {
                    // overlayDialogShown is static, so the info dialog opens at most once per
                    // process from onResume, whichever branch reaches it first.
                    if (!overlayDialogShown) {
                        overlayDialogShown = true;
                        SplashActivity.splashActive = true;
                        showInfoDialog(); // ✅ shows only once

                    }

                }
                SplashActivity.canShowAds = false;
            }

        } else {
            // Non-premium users get the info dialog regardless of canShowAds, still at most once
            // per process.
            if (!overlayDialogShown) {
                overlayDialogShown = true;
                SplashActivity.splashActive = true;
                showInfoDialog(); // ✅ shows only once
            }
        }

        // While the service is off, every entry is unlocked and saved each time onResume runs, so no
        // locked state survives in "lock_list" until the service is enabled again; lock-all ends
        // with it.
        if (!isAccessibilityServiceEnabled(requireActivity(), AccessibilityService.class)) {
            lockAllActive = false;
            for (int i = 0; i < lockedItems.size(); i++) {
                lockedItems.get(i).setLocked(false);
            }
           
            LockPrefs.putString(requireContext(), "lock_list", new Gson().toJson(lockedItems));
            lockAdapter.notifyDataSetChanged();

            // With the service off, a non-empty list always shows the lock-all form, matching
            // lockAllActive having just been set false.
            if (!lockedItems.isEmpty()) {
                binding.footerSubtitle.setText(getResources().getString(StringRes.title_lock_all));
                binding.tabLabel.setText(getResources().getString(StringRes.label_lock_all));
                binding.tabIcon.setImageResource(DrawableSlots.lock_all);
                binding.footerSubtitle.setVisibility(View.VISIBLE);
                binding.tabBar.setVisibility(View.VISIBLE);
            } else {
                // The header is hidden again here, although it was already hidden above for an
                // empty list.
                binding.header.setVisibility(View.GONE);
                binding.footerSubtitle.setVisibility(View.GONE);
                binding.tabBar.setVisibility(View.GONE);
            }

        } else {
            // With the service on, the labels and icon follow lockAllActive: unlock-all when it is
            // set, lock-all when it is not.
            if (!lockedItems.isEmpty()) {

                if (lockAllActive) {
                    binding.footerSubtitle.setText(getResources().getString(StringRes.title_unlock_all));
                    binding.tabLabel.setText(getResources().getString(StringRes.label_unlock_all));
                    binding.tabIcon.setImageResource(DrawableSlots.unlock_all);
                } else {

                    binding.footerSubtitle.setText(getResources().getString(StringRes.title_lock_all));
                    binding.tabLabel.setText(getResources().getString(StringRes.label_lock_all));
                    binding.tabIcon.setImageResource(DrawableSlots.lock_all);
                }
                binding.footerSubtitle.setVisibility(View.VISIBLE);

                binding.tabBar.setVisibility(View.VISIBLE);

            } else {
                binding.footerSubtitle.setVisibility(View.GONE);
                binding.tabBar.setVisibility(View.GONE);
            }

        }
    }

    public void openWhatsApp() {

        // The flag is saved before the controller is enabled and before the launch, so it is
        // stored even when the launch throws.
        LockPrefs.saveFlag(requireContext(), "1");
        try {
            serviceController.setEnabled(true);
            // While isFirstResume is true, onPause leaves the controller as it is, so the enabled state
            // set just above survives the next onPause call. onResume sets the flag false again.
            isFirstResume = true;
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            Intent launchIntentForPackage = requireContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Together with NEW_TASK, CLEAR_TASK starts WhatsApp in a cleared task. If no launch
                // intent exists, nothing happens and no toast is shown.
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntentForPackage);

            }
        } catch (ActivityNotFoundException e) {
            // The toast appears only if startActivity throws ActivityNotFoundException for an
            // intent that was resolved.
            Toast.makeText(getContext(), "Whatsapp not found", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The service id to match is "<package>/<canonical class name>", for example
     * p/com.mimenia.lockmessages.services.AccessibilityService for package p. A missing
     * "accessibility_enabled" setting counts as 0, which means false.
     */
    private boolean isAccessibilityServiceEnabled(Context context, Class<?> cls) {
        String serviceId = context.getPackageName() + "/" + cls.getCanonicalName();
        // Stays 0 when the setting is missing, so the service list is never read in that case.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException unused) {
        }
        // The enabled-services setting lists component ids separated by colons, for example
        // "p/A:q/B", which splits into "p/A" and "q/B".
        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String enabledServices = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
            if (enabledServices != null) {
                simpleStringSplitter.setString(enabledServices);
                while (simpleStringSplitter.hasNext()) {
                    // Case-insensitive, so a stored id that differs from serviceId only in letter
                    // case still counts as enabled.
                    if (simpleStringSplitter.next().equalsIgnoreCase(serviceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // accessibilty dialog created
    private void showAccessibilityDialog() {
        // Full-screen dialog: a light theme plus MATCH_PARENT in both directions, set after
        // setContentView so that the window exists.
        final Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Light);
        dialog.setContentView(LayoutInflater.from(requireContext()).inflate(LayoutRes.dialog_accessibility, (ViewGroup) null, false));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView btnAllow = dialog.findViewById(ViewIds.btn_allow);
        final TextView btnDeny = dialog.findViewById(ViewIds.btn_deny);
        TextView btnVisitWebsite = dialog.findViewById(ViewIds.txt_website);
        final CheckBox cacc = dialog.findViewById(ViewIds.checkbox);
        // The checkbox tint comes from ColorSlots.checkbox_tint through the context, which the
        // fragment must still be attached to.
        cacc.setButtonTintList(ColorStateList.valueOf(getContext().getColor(ColorSlots.checkbox_tint)));
        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Allow works only with the checkbox ticked; it then opens accessibility settings followed
        // by TransparentActivity. Without the tick it shows a toast and the dialog stays open.
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cacc.isChecked()) {
                    dialog.dismiss();
                    MainFragment.this.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                    MainFragment.this.startActivity(new Intent(MainFragment.this.requireActivity(), TransparentActivity.class));
                } else {
                    Toast.makeText(MainFragment.this.requireActivity(), MainFragment.this.getResources().getString(StringRes.msg_check_box_required), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens a fixed web page through an ACTION_VIEW intent, setting splashActive first.
        btnVisitWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.splashActive = true;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://www.devstudio.example"));
                MainFragment.this.startActivity(intent);
            }
        });
        dialog.show();
    }


    @Override
    public void onItemStateChanged(int position, String state) {
        if (!isAccessibilityServiceEnabled(requireActivity(), AccessibilityService.class)) {
            SplashActivity.splashActive = true;
            showAccessibilityDialog();
            return;
        }
        String lockList = LockPrefs.getString(requireActivity(), "lock_list");
        if (!TextUtils.isEmpty(lockList)) {
            lockedItems = new Gson().fromJson(lockList, new TypeToken<List<LockedApp>>() {
            }.getType());
        }
        // "1" means locked; any other value means unlocked. The replacement entry carries only the
        // chat name and the locked flag into the saved JSON.
        if (state.equals("1")) {
            LockedApp lockedApp = new LockedApp();
            lockedApp.setLocked(true);
            lockedApp.setName(lockedItems.get(position).getName());
            lockedItems.set(position, lockedApp);
        } else {
            LockedApp lockedApp = new LockedApp();
            lockedApp.setLocked(false);
            lockedApp.setName(lockedItems.get(position).getName());
            lockedItems.set(position, lockedApp);
        }

        // Saves only; neither the adapter nor the on-screen list is refreshed here.
        LockPrefs.putString(requireContext(), "lock_list", new Gson().toJson(lockedItems));
    }

    /**
     * Cancelable info dialog. Its views are looked up after show(), because the custom layout is
     * inflated only then. Close and OK reset splashActive to false, while Cancel only dismisses.
     */
    private void showInfoDialog() {
        final AlertDialog infoDialog = new MaterialAlertDialogBuilder(requireActivity(), ThemeRes.dialog_theme).setView(LayoutRes.dialog_info).setCancelable(true).show();
        TextView btnOk = infoDialog.findViewById(ViewIds.btn_info_ok);
        ImageView imgClose = infoDialog.findViewById(ViewIds.img_close);
        TextView btnCancel = infoDialog.findViewById(ViewIds.btn_cancel);

        btnCancel.setOnClickListener(view -> {
            if (infoDialog.isShowing()) {
                infoDialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.splashActive = false;
                infoDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.splashActive = false;
                infoDialog.dismiss();
            }
        });
    }

    
    /**
     * Dialog that cannot be cancelled from outside. The checkbox writes the static checkboxChecked
     * as soon as it changes, even if the user then taps Deny; Allow proceeds to the messaging app
     * whether or not the box is ticked.
     */
    private void showCheckboxPermissionDialog() {
        final AlertDialog infoDialog = new MaterialAlertDialogBuilder(requireActivity(), ThemeRes.dialog_theme).setView(LayoutRes.dialog_checkbox_permission).setCancelable(false).show();
        final TextView btnAllow = infoDialog.findViewById(ViewIds.btn_allow);
        final TextView btnDeny = infoDialog.findViewById(ViewIds.btn_deny);
        CheckBox cnav = infoDialog.findViewById(ViewIds.checkbox);
        cnav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (z) {
                    MainFragment.checkboxChecked = true;
                } else {
                    MainFragment.checkboxChecked = false;
                }
            }
        });


        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }

            }
        });
        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }
                MainFragment.runProceedToWhatsApp(MainFragment.this);
            }
        });
    }

    // for next screen jumping

    private void proceedToWhatsApp() {
        // Reads the stored "checkbox" preference from "CheckPreferences" before the launch.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("CheckPreferences", Context.MODE_PRIVATE);
        boolean isChecked = sharedPreferences.getBoolean("checkbox", false);
        // Set before openWhatsApp, so the flag is already true when the other app comes to the
        // front.
        MainTabActivity.isActive = true;

        openWhatsApp();
    }

    /**
     * Returns early when no data Intent comes back, so neither the toast nor the superclass call
     * runs for such results. For the update request code, the toast always shows and a failure
     * code is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == updateRequestCode) {


            Toast.makeText(requireActivity(), "Downloading Start", Toast.LENGTH_SHORT).show();

            if (resultCode != Activity.RESULT_OK) {
                Timber.tag("MY App").d("Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Static helpers such as this one take the fragment explicitly so that the anonymous listeners
     * can call its private methods.
     */
    static boolean checkAccessibilityForFragment(MainFragment fragment, Context context, Class<?> cls) {
        return fragment.isAccessibilityServiceEnabled(context, cls);
    }

    static void promptBatteryOptimization(MainFragment fragment) {
        fragment.showBatteryOptimizationDialog();
    }

    /**
     * Dialog that cannot be cancelled from outside. Cancel dismisses it with a "skipped" toast.
     * Open schedules a follow-up dialog 2 s ahead, then launches the system request to exempt the
     * fixed package name from battery optimization.
     */
    private void showBatteryOptimizationDialog() {

        AlertDialog batteryDialog = new MaterialAlertDialogBuilder(requireActivity()).setView(LayoutRes.dialog_battery_optimization).setCancelable(false).show();

        TextView btnOpen = batteryDialog.findViewById(ViewIds.btn_ok);
        TextView btnCancel = batteryDialog.findViewById(ViewIds.btn_cancel);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batteryDialog.dismiss();
                Toast.makeText(requireActivity(), getResources().getString(StringRes.msg_permission_skipped), Toast.LENGTH_SHORT).show();
            }
        });

        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.splashActive = true;
                // Posted before the settings request starts, so the 2000 ms timer runs while the
                // system screen is in front. On one manufacturer the follow-up is the permission
                // editor; on all others it is the info dialog.
                new Handler().postDelayed(new Runnable() {  //after some time show permission editor dialog
                    @Override
                    public void run() {
                        if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
                            SplashActivity.splashActive = true;
                            promptPermissionEditor(MainFragment.this);
                            batteryDialog.dismiss();
                        } else {
                            batteryDialog.dismiss();
                            promptInfoDialog(MainFragment.this);
                        }
                    }
                }, 2000);
                // Open battery optimization settings
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package URI is a fixed string here, not getPackageName().
                intent.setData(Uri.parse("package:com.mimenia.lockmessages"));
                requireActivity().startActivity(intent);

                batteryDialog.dismiss();
            }
        });
    }

    //permission editor dialog for xiomi device
    static void promptPermissionEditor(MainFragment fragment) {
        fragment.showPermissionEditorDialog();
    }

    /**
     * Cancel dismisses with the same "skipped" toast. Open starts a vendor permission editor
     * through an explicit class name, passes this app's package in "extra_pkgname", and shows the
     * info dialog 2 s later.
     */
    private void showPermissionEditorDialog() {

        AlertDialog permissionEditorDialog = new MaterialAlertDialogBuilder(requireActivity(), ThemeRes.dialog_theme).setView(LayoutRes.dialog_permission_editor).setCancelable(false).show();
        TextView btnOpen = permissionEditorDialog.findViewById(ViewIds.btn_open_editor);
        TextView btnCancel = permissionEditorDialog.findViewById(ViewIds.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionEditorDialog.dismiss();
                Toast.makeText(requireActivity(), getResources().getString(StringRes.msg_permission_skipped), Toast.LENGTH_SHORT).show();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.splashActive = true;
                Intent permIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                permIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                permIntent.putExtra("extra_pkgname", requireActivity().getPackageName());
                startActivity(permIntent);
                permissionEditorDialog.dismiss();

                // The info dialog is scheduled after the editor launches and appears 2000 ms
                // later, over whatever screen is in front by then.
                new Handler().postDelayed(new Runnable() {  //after some time show info dialog
                    @Override
                    public void run() {

                        SplashActivity.splashActive = true;
                        promptInfoDialog(MainFragment.this);
                    }
                }, 2000);
            }
        });
    }

    //for autostart permission
    private void showManufacturerAutoStartDialog() {

        // One autostart dialog covers all four manufacturers; Open picks the matching vendor
        // component at click time.
        AlertDialog autoStartDialog = new MaterialAlertDialogBuilder(requireActivity(), ThemeRes.dialog_theme).setView(LayoutRes.dialog_auto_start).setCancelable(false).show();
        TextView btnOpen = autoStartDialog.findViewById(ViewIds.btn_allow);
        TextView btnCancel = autoStartDialog.findViewById(ViewIds.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoStartDialog.dismiss();
                Toast.makeText(requireActivity(), getResources().getString(StringRes.msg_permission_skipped), Toast.LENGTH_SHORT).show();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashActivity.splashActive = true;
                try {
                    Intent intent = new Intent();
                    String manufacturer = android.os.Build.MANUFACTURER;
                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                    } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                    } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                    }

                    // The activity starts only if at least one activity resolves for the intent
                    // with MATCH_DEFAULT_ONLY, so a device without that vendor screen skips the
                    // launch and the battery follow-up.
                    List<ResolveInfo> list = requireActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {
                        startActivity(intent);
                        // 2000 ms after the autostart screen opens, the battery dialog follows,
                        // but only if the app is not already exempt from battery optimization.
                        new Handler().postDelayed(new Runnable() {   //if autostart dialog shows then after 2 sec battery op dialog show to user
                            @Override
                            public void run() {


                                String packageName = requireActivity().getPackageName();
                                PowerManager pm = (PowerManager) requireActivity().getSystemService(Context.POWER_SERVICE);
                                // isIgnoringBatteryOptimizations is true once the user has
                                // exempted the package, and the prompt is then skipped.
                                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                                    SplashActivity.splashActive = true;
                                    promptBatteryOptimization(MainFragment.this);
                                }
                            }
                        }, 2000);
                    }
                } catch (Exception e) {
                    // Any exception from resolving or launching is logged under the tag "exc", and
                    // the dialog is still dismissed just below.
                    Log.e("exc", String.valueOf(e));
                }

                autoStartDialog.dismiss();
            }
        });
    }

    //info dialog
    static void promptInfoDialog(MainFragment fragment) {
        // Reused as the last step after both the battery dialog and the permission editor dialog.
        fragment.showInfoDialog();
    }

    //prompt to user for checkbox permission of whatsapp
    static void promptCheckboxPermission(MainFragment fragment) {
        fragment.showCheckboxPermissionDialog();
    }

    static void promptAccessibility(MainFragment fragment) {
        fragment.showAccessibilityDialog();
    }

    static void runProceedToWhatsApp(MainFragment fragment) {
        // Entry point from the action button and from the checkbox dialog's Allow button.
        fragment.proceedToWhatsApp();
    }

    static AccessibilityAppsAdapter getLockAdapter(MainFragment fragment) {
        // Returns the adapter current at call time, which changes after every onResume.
        return fragment.lockAdapter;
    }


}
