/*
 * Tests the media watcher service and the recover screen's Images and Videos tabs against real
 * files in Robolectric's external storage. ExternalStorageDocuments is registered under the
 * external-storage documents authority, so document-tree queries on the saved folder URI resolve
 * to those files, and whatsAppMediaFolder() creates the folders and stores that URI in
 * URISHAREDPREF before each test. The watcher sets up its file observers on its own thread, so
 * tests poll with await() and observer() while advancing the main looper, and reach the observers
 * by reflection. Copies land in the app cache under Recover Chat and Recover Chat Videos; a tab
 * lists only copies whose original is gone, and deletions raise notifications read back by title.
 */
package com.mimenia.lockmessages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import androidx.recyclerview.widget.RecyclerView;

import com.mimenia.lockmessages.activity.ImageViewActivity;
import com.mimenia.lockmessages.activity.RecoverChatActivity;
import com.mimenia.lockmessages.activity.SplashActivity;
import com.mimenia.lockmessages.activity.VideoViewActivity;
import com.mimenia.lockmessages.utils.ChatRecoveryMediaObService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The media watcher copies WhatsApp media into the cache, the Images and Videos tabs list the copies WhatsApp deleted. */
@RunWith(RobolectricTestRunner.class)
public class MediaRecoveryTest {

    /** The host's external-storage documents provider, serving Robolectric's external storage directory. */
    public static class ExternalStorageDocuments extends ContentProvider {
        /**
         * Document ids take the form primary:relative/path; everything after the first colon is
         * resolved against the storage root, and an id with no colon resolves from its start
         * because indexOf gives -1.
         */
        private static File file(String id) {
            return new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = DocumentsContract.getDocumentId(uri);
            // A URI ending in /children lists a folder's entries, as a tree children query does;
            // any other URI describes the one document. On a plain file listFiles() returns null,
            // so children queries must name a folder.
            File[] files = uri.getPath().endsWith("/children") ? file(id).listFiles() : new File[]{file(id)};
            for (File f : files) {
                // Each id is rebuilt from the path relative to the storage root, so it resolves
                // back through file(); folders carry the directory MIME type so callers can tell
                // them from files, which all get a generic binary type.
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, "primary:" + f.getPath().substring(Environment.getExternalStorageDirectory().getPath().length() + 1))
                        .add(Document.COLUMN_DISPLAY_NAME, f.getName())
                        .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream");
            }
            return cursor;
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Files are always opened read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Creation succeeds and the write and type operations are inert, returning null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Static so the static helpers can reach them; both are set afresh before each test.
     */
    static Application app;
    static File media;

    @Before
    public void whatsAppMediaFolder() {
        app = RuntimeEnvironment.getApplication();
        // Both subfolders exist before anything starts, since the tests look up one observer per
        // folder.
        media = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media");
        new File(media, "WhatsApp Images").mkdirs();
        new File(media, "WhatsApp Video").mkdirs();
        // The folder the user picked on Home, as HomeActivity saves it
        Robolectric.buildContentProvider(ExternalStorageDocuments.class).create("com.android.externalstorage.documents");
        // The tree URI resolves through the provider registered above and is stored in the
        // preference the app reads for the chosen folder.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Android/media/com.whatsapp/WhatsApp/Media");
        app.getSharedPreferences("URISHAREDPREF", Context.MODE_PRIVATE).edit().putString("URI_VALUE", tree.toString()).commit();
    }

    @After
    public void resetFlags() {
        // These flags are static in their classes and would otherwise carry into the next test.
        RecoverChatActivity.ServiceStartFlag.INSTANCE.setServiceStarted(false);
        ImageViewActivity.ActionFlagHolder.INSTANCE.setSuppressed(false);
        VideoViewActivity.PlaybackFlags.INSTANCE.setDeleted(false);
        SplashActivity.splashActive = false;
        GlobalContext.INSTANCE.stopKoin();
    }

    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // An 8×8 bitmap compressed as PNG gives each file real content; the same PNG bytes are
        // written under video names too.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, each advancing 100 ms of simulated time and sleeping 20 ms of
        // real time so background threads progress, about two real seconds in all before the final
        // assertion decides.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    static List<String> notificationTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // A missing title becomes the string null through String.valueOf, so it never matches
            // a real title.
            titles.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        return titles;
    }

    /** The API 29+ watcher's observer on one folder (it is set up on the service's own thread). */
    private static FileObserver observer(ChatRecoveryMediaObService service, File dir) throws InterruptedException {
        // Retries for about two seconds because the observers exist only after the service's
        // thread sets them up; each pass iterates a copy of the list taken at that moment.
        for (int i = 0; i < 100; i++, Thread.sleep(20)) {
            Object watcher = ReflectionHelpers.getField(service, "mediaObserver");
            List<?> observers = watcher == null ? null : ReflectionHelpers.getField(watcher, "directoryObservers");
            if (observers != null) for (Object o : new ArrayList<>(observers)) {
                // Matches on the observer's directoryPath field, so the path string must equal the
                // folder's path exactly.
                if (dir.getPath().equals(ReflectionHelpers.getField(o, "directoryPath"))) return (FileObserver) o;
            }
        }
        throw new AssertionError("nothing watches " + dir);
    }

    /**
     * WhatsApp opens a new file and writes it a little later. Robolectric's FileObserver delivers
     * CREATE, MODIFY and DELETE on its own; CLOSE_WRITE, which it lacks, is sent as the system would.
     */
    private static File whatsAppSaves(ChatRecoveryMediaObService service, String path) throws Exception {
        File file = new File(media, path);
        FileObserver observer = observer(service, file.getParentFile());
        // The file is opened and left empty for 300 ms before its 4096 bytes are written, so a
        // copy made on creation alone would be empty; the copy checks below need the full 4096
        // bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Thread.sleep(300);
            out.write(new byte[4096]);
        }
        observer.onEvent(FileObserver.CLOSE_WRITE, file.getName());
        return file;
    }

    @Test
    public void watcherStartedByTheRecoverScreenCopiesNewMediaWhenWrittenAndNotifiesTheirDeletion() throws Exception {
        // Opening the recover screen is what starts the watcher; its recorded start intent is then
        // run as a real service through create and startCommand.
        Robolectric.buildActivity(RecoverChatActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatRecoveryMediaObService service = Robolectric.buildService(ChatRecoveryMediaObService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        // The service must have gone foreground with notification id 46.
        assertEquals(46, shadowOf(service).getLastForegroundNotificationId());

        File image = whatsAppSaves(service, "WhatsApp Images/IMG-20240101-WA0001.jpg");
        File video = whatsAppSaves(service, "WhatsApp Video/VID-20240101-WA0001.mp4");
        // Copies go to separate cache folders, named by a recovered_image_ or recovered_video_
        // prefix on the original file name.
        File imageCopy = new File(app.getCacheDir(), "Recover Chat/recovered_image_IMG-20240101-WA0001.jpg");
        File videoCopy = new File(app.getCacheDir(), "Recover Chat Videos/recovered_video_VID-20240101-WA0001.mp4");
        // Copying runs off the main thread, so the test waits for both copies to reach full
        // length.
        await(() -> imageCopy.length() == 4096 && videoCopy.length() == 4096);

        assertTrue(image.delete() && video.delete());
        // Deleting the originals must raise one notification per media type, titled Image deleted
        // and Video deleted.
        await(() -> notificationTitles().contains("Image deleted") && notificationTitles().contains("Video deleted"));
    }

    @Test
    public void bootStartsTheWatcherAsAForegroundService() throws Exception {
        List<String> plainStarts = new ArrayList<>();
        // The wrapper records plain startService calls so the test can tell them from a foreground
        // start, which passes straight to the application.
        Context bootContext = new ContextWrapper(app) {
            @Override public ComponentName startService(Intent service) {
                plainStarts.add(service.getComponent().getClassName());
                return super.startService(service);
            }
        };
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        // The boot receiver is found in the manifest by its action and called directly, with the
        // wrapper as its context.
        String receiver = app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(bootContext, boot);

        // From API 26 a background app may start a service only as a foreground service
        assertFalse(plainStarts.contains(ChatRecoveryMediaObService.class.getName()));
        // The start still reaches the shadow application, so the recorded intent shows the service
        // was started by a call other than startService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChatRecoveryMediaObService.class.getName(), started.getComponent().getClassName());
        ChatRecoveryMediaObService service = Robolectric.buildService(ChatRecoveryMediaObService.class, started).create().startCommand(0, 1).get();
        assertEquals(46, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void aSecondStartAddsNoObserversThatOutliveTheService() throws Exception {
        // Kept as a controller so the same service instance can be started a second time and then
        // destroyed.
        ServiceController<ChatRecoveryMediaObService> boot = Robolectric.buildService(ChatRecoveryMediaObService.class).create().startCommand(0, 1);
        File image = picture(new File(media, "WhatsApp Images/IMG-20240101-WA0001.jpg"));
        // Waits until the first start has its observer on the images folder.
        observer(boot.get(), image.getParentFile());
        boot.startCommand(0, 2); // the recover screen starts it again
        // Gives the service's thread time to handle the second start before destroy.
        Thread.sleep(200);
        boot.destroy();

        // After destroy nothing should react: a second of real time and an idle looper pass, and a
        // deletion notification would mean the second start left observers running.
        assertTrue(image.delete());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notificationTitles().contains("Image deleted"));
    }

    /** Opens a tab of the recover screen and waits for its grid. */
    static RecyclerView tab(int tabId) throws Exception {
        // Each call builds a fresh recover screen; the grid gets its adapter only once loading
        // ends, so the wait is on the adapter rather than on the click.
        RecoverChatActivity activity = Robolectric.buildActivity(RecoverChatActivity.class).setup().get();
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> ((RecyclerView) activity.findViewById(ViewIds.recyclerView)).getAdapter() != null);
        return activity.findViewById(ViewIds.recyclerView);
    }

    @Test
    public void imagesTabListsTheCopiesWhatsAppNoLongerHasAndOpensOne() throws Exception {
        picture(new File(media, "WhatsApp Images/IMG-20240101-WA0001.jpg"));
        picture(new File(app.getCacheDir(), "Recover Chat/recovered_image_IMG-20240101-WA0001.jpg"));
        File deleted = picture(new File(app.getCacheDir(), "Recover Chat/recovered_image_IMG-20240101-WA0002.jpg"));

        // The subtitle view opens the Images tab.
        RecyclerView grid = tab(ViewIds.subtitle);
        // Of the two copies only WA0002 has no original left, so the grid shows exactly one item.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), view.getComponent().getClassName());
        // The viewer gets the copy's file URI as a string extra, not the original's.
        assertEquals(Uri.fromFile(deleted).toString(), view.getStringExtra("imageUri"));
    }

    @Test
    public void videosTabListsTheCopiesWhatsAppNoLongerHasAndOpensOne() throws Exception {
        picture(new File(media, "WhatsApp Video/VID-20240101-WA0001.mp4"));
        picture(new File(app.getCacheDir(), "Recover Chat Videos/recovered_video_VID-20240101-WA0001.mp4"));
        File deleted = picture(new File(app.getCacheDir(), "Recover Chat Videos/recovered_video_VID-20240101-WA0002.mp4"));

        // The count_text view opens the Videos tab.
        RecyclerView grid = tab(ViewIds.count_text);
        // As with images, WA0001 still has its original, so only WA0002 is listed.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), view.getComponent().getClassName());
        // The video viewer gets the copy's file URI under videoUri.
        assertEquals(Uri.fromFile(deleted).toString(), view.getStringExtra("videoUri"));
    }
}
