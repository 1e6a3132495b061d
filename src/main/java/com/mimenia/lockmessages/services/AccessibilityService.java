/*
 * Guards chats in the WhatsApp app by watching accessibility events from a fixed set of packages
 * and reading the active window's view tree. When the tree looks like an open chat, the title text
 * becomes the chat name. In list-building mode that name is added to the JSON lock list in
 * LockPrefs and the service steps back to the main tab; otherwise a locked name starts
 * CreatePasswordActivity. A bypass flag in HomeActivity.AppFlags is set by launcher and system UI
 * events and decides whether the power lock runs first. Static fields on several activities and
 * fragments carry state between this service and the screens it opens.
 */
package com.mimenia.lockmessages.services;

import model.LockedApp;

import prefs.LockPrefs;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import com.mimenia.lockmessages.activity.CreatePasswordActivity;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.MainTabActivity;
import com.mimenia.lockmessages.activity.OnBoardingActivity2;
import com.mimenia.lockmessages.activity.SplashActivity;
import com.mimenia.lockmessages.activity.ChatLockStateHolder;
import com.mimenia.lockmessages.fragments.MainFragment;
import com.mimenia.lockmessages.StringRes;
import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityService extends android.accessibilityservice.AccessibilityService {
    /**
     * Working copy of the lock list; isAppLocked overwrites it from the stored JSON whenever that
     * string is non-empty, so it only starts empty until the first successful load.
     */
    private List<LockedApp> lockedApps = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the intent.
        return AccessibilityService.START_STICKY;
    }


    /**
     * Opens the password screen as the lock for a protected chat, tagged "from"="lock" so that
     * screen can tell it apart from the power lock. NEW_TASK is required because a service has no
     * activity task to start into.
     */
    private void launchLockScreen() {
        // Cleared before the launch so the onboarding screen treats its flow as not finished while
        // the lock is shown.
        OnBoardingActivity2.onboardingFinished = false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setClass(this, CreatePasswordActivity.class);
        intent.putExtra("from", "lock");
        startActivity(intent);
    }

    /**
     * Same launch as launchLockScreen except for the "from"="power" extra; it runs on every
     * WhatsApp event while the checkbox preference is on and the bypass flag is off.
     */
    private void launchPowerLock() {
        OnBoardingActivity2.onboardingFinished = false;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setClass(this, CreatePasswordActivity.class);
        intent.putExtra("from", "power");
        startActivity(intent);
    }

    /**
     * Posts the return to MainTabActivity one second later, so it follows the back action issued
     * just before each call; the Handler binds to the looper of the calling thread.
     */
    private void returnToMainTabDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // These static flags are set before the activity starts so MainFragment sees them
                // when it builds its list.
                MainFragment.listReady = false;
                MainFragment.lockAllActive = true;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setClass(AccessibilityService.this, MainTabActivity.class);
                intent.putExtra("from", "accessibility");
                startActivity(intent);
            }
        }, 1000);
    }

    /**
     * Reloads the lock list from the "lock_list" preference and returns true only for an entry
     * whose name matches and whose locked flag is set. A name present but unlocked counts as not
     * locked.
     */
    public boolean isAppLocked(String name) {
        String userListStr = LockPrefs.getString(this, "lock_list");
        if (!TextUtils.isEmpty(userListStr)) {
            // This replaces the lockedApps field, so callers that append to it afterwards are
            // appending to the freshly stored list and the JSON they save keeps earlier entries.
            lockedApps = new Gson().fromJson(userListStr, new TypeToken<List<LockedApp>>() {
            }.getType());
        }
        if (!this.lockedApps.isEmpty()) {
            for (int i = 0; i < this.lockedApps.size(); i++) {
                // TextUtils.equals accepts nulls, so a null name matches an entry with a null
                // name; with duplicate names the loop stops at the first locked one.
                if (TextUtils.equals(this.lockedApps.get(i).getName(), name) && this.lockedApps.get(i).isLocked()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Read on every event, so changes to the "checkbox" preference apply to the next event
        // without restarting the service.
        boolean checkboxChecked = getSharedPreferences("CheckPreferences", MODE_PRIVATE).getBoolean("checkbox", false);
        // Any exception here, such as a missing child node or a null content description, ends
        // handling of this event in the catch below.
        try {
            // Events from the other configured packages, apart from launcher and system UI, fall
            // through both branches and do nothing.
            if (event.getPackageName().toString().equals("com.whatsapp")) {
                final AccessibilityNodeInfo source = this.getRootInActiveWindow();
                // Set on every WhatsApp event, whichever branch follows.
                SplashActivity.splashActive = true;
                // While the bypass flag is set, the power lock is skipped and only the chat test
                // below runs.
                if (!HomeActivity.AppFlags.INSTANCE.getLockBypassed()) {
                    if (checkboxChecked) {
                        launchPowerLock();
                        // A chat screen is a FrameLayout root whose child 2 is an ImageButton with
                        // one of the listed call descriptions. Any other tree, no window or fewer
                        // than three children included, counts as "no chat open" and resets the
                        // status to "0".
                        if (source == null || source.getChildCount() < 3 || source.getChild(2) == null || (!source.getClassName().equals("android.widget.FrameLayout") || !source.getChild(2).getClassName().equals("android.widget.ImageButton") || !(source.getChild(2).getContentDescription().equals("New group call") || source.getChild(2).getContentDescription().equals("Video call"))) && !source.getChild(2).getContentDescription().equals("Call") && !source.getChild(2).getContentDescription().equals("More options") && !source.getChild(2).getContentDescription().equals("View catalogue")) {
                            LockPrefs.setPendingFlag(AccessibilityService.this, "0");
                            // The chat list screen is a FrameLayout root whose child 2 is a
                            // TextView described "Search". It locks only when the search flag is
                            // "1" and the nav flag is "0".
                            if (source != null && source.getChildCount() > 2 && source.getClassName().equals("android.widget.FrameLayout") && source.getChild(2) != null && source.getChild(2).getClassName().equals("android.widget.TextView") && source.getChild(2).getContentDescription().equals("Search") && LockPrefs.getSearchFlag(AccessibilityService.this).equals("1") && LockPrefs.getNavFlag(AccessibilityService.this).equals("0"))
                                launchLockScreen();
                        } else {
                            ChatLockStateHolder chatLockStateHolder = ChatLockStateHolder.getInstance();
                            // The chat title is taken from the first child of the root's second
                            // child; a missing node or null text throws and is caught below.
                            AccessibilityNodeInfo userNameNode = source.getChild(1).getChild(0);
                            String userName = userNameNode.getText().toString();
                            // Lock-enabled "1" with MainTabActivity open means the user is
                            // choosing a chat to lock, so opening it adds it to the list rather
                            // than locking it.
                            if (LockPrefs.getLockEnabled(this).equals("1") && MainTabActivity.isActive) {
                                if (!isAppLocked(userName)) {
                                    LockPrefs.saveFlag(this, "0");
                                    LockedApp lockedApp = new LockedApp();
                                    lockedApp.setName(userName);
                                    lockedApp.setLocked(true);
                                    // Appending to the list that isAppLocked just reloaded keeps
                                    // existing entries. For example, stored [A] plus opened chat B
                                    // saves [A, B].
                                    lockedApps.add(lockedApp);
                                    LockPrefs.putString(AccessibilityService.this, "lock_list", new Gson().toJson(lockedApps));
                                    // Back leaves the chat, and the delayed call then returns to
                                    // the main tab one second later.
                                    performGlobalAction(GLOBAL_ACTION_BACK);
                                    returnToMainTabDelayed();
                                    Toast.makeText(AccessibilityService.this, getResources().getString(StringRes.toastLocked), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AccessibilityService.this, getResources().getString(StringRes.toastAlreadyLocked), Toast.LENGTH_SHORT).show();
                                    LockPrefs.saveFlag(this, "0");
                                    performGlobalAction(GLOBAL_ACTION_BACK);
                                    returnToMainTabDelayed();
                                }
                            } else if (isAppLocked(userName) && LockPrefs.getPendingFlag(this).equals("0")) {
                                // The lock screen is launched only while the shared holder reports
                                // disabled; when it is enabled the code still resets the pending
                                // flag and sends the home intent.
                                if (!chatLockStateHolder.getEnabled()) {
                                    chatLockStateHolder.setEnabled(false);
                                    launchLockScreen();
                                }
                                LockPrefs.setPendingFlag(this, "0");

                                // An implicit intent with only the home category and the same
                                // flags, started after the lock screen launch.
                                final Intent i = new Intent();
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.addFlags(Intent.FLAG_FROM_BACKGROUND);
                                i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                i.addCategory(Intent.CATEGORY_HOME);
                                startActivity(i);
                            }
                        }
                    } else if (source == null || source.getChildCount() < 3 || source.getChild(2) == null || (!source.getClassName().equals("android.widget.FrameLayout") || !source.getChild(2).getClassName().equals("android.widget.ImageButton") || !(source.getChild(2).getContentDescription().equals("New group call") || source.getChild(2).getContentDescription().equals("Video call") || source.getChild(2).getContentDescription().equals("Call") || source.getChild(2).getContentDescription().equals("Call"))) && !source.getChild(2).getContentDescription().equals("More options") && !source.getChild(2).getContentDescription().equals("View catalogue")) {
                        // Reset the pending flag whenever no chat is detected, so the next chat
                        // opened can be guarded again.
                        LockPrefs.setPendingFlag(AccessibilityService.this, "0");
                        if (source != null && source.getChildCount() > 2 && source.getClassName().equals("android.widget.FrameLayout") && source.getChild(2) != null && source.getChild(2).getClassName().equals("android.widget.TextView") && source.getChild(2).getContentDescription().equals("Search") && LockPrefs.getSearchFlag(AccessibilityService.this).equals("1") && LockPrefs.getNavFlag(AccessibilityService.this).equals("0"))
                            launchLockScreen();
                    } else {
                        // Chat handling for the path with the checkbox off and the bypass flag
                        // clear; the steps match the checkbox branch above.
                        ChatLockStateHolder chatLockStateHolder = ChatLockStateHolder.getInstance();
                        AccessibilityNodeInfo userNameNode = source.getChild(1).getChild(0);
                        String userName = userNameNode.getText().toString();
                        if (LockPrefs.getLockEnabled(this).equals("1") && MainTabActivity.isActive) {
                            if (!isAppLocked(userName)) {
                                LockPrefs.saveFlag(AccessibilityService.this, "0");
                                LockedApp lockedApp = new LockedApp();
                                lockedApp.setName(userName);
                                lockedApp.setLocked(true);
                                lockedApps.add(lockedApp);
                                LockPrefs.putString(AccessibilityService.this, "lock_list", new Gson().toJson(lockedApps));
                                performGlobalAction(GLOBAL_ACTION_BACK);
                                returnToMainTabDelayed();
                                Toast.makeText(AccessibilityService.this, getResources().getString(StringRes.toastLocked), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AccessibilityService.this, getResources().getString(StringRes.toastAlreadyLocked), Toast.LENGTH_SHORT).show();
                                LockPrefs.saveFlag(this, "0");
                                performGlobalAction(GLOBAL_ACTION_BACK);
                                returnToMainTabDelayed();
                            }
                        } else if (isAppLocked(userName) && LockPrefs.getPendingFlag(this).equals("0")) {
                            if (!chatLockStateHolder.getEnabled()) {
                                chatLockStateHolder.setEnabled(false);
                                launchLockScreen();
                            }
                            LockPrefs.setPendingFlag(this, "0");

                            final Intent i = new Intent();
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_FROM_BACKGROUND);
                            i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            i.addCategory(Intent.CATEGORY_HOME);
                            startActivity(i);
                        }
                        return;
                    }
                } else {
                    // Same test as the checkbox branch, used while the bypass flag is set: because
                    // && binds tighter than ||, "Call", "More options" or "View catalogue" on
                    // child 2 counts as a chat whatever the root or child class.
                    if (source == null || source.getChildCount() < 3 || source.getChild(2) == null || (!source.getClassName().equals("android.widget.FrameLayout") || !source.getChild(2).getClassName().equals("android.widget.ImageButton") || !(source.getChild(2).getContentDescription().equals("New group call") || source.getChild(2).getContentDescription().equals("Video call"))) && !source.getChild(2).getContentDescription().equals("Call") && !source.getChild(2).getContentDescription().equals("More options") && !source.getChild(2).getContentDescription().equals("View catalogue")) {
                        LockPrefs.setPendingFlag(AccessibilityService.this, "0");
                        if (source != null && source.getChildCount() > 2 && source.getClassName().equals("android.widget.FrameLayout") && source.getChild(2) != null && source.getChild(2).getClassName().equals("android.widget.TextView") && source.getChild(2).getContentDescription().equals("Search") && LockPrefs.getSearchFlag(AccessibilityService.this).equals("1") && LockPrefs.getNavFlag(AccessibilityService.this).equals("0"))
                            launchLockScreen();
                    } else {
                        // The bypass path still runs selection mode and the chat lock; it only
                        // skips the power lock.
                        ChatLockStateHolder chatLockStateHolder = ChatLockStateHolder.getInstance();
                        AccessibilityNodeInfo userNameNode = source.getChild(1).getChild(0);
                        String userName = userNameNode.getText().toString();
                        if (LockPrefs.getLockEnabled(this).equals("1") && MainTabActivity.isActive) {
                            if (!isAppLocked(userName)) {
                                LockPrefs.saveFlag(AccessibilityService.this, "0");
                                LockedApp lockedApp = new LockedApp();
                                lockedApp.setName(userName);
                                lockedApp.setLocked(true);
                                lockedApps.add(lockedApp);
                                LockPrefs.putString(AccessibilityService.this, "lock_list", new Gson().toJson(lockedApps));
                                performGlobalAction(GLOBAL_ACTION_BACK);
                                returnToMainTabDelayed();
                                Toast.makeText(AccessibilityService.this, getResources().getString(StringRes.toastLocked), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(AccessibilityService.this, getResources().getString(StringRes.toastAlreadyLocked), Toast.LENGTH_SHORT).show();
                                LockPrefs.saveFlag(this, "0");
                                performGlobalAction(GLOBAL_ACTION_BACK);
                                returnToMainTabDelayed();
                            }
                        } else if (isAppLocked(userName) && LockPrefs.getPendingFlag(this).equals("0")) {
                            if (!chatLockStateHolder.getEnabled()) {
                                chatLockStateHolder.setEnabled(false);
                                launchLockScreen();
                            }
                            LockPrefs.setPendingFlag(this, "0");
                            final Intent i = new Intent();
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.addFlags(Intent.FLAG_FROM_BACKGROUND);
                            i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            i.addCategory(Intent.CATEGORY_HOME);
                            startActivity(i);
                        }
                    }
                }
            } else if (event.getPackageName().toString().equals("com.sec.android.app.launcher") || event.getPackageName().toString().equals("com.android.systemui")) {
                final AccessibilityNodeInfo source = this.getRootInActiveWindow();
                // With no active window the flag is cleared, so the next WhatsApp event runs the
                // power lock again if the checkbox is on.
                if (source == null) {
                    if (HomeActivity.AppFlags.INSTANCE.getLockBypassed()) {
                        HomeActivity.AppFlags.INSTANCE.setLockBypassed(false);
                    }
                } else if (!source.getChild(2).getClassName().equals("android.widget.TextView") && !source.getChild(2).getClassName().equals("android.widget.ImageButton") || !source.getClassName().equals("android.widget.FrameLayout")) {
                    HomeActivity.AppFlags.INSTANCE.setLockBypassed(true);
                } else {
                    HomeActivity.AppFlags.INSTANCE.setLockBypassed(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onInterrupt() {
        System.out.println("Whatsapp Accessibility Service onInterrupt");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        Log.d("WhatsappAccessibilityService", "Service Connected");
        // The info built here replaces the service's event configuration once the system binds it.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        // Every event type is delivered.
        info.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
        // Only events from these six packages reach onAccessibilityEvent; WhatsApp, launcher and
        // system UI are the ones it acts on.
        info.packageNames = new String[]{"com.whatsapp", "com.google.android.inputmethod.pinyin", "com.sec.android.app.launcher", "com.android.systemui", "com.iflytek.inputmethod", "com.google.android.packageinstaller"};
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        info.flags = AccessibilityServiceInfo.DEFAULT;
        // Events of the same type are batched at most 5 ms apart before delivery.
        info.notificationTimeout = 5;
        setServiceInfo(info);
    }


}
