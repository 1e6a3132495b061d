/*
 * Tests the recovery screen, its per-sender message list, the per-sender message view, and the
 * MessageDatabase queries behind them. Before each test, MessageCaptureTest.post sends three
 * captured notifications through a real NotificationService, so the database already holds Alice,
 * Bob, Alice. Tests open RecoverChatActivity through openRecoverChat and read the rendered rows
 * back in screen order through rows. Several tests keep posting through the same service while the
 * screen is open, to check that it refreshes. reset clears the static service-started flag,
 * SplashActivity.pendingCount and Koin, because these outlive a single test.
 */
package com.mimenia.lockmessages;

import static com.mimenia.lockmessages.MessageCaptureTest.TIME;
import static com.mimenia.lockmessages.MessageCaptureTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.activity.MessageViewActivity;
import com.mimenia.lockmessages.activity.RecoverChatActivity;
import com.mimenia.lockmessages.activity.SplashActivity;
import com.mimenia.lockmessages.fragments.ImageListFragment;
import com.mimenia.lockmessages.fragments.LockedMessagesFragment;
import com.mimenia.lockmessages.utils.ChatRecoveryMediaObService;
import com.mimenia.lockmessages.utils.NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import database.MessageDatabase;
import model.MessageModel;

/** The recovery screen's tabs, its Messages tab (one row per sender) and a sender's messages. */
@RunWith(RobolectricTestRunner.class)
public class RecoverChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can capture more messages after the screen is open.
     */
    private NotificationService service;

    @Before
    public void capture() {
        service = Robolectric.setupService(NotificationService.class);
        // Alice at TIME and TIME + 120 000 ms, Bob at TIME + 60 000 ms: two senders, interleaved
        // in time.
        post(service, "Alice", "Hi there", TIME);
        post(service, "Bob", "Lunch?", TIME + 60_000);
        post(service, "Alice", "Are you there?", TIME + 120_000);
    }

    @After
    public void reset() {
        // The flag is static; clearing it lets each test see RecoverChatActivity start the media
        // service again.
        RecoverChatActivity.ServiceStartFlag.INSTANCE.setServiceStarted(false);
        SplashActivity.pendingCount = 0;
        GlobalContext.INSTANCE.stopKoin();
    }

    private static void idle() {
        // One second of main-looper time, enough for posted list updates and short delays to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The Messages tab's rows from top to bottom: "sender: text time". */
    private static List<String> rows(Activity activity) {
        // Only the rows attached to the RecyclerView are read, so rows scrolled out of view are
        // not returned.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) views.add(list.getChildAt(i));
        // Child order need not match screen order, so rows are sorted by their top edge.
        views.sort(Comparator.comparingInt(View::getTop));
        List<String> rows = new ArrayList<>();
        for (View row : views) {
            // textCheckSecond holds the sender, textCheckFirst the text and textCheckThird the
            // time, giving e.g. "Bob: Lunch? 9:01 AM".
            rows.add(text(row, R.id.textCheckSecond) + ": " + text(row, R.id.textCheckFirst) + " " + text(row, R.id.textCheckThird));
        }
        return rows;
    }

    private static String time(long millis) {
        // Must match the time format the rows use, in the same default locale.
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(millis));
    }

    private Activity openRecoverChat() {
        Activity activity = Robolectric.buildActivity(RecoverChatActivity.class, new Intent(app, RecoverChatActivity.class)).setup().get();
        // Lets the list fill from the database before the test reads it.
        idle();
        return activity;
    }

    @Test
    public void recoverScreenShowsThreeTabsAndStartsTheMediaService() {
        FragmentActivity activity = (FragmentActivity) openRecoverChat();
        // The three tab labels live in the title, subtitle and count_text views.
        assertEquals("Messages", text(activity.getWindow().getDecorView(), R.id.title));
        assertEquals("Images", text(activity.getWindow().getDecorView(), R.id.subtitle));
        assertEquals("Videos", text(activity.getWindow().getDecorView(), R.id.count_text));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LockedMessagesFragment);
        // Opening the screen must also start ChatRecoveryMediaObService, the first service
        // recorded.
        assertEquals(ChatRecoveryMediaObService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The Images tab swaps ImageListFragment into the same container.
        activity.findViewById(R.id.subtitle).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ImageListFragment);
        // The icon acts as back and finishes the screen.
        activity.findViewById(R.id.icon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messagesTabShowsEachSendersNewestMessageNewestFirstAndRefreshesOnNewOnes() {
        Activity activity = openRecoverChat();
        // Alice's newest is "Are you there?" at +120 000 ms, which puts her above Bob at +60 000
        // ms; her older "Hi there" does not get a row of its own.
        assertEquals(Arrays.asList("Alice: Are you there? " + time(TIME + 120_000), "Bob: Lunch? " + time(TIME + 60_000)), rows(activity));

        // Bob's new message at +180 000 ms must move him to the top without the screen being
        // reopened.
        post(service, "Bob", "Still there?", TIME + 180_000);
        idle();
        assertEquals(Arrays.asList("Bob: Still there? " + time(TIME + 180_000), "Alice: Are you there? " + time(TIME + 120_000)), rows(activity));
    }

    @Test
    public void selectedSendersAreDeletedAfterConfirmationAndTheEmptyStateFollows() {
        // Carol is newest at +180 000 ms, so the list has three rows and she is on top.
        post(service, "Carol", "Call me", TIME + 180_000);
        Activity activity = openRecoverChat();
        // Enters selection mode; deleting with nothing selected only shows a toast.
        activity.findViewById(R.id.tvSelect).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(app.getString(R.string.txtSelectAtLeastOne), ShadowToast.getTextOfLatestToast());

        // Select all, then leave out Carol, the top row: Alice and Bob go.
        activity.findViewById(R.id.ivSelectAll).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkBox).performClick();
        activity.findViewById(R.id.btnDelete).performClick();
        // Deletion runs only after the dialog's Yes; the idle lets it finish before the database
        // is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        idle();
        // A fresh MessageDatabase reads what was actually stored, independent of the screen's
        // list.
        List<MessageModel> left = new MessageDatabase(app).getAllMessages();
        assertEquals(1, left.size());
        assertEquals("Carol", left.get(0).getUserName());

        // Cancel, then select all again, a tap at a time.
        for (int id : new int[]{R.id.tvSelect, R.id.tvSelect, R.id.ivSelectAll, R.id.btnDelete}) {
            // Idling after each tap lets one tap's UI change settle before the next tap; the two
            // tvSelect taps leave selection mode and enter it again.
            activity.findViewById(id).performClick();
            idle();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        idle();
        assertEquals(0, new MessageDatabase(app).getAllMessages().size());
        // With every message gone, the empty-state layout shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoMessages).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void aRowOpensTheSendersMessagesByDateAndDeleteRemovesThem() {
        // 86 400 000 ms is 24 hours later, so "Next day" falls under its own date header.
        post(service, "Alice", "Next day", TIME + 86_400_000);
        // Adds 25 more for Alice, a minute apart; the largest offset, 25 × 60 000 = 1 500 000,
        // fits in an int. Alice now has 2 + 1 + 25 = 28 messages, more than the screen shows.
        for (int i = 1; i <= 25; i++) post(service, "Alice", "Later " + i, TIME + 86_400_000 + i * 60_000);
        Activity recover = openRecoverChat();
        RecyclerView list = recover.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearCheckContent).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("Alice", open.getStringExtra("user"));

        // Opened with the started intent, so the "user" extra picks the sender.
        Activity activity = Robolectric.buildActivity(MessageViewActivity.class, open).setup().get();
        idle();
        RecyclerView messages = activity.findViewById(R.id.listRecycler);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            // textRowFirst is the date header, shown only on a row that starts a new date; it is
            // added before that row's message text.
            if (row.findViewById(R.id.textRowFirst).getVisibility() == View.VISIBLE) shown.add(text(row, R.id.textRowFirst));
            shown.add(text(row, R.id.textRowSecond));
        }
        SimpleDateFormat date = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
        // Expected order: first date, Alice's two messages from that day oldest first, then the
        // next date and "Next day". Only the first five are compared because only attached rows
        // are read.
        assertEquals(Arrays.asList(date.format(new Date(TIME)), "Hi there", "Are you there?",
                date.format(new Date(TIME + 86_400_000)), "Next day"), shown.subList(0, 5));

        // A chat longer than the screen, scrolled to its end and back: Delete still takes all of it.
        messages.scrollToPosition(27);
        idle();
        messages.scrollToPosition(0);
        idle();
        // imageRight opens the delete dialog, and its delete button confirms.
        activity.findViewById(R.id.imageRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(app.getString(R.string.message_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(0, new MessageDatabase(app).messagesFor("Alice").size());
        // Deleting Alice's chat leaves Bob's one message in place.
        assertEquals(1, new MessageDatabase(app).messagesFor("Bob").size());
    }

    @Test
    public void messageViewOfASenderWithoutMessagesClosesAndBackCloses() {
        Activity empty = Robolectric.buildActivity(MessageViewActivity.class,
                new Intent(app, MessageViewActivity.class).putExtra("user", "Nobody")).setup().get();
        // A sender with no messages makes the screen finish during setup and show the no-messages
        // toast.
        assertTrue(empty.isFinishing());
        assertEquals(app.getString(R.string.no_messages), ShadowToast.getTextOfLatestToast());

        Activity bob = Robolectric.buildActivity(MessageViewActivity.class,
                new Intent(app, MessageViewActivity.class).putExtra("user", "Bob")).setup().get();
        // imageLeft is the back control.
        bob.findViewById(R.id.imageLeft).performClick();
        assertTrue(bob.isFinishing());
    }

    @Test
    public void databaseQueriesGoBySenderOldestFirstAndDeleteByUserOrMessage() {
        MessageDatabase database = new MessageDatabase(app);
        List<MessageModel> alice = database.messagesFor("Alice");
        // messagesFor returns a sender's messages oldest first.
        assertEquals(Arrays.asList("Hi there", "Are you there?"), Arrays.asList(alice.get(0).getText(), alice.get(1).getText()));
        // deleteMessage returns the number of rows removed, here 1.
        assertEquals(1, database.deleteMessage(alice.get(0).getId()));
        assertEquals(1, database.messagesFor("Alice").size());
        assertEquals(1, database.deleteUser("Bob"));
        // Deleting a sender who is already gone removes 0 rows rather than failing.
        assertEquals(0, database.deleteUser("Bob"));
        // Only Alice's "Are you there?" remains.
        assertEquals(1, database.getAllMessages().size());
    }
}
