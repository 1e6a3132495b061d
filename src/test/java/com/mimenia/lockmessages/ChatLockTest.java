/*
 * Runs the chat lock without a device. The accessibility service is fed hand-built node trees
 * shaped like a chat window or the chat list. Its decisions are read back from started intents,
 * toasts, global actions and the stored "lock_list" JSON. Premium comes from a purchase placed in
 * BillingStore and picked up by running SplashActivity. The service counts as enabled once two
 * secure settings name it. Lists are checked through their inflated rows, so the assertions see
 * what the user sees.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.mimenia.lockmessages.activity.AllContactListActivity;
import com.mimenia.lockmessages.activity.ChatLockStateHolder;
import com.mimenia.lockmessages.activity.CreatePasswordActivity;
import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.activity.MainTabActivity;
import com.mimenia.lockmessages.activity.PremiumActivity;
import com.mimenia.lockmessages.activity.SplashActivity;
import com.mimenia.lockmessages.activity.TransparentActivity;
import com.mimenia.lockmessages.fragments.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import prefs.LockPrefs;

/**
 * The lock list (MainTabActivity's MainFragment), the accessibility service that adds
 * chats to it and locks them, and the list editor (AllContactListActivity), all on one "lock_list".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChatLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // These statics outlive a single activity, and a value left by one test would change the
        // dialogs and lock decisions of the next. isActive, lockBypassed and canShowAds go back to
        // true, the rest to false or empty.
        BillingStore.purchases.clear();
        MainFragment.overlayDialogShown = false;
        MainFragment.checkboxChecked = false;
        MainFragment.lockAllActive = false;
        MainTabActivity.isActive = true;
        ChatLockStateHolder.getInstance().setEnabled(false);
        HomeActivity.AppFlags.INSTANCE.setLockBypassed(true);
        SplashActivity.canShowAds = true;
        GlobalContext.INSTANCE.stopKoin();
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private Intent next() {
        // Pops the oldest started-activity intent, or returns null when none remain, so each
        // intent can be read only once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The PIN screen, if the app started it since the last call. */
    private Intent pinScreen() {
        Intent pin = null;
        // Drains the whole queue and keeps the last PIN intent, so later calls see only starts
        // made after this one.
        for (Intent i = next(); i != null; i = next()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(CreatePasswordActivity.class.getName())) pin = i;
        }
        return pin;
    }

    /** A purchase the store holds makes the user premium once SplashActivity has read it. */
    private void becomePremium() {
        // A monthly subscription product; the PURCHASED state is what the splash flow picks up.
        ProductDetails monthly = new ProductDetails("monthly_hidechat_14.99", BillingClient.ProductType.SUBS,
                "Monthly", "offer", "$14.99", "P1M");
        BillingStore.purchases.add(new Purchase(monthly, "token", Purchase.PurchaseState.PURCHASED));
        // SplashActivity is started with the launcher intent, as on a real launch.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // After the idle, the activities the splash flow started are drained, so later next()
        // calls see only the test's own navigation.
        idle(20);
        while (next() != null) ;
    }

    private void enableService() {
        // Both settings are set: the global switch at 1, and the service's component in
        // package/class form in the enabled list.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + com.mimenia.lockmessages.services.AccessibilityService.class.getName());
    }

    private void installActivity(String pkg, String cls, String category) {
        ComponentName component = new ComponentName(pkg, cls);
        // The component is registered with an ACTION_MAIN filter in the given category, so queries
        // for that action and category resolve to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static AccessibilityNodeInfo node(String cls, String description, String text, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // Every node is stamped with the com.whatsapp package, like the windows the service
        // watches.
        node.setPackageName("com.whatsapp");
        node.setClassName(cls);
        node.setContentDescription(description);
        node.setText(text);
        // Children are linked through the Robolectric shadow, which stores the node objects
        // themselves.
        for (AccessibilityNodeInfo child : children) shadowOf(node).addChild(child);
        return node;
    }

    /** WhatsApp's open chat: back button, the header with the contact's name, the call button. */
    private static AccessibilityNodeInfo chat(String name) {
        // The root has three children, and the contact's name sits two levels down inside the
        // header layout.
        return node("android.widget.FrameLayout", null, null,
                node("android.widget.ImageButton", "Navigate up", null),
                node("android.widget.LinearLayout", null, null, node("android.widget.TextView", null, name)),
                node("android.widget.ImageButton", "Video call", null));
    }

    private static AccessibilityNodeInfo chatList() {
        // It has the same root class and child count as a chat, but a title, camera and search in
        // place of back, header and call; opensLocked shows it to leave an open chat.
        return node("android.widget.FrameLayout", null, null,
                node("android.widget.TextView", null, "WhatsApp"),
                node("android.widget.ImageView", "Camera", null),
                node("android.widget.TextView", "Search", null));
    }

    /** The system hands the service the active window and then the window event. */
    private static void show(AccessibilityService service, String pkg, AccessibilityNodeInfo window) {
        // The root is set before the event is sent, so the service can read it while handling the
        // event; the event's class is the root's class, or null when there is no window.
        shadowOf(service).setRootInActiveWindow(window);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(window == null ? null : window.getClassName());
        service.onAccessibilityEvent(event);
    }

    private boolean opensLocked(AccessibilityService service, String name) {
        // The chat list is shown first to leave any unlocked chat, and the pinScreen() call after
        // it discards starts caused by that step.
        show(service, "com.whatsapp", chatList());
        pinScreen();
        show(service, "com.whatsapp", chat(name));
        // Only a PIN start caused by opening the named chat counts.
        return pinScreen() != null;
    }

    /** Each row of a list as "name:checked". */
    private static String rows(Activity activity, int list, int name, int toggle) {
        // Idling first lets pending adapter work bind the rows, so the views reflect the current
        // data.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        ViewGroup rows = activity.findViewById(list);
        // Only rows attached as children are read, so rows that are not laid out are not reported.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            out.append(((TextView) row.findViewById(name)).getText()).append(':')
                    .append(((CompoundButton) row.findViewById(toggle)).isChecked()).append(' ');
        }
        // Example: rows Alice on and Bob off give "Alice:true Bob:false".
        return out.toString().trim();
    }

    private static void tap(Activity activity, int list, int row, int toggle) {
        // performClick runs the toggle's own listener, as a tap would.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(list)).getChildAt(row).findViewById(toggle).performClick();
    }

    @Test
    public void addModeAddsTheChatOpenedInWhatsAppAndTheListShowsItLocked() {
        // Adding a chat here uses premium, the enabled service, and a launcher entry for
        // com.whatsapp so the app can open it.
        becomePremium();
        enableService();
        installActivity("com.whatsapp", "com.whatsapp.Main", Intent.CATEGORY_LAUNCHER);
        // One chat is already stored, so the result shows that adding appends rather than
        // replaces.
        LockPrefs.putString(app, "lock_list", "[{\"name\":\"Alice\",\"locked\":true}]");
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle(1);
        // The action button opens a dialog whose allow button launches the chat app by package.
        tab.findViewById(ViewIds.actionButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_allow).performClick();
        assertEquals("com.whatsapp", next().getPackage());

        AccessibilityService service = Robolectric.setupService(com.mimenia.lockmessages.services.AccessibilityService.class);
        // In add mode, opening Dave's chat stores it, shows a toast and presses Back through a
        // global action.
        show(service, "com.whatsapp", chat("Dave"));
        assertEquals("Chat locked", ShadowToast.getTextOfLatestToast());
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) shadowOf(service).getGlobalActionsPerformed().get(0));
        idle(1);
        Intent back = next();
        // The app is brought back with from=accessibility, and building MainTabActivity from that
        // intent shows the updated list.
        assertEquals("accessibility", back.getStringExtra("from"));
        tab = Robolectric.buildActivity(MainTabActivity.class, back).setup().get();
        // Dave is appended after Alice and stored locked.
        assertEquals("Alice:true Dave:true", rows(tab, ViewIds.chatRecycler, R.id.chat_name, R.id.lock_switch));
        // Add mode ended with the chat added: opening it again asks for the PIN.
        assertTrue(opensLocked(service, "Dave"));
    }

    @Test
    public void withoutPremiumAddOpensThePaywallAndAnEmptyListSaysSo() {
        // With no stored list and no premium, the empty text is shown.
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TextView empty = tab.findViewById(ViewIds.chatEmptyText);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No chats in the list yet", empty.getText().toString());
        // Tapping the tab bar with nothing to lock only repeats the empty message as a toast.
        tab.findViewById(ViewIds.tabBar).performClick();
        assertEquals("No chats in the list yet", ShadowToast.getTextOfLatestToast());
        tab.findViewById(ViewIds.actionButton).performClick();
        // The add button leads to PremiumActivity, and the lock-enabled value stays "0".
        assertEquals(PremiumActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("0", LockPrefs.getLockEnabled(app));
    }

    @Test
    public void withTheServiceOffASwitchAsksForAccessibilityConsentFirst() {
        LockPrefs.putString(app, "lock_list", "[{\"name\":\"Alice\",\"locked\":false}]");
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tap(tab, ViewIds.chatRecycler, 0, R.id.lock_switch);
        // The tap adds "checked":false, but locked stays false while the service is off.
        assertEquals("[{\"name\":\"Alice\",\"locked\":false,\"checked\":false}]", LockPrefs.getString(app, "lock_list"));
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(ViewIds.btn_allow).performClick();
        // Allow without the consent checkbox only shows a toast and keeps the dialog open.
        assertEquals(app.getString(StringRes.msg_check_box_required), ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        consent.findViewById(ViewIds.checkbox).performClick();
        consent.findViewById(ViewIds.btn_allow).performClick();
        assertFalse(consent.isShowing());
        // After consent, TransparentActivity starts first and then the system accessibility
        // settings.
        assertEquals(TransparentActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", next().getAction());
    }

    @Test
    public void onAMakersPhoneTheAutostartBatteryAndEditorPromptsFollowAndEachCancelCloses() {
        becomePremium();
        // The manufacturer and the installed autostart screen together produce a chain of three
        // prompts: autostart, battery and editor.
        ShadowBuild.setManufacturer("Xiaomi");
        installActivity("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity", Intent.CATEGORY_DEFAULT);
        ActivityController<MainTabActivity> tab = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_allow).performClick();
        // Allow on the first prompt opens the autostart screen in com.miui.securitycenter.
        assertEquals("com.miui.securitycenter", next().getComponent().getPackageName());
        idle(2);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_ok).performClick();
        // OK on the second prompt starts an intent whose data is this app's package URI.
        assertEquals("package:com.mimenia.lockmessages", next().getDataString());
        idle(2);
        // The third dialog is the editor prompt, and cancel closes it.
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(ViewIds.btn_cancel).performClick();
        assertFalse(editor.isShowing());

        // canShowAds is set again and the tab resumed, so the chain shows once more; this time
        // cancel on the battery prompt is checked.
        SplashActivity.canShowAds = true;
        tab.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_allow).performClick();
        idle(2);
        Dialog battery = ShadowDialog.getLatestDialog();
        battery.findViewById(ViewIds.btn_cancel).performClick();
        assertFalse(battery.isShowing());
    }

    @Test
    public void aLockedChatAsksForThePinAndStaysOpenUntilWhatsAppLeavesIt() {
        LockPrefs.savePassword(app, "1234");
        LockPrefs.putString(app, "lock_list", "[{\"name\":\"Alice\",\"locked\":true}]");
        AccessibilityService service = Robolectric.setupService(com.mimenia.lockmessages.services.AccessibilityService.class);
        show(service, "com.whatsapp", chat("Alice"));
        // Opening Alice's locked chat starts the PIN screen with from=lock.
        Intent lock = pinScreen();
        assertEquals("lock", lock.getStringExtra("from"));
        CreatePasswordActivity pin = Robolectric.buildActivity(CreatePasswordActivity.class, lock).setup().get();
        idle(1);
        ViewGroup keypad = pin.findViewById(R.id.keypad);
        // Each digit is typed by clicking the keypad child whose text equals it; children with
        // other text are skipped.
        for (char digit : "1234".toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (((TextView) keypad.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) keypad.getChildAt(i).performClick();
            }
        }
        // Four correct digits finish the PIN screen.
        assertTrue(pin.isFinishing());
        pinScreen();
        // Showing Alice's chat again without leaving it starts no PIN screen, so the unlock holds
        // while the chat stays open.
        show(service, "com.whatsapp", chat("Alice"));
        assertNull(pinScreen());
        // Leaving through the chat list and opening the chat again asks for the PIN once more.
        assertTrue(opensLocked(service, "Alice"));
        // A WhatsApp window with no root, or with too few children to be a chat, leaves the chat too.
        LockPrefs.setPendingFlag(app, "1");
        // The pending flag is set to "1" by hand; reading "0" afterwards shows that the null root
        // counted as leaving.
        show(service, "com.whatsapp", null);
        assertEquals("0", LockPrefs.getPendingFlag(app));
        LockPrefs.setPendingFlag(app, "1");
        // A root with one child, fewer than a chat's three, also clears the flag.
        show(service, "com.whatsapp", node("android.widget.FrameLayout", null, null, node("android.widget.TextView", null, "WhatsApp")));
        assertEquals("0", LockPrefs.getPendingFlag(app));
    }

    @Test
    public void turningTheServiceOffEndsLockAll() {
        enableService();
        LockPrefs.putString(app, "lock_list", "[{\"name\":\"Alice\",\"locked\":false}]");
        // With the service on, tapping the tab bar starts lock-all.
        Robolectric.buildActivity(MainTabActivity.class).setup().get().findViewById(ViewIds.tabBar).performClick();
        assertTrue(MainFragment.lockAllActive);
        // A new MainTabActivity is built while the service is no longer listed.
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services", "");
        ActivityController<MainTabActivity> tab = Robolectric.buildActivity(MainTabActivity.class).setup();
        enableService();
        // After the service is re-enabled and the tab resumed, the label offers lock-all again, so
        // lock-all ended while the service was off.
        tab.pause().resume();
        assertEquals(app.getString(StringRes.label_lock_all), ((TextView) tab.get().findViewById(ViewIds.tabLabel)).getText().toString());
        tab.get().findViewById(ViewIds.tabBar).performClick();
        // A new tap locks Alice, so lock-all starts again from the off state.
        assertEquals("[{\"name\":\"Alice\",\"locked\":true,\"checked\":false}]", LockPrefs.getString(app, "lock_list"));
    }

    @Test
    public void eachChatLocksAsItsSwitchShowsAndTheEditorDeletesOnlyTheCheckedOnes() {
        enableService();
        LockPrefs.putString(app, "lock_list", "[{\"name\":\"Alice\",\"locked\":true},{\"name\":\"Bob\",\"locked\":true},{\"name\":\"Carol\",\"locked\":true}]");
        MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Tapping rows 1 and 2 unlocks Bob and Carol; Alice stays locked.
        tap(tab, ViewIds.chatRecycler, 1, R.id.lock_switch);
        tap(tab, ViewIds.chatRecycler, 2, R.id.lock_switch);
        AccessibilityService service = Robolectric.setupService(com.mimenia.lockmessages.services.AccessibilityService.class);
        assertTrue(opensLocked(service, "Alice"));
        assertFalse(opensLocked(service, "Bob"));

        AllContactListActivity editor = Robolectric.buildActivity(AllContactListActivity.class).setup().get();
        // The delete arrow with nothing checked only shows a toast.
        editor.findViewById(R.id.arrow).performClick();
        assertEquals("Select at least one chat", ShadowToast.getTextOfLatestToast());
        tap(editor, R.id.list, 0, R.id.check_box);
        editor.findViewById(R.id.arrow).performClick();
        // Cancelling the confirm dialog deletes nothing, and Alice's checkbox stays ticked.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.cancelButton).performClick();
        assertEquals("Alice:true Bob:false Carol:false", rows(editor, R.id.list, R.id.label, R.id.check_box));
        editor.findViewById(R.id.arrow).performClick();
        // Confirming removes only Alice, the checked row.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.confirmButton).performClick();
        assertEquals("Bob:false Carol:false", rows(editor, R.id.list, R.id.label, R.id.check_box));

        tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // MainTabActivity reads the same lock_list, so it shows the deletion, with both remaining
        // chats unlocked.
        assertEquals("Bob:false Carol:false", rows(tab, ViewIds.chatRecycler, R.id.chat_name, R.id.lock_switch));
        tab.findViewById(ViewIds.tabBar).performClick();
        // Lock-all then locks Carol, while Alice, now deleted, opens without a PIN.
        assertTrue(opensLocked(service, "Carol"));
        assertFalse(opensLocked(service, "Alice"));

        ((CompoundButton) editor.findViewById(R.id.select_check)).performClick();
        // With select_check ticking every row, confirming empties the stored list to "[]".
        editor.findViewById(R.id.arrow).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.confirmButton).performClick();
        assertEquals("[]", LockPrefs.getString(app, "lock_list"));
        // The action bar stays visible even with the list empty.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.action_bar).getVisibility());
    }

    @Test
    public void launcherAndSystemUiEventsSetTheBypassFlag() {
        AccessibilityService service = Robolectric.setupService(com.mimenia.lockmessages.services.AccessibilityService.class);
        // After a launcher event with no window, the bypass flag reads false; after a system UI
        // event, it reads true.
        show(service, "com.sec.android.app.launcher", null);
        assertFalse(HomeActivity.AppFlags.INSTANCE.getLockBypassed());
        show(service, "com.android.systemui", chatList());
        assertTrue(HomeActivity.AppFlags.INSTANCE.getLockBypassed());
    }

    @Test
    public void theSystemCanBindTheServiceAndReadWindowContent() throws Exception {
        // Finds the app's own service by the accessibility SERVICE_INTERFACE action and checks its
        // manifest entry: class, bind permission and config meta-data.
        ServiceInfo info = app.getPackageManager().queryIntentServices(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0).serviceInfo;
        assertEquals(com.mimenia.lockmessages.services.AccessibilityService.class.getName(), info.name);
        assertEquals("android.permission.BIND_ACCESSIBILITY_SERVICE", info.permission);
        XmlResourceParser config = app.getResources().getXml(info.metaData.getInt(AccessibilityService.SERVICE_META_DATA));
        while (config.getEventType() != XmlResourceParser.START_TAG) config.next();
        // The attribute is read in the android namespace and defaults to false when absent.
        assertTrue(config.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "canRetrieveWindowContent", false));
    }
}
