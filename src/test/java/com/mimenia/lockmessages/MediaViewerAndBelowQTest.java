/*
 * Robolectric tests for media recovery on a simulated API 28 device and for the image and video
 * viewers, run with native graphics. The belowQ helper sets SDK_INT to 28, registers a fake
 * MediaStore that walks external storage, and creates the two media folders. Each test calls it
 * before building the service or activity, so those read the lowered level. Test files come from
 * MediaRecoveryTest's static picture helper, and the application is shared with that class through
 * its app field. The @After method restores SDK_INT, clears the static flags the flows set, and
 * stops Koin, so no state carries into the next test.
 */
package com.mimenia.lockmessages;

import static com.mimenia.lockmessages.MediaRecoveryTest.picture;
import static com.mimenia.lockmessages.MediaRecoveryTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Media-recovery cases that need native graphics: the viewers decode their image, and below API 29 the
 * watcher's class, which reads the SDK level once when it loads, gets a sandbox of its own here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaViewerAndBelowQTest {

    /** The host's MediaStore: a row for each file under external storage whose path holds the LIKE pattern. */
    public static class MediaStoreFiles extends ContentProvider {
        /**
         * Answers any query by walking external storage depth-first with an explicit stack. It
         * adds a DATA row for each regular file whose path contains args[0] with every '%'
         * removed. The URI, selection and sort are ignored, so a pattern such as "%Media/x%"
         * reduces to the substring "Media/x".
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are the caller's projection, and RowBuilder.add by column name
            // stores a value only if DATA is among them.
            MatrixCursor cursor = new MatrixCursor(projection);
            ArrayDeque<File> dirs = new ArrayDeque<>(Arrays.asList(Environment.getExternalStorageDirectory()));
            // Folders found are pushed back onto the same deque, so media folders at any depth
            // below the storage root are reached.
            while (!dirs.isEmpty()) for (File f : dirs.pop().listFiles()) {
                if (f.isDirectory()) dirs.push(f);
                else if (f.getPath().contains(args[0].replace("%", ""))) cursor.newRow().add(MediaStore.MediaColumns.DATA, f.getPath());
            }
            return cursor;
        }

        /**
         * Only query has behaviour; onCreate returns true so the provider counts as loaded, and
         * the remaining methods return null or 0 with no side effects.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The order matters, because the permission test compares this array element by element with
     * what the activity requested.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Static so the static helpers below can reach it; it is set again before each test.
     */
    private static Application app;
    private int sdk;

    @Before
    public void remember() {
        // Also stores the application in MediaRecoveryTest.app, so that class's static helpers
        // refer to this test's application.
        app = MediaRecoveryTest.app = RuntimeEnvironment.getApplication();
        sdk = Build.VERSION.SDK_INT;
    }

    @After
    public void restore() {
        // Without this, the forced level 28 would stay in Build.VERSION for later tests run in the
        // same sandbox.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ImageViewActivity.ActionFlagHolder.INSTANCE.setSuppressed(false);
        VideoViewActivity.PlaybackFlags.INSTANCE.setDeleted(false);
        RecoverChatActivity.ServiceStartFlag.INSTANCE.setServiceStarted(false);
        SplashActivity.splashActive = false;
        // Koin refuses a second start while one context is active, so it is stopped for the next
        // test's application.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** An API 28 device: WhatsApp keeps its media in WhatsApp/Media, found through MediaStore. */
    private static File belowQ() {
        // Must happen before any service or activity is built, so every SDK_INT check they make
        // sees 28.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // "media" is MediaStore's authority, so content-resolver queries on MediaStore URIs reach
        // MediaStoreFiles.
        Robolectric.buildContentProvider(MediaStoreFiles.class).create("media");
        File media = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media");
        new File(media, "WhatsApp Images").mkdirs();
        new File(media, "WhatsApp Video").mkdirs();
        return media;
    }

    @Test
    public void watcherBelowQCopiesAFileOnlyOnceItIsWritten() throws Exception {
        File media = belowQ();
        // create followed by startCommand runs the service's start path as the system would,
        // before its observers are read.
        ChatRecoveryMediaObService service = Robolectric.buildService(ChatRecoveryMediaObService.class).create().startCommand(0, 1).get();
        // Reads the private observers array by reflection; index 0 is treated as the images
        // folder's observer, which the file path below relies on.
        FileObserver images = ((FileObserver[]) ReflectionHelpers.getField(service, "observers"))[0];
        File file = new File(media, "WhatsApp Images/IMG-20240101-WA0003.jpg");
        // The system's events for WhatsApp writing a new file (Robolectric delivers no OPEN or CLOSE_WRITE)
        try (FileOutputStream out = new FileOutputStream(file)) {
            // OPEN arrives while the stream is open and before any byte is written, so a copy
            // taken at this point would be empty.
            images.onEvent(FileObserver.OPEN, file.getName());
            out.write(new byte[4096]);
        }
        // CLOSE_WRITE comes only after the stream is closed with all 4096 bytes on disk. Expecting
        // a copy of 4096 bytes rather than 0 shows the copy was made on this event.
        images.onEvent(FileObserver.CLOSE_WRITE, file.getName());
        assertEquals(4096, new File(app.getCacheDir(), "Recover Chat/IMG-20240101-WA0003.jpg").length());
    }

    @Test
    public void tabsBelowQCompareWholeNamesSoASameDayFileHidesNoDeletedCopy() throws Exception {
        File media = belowQ();
        shadowOf(app).grantPermissions(STORAGE);
        // Worked case: the device still has WA0002, and the cache holds WA0001 and WA0002 from the
        // same day. Only WA0001 is gone from the device, so each tab should list one item.
        // Comparing only the shared prefix before "WA" would also hide WA0001 and give zero.
        picture(new File(media, "WhatsApp Images/IMG-20240101-WA0002.jpg"));
        picture(new File(app.getCacheDir(), "Recover Chat/IMG-20240101-WA0001.jpg"));
        picture(new File(app.getCacheDir(), "Recover Chat/IMG-20240101-WA0002.jpg"));
        picture(new File(media, "WhatsApp Video/VID-20240101-WA0002.mp4"));
        picture(new File(app.getCacheDir(), "Recover Chat Videos/VID-20240101-WA0001.mp4"));
        picture(new File(app.getCacheDir(), "Recover Chat Videos/VID-20240101-WA0002.mp4"));

        assertEquals(1, tab(ViewIds.subtitle).getAdapter().getItemCount());
        assertEquals(1, tab(ViewIds.count_text).getAdapter().getItemCount());
    }

    @Test
    public void imagesTabBelowQAsksForStorageAndReloadsWhenItIsGrantedInSettings() throws Exception {
        // No permission is granted here, so opening the tab has to pass through the request
        // dialog.
        belowQ();
        picture(new File(app.getCacheDir(), "Recover Chat/IMG-20240101-WA0001.jpg"));
        RecoverChatActivity activity = Robolectric.buildActivity(RecoverChatActivity.class).setup().get();
        activity.findViewById(ViewIds.subtitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // tvAllow on the first dialog triggers the runtime request, which must ask for both
        // storage permissions in STORAGE's order.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvAllow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        // Both permissions are answered as denied; idling then lets the activity show its
        // rationale dialog.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvAllow).performClick(); // the rationale's Settings
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // The user allows storage there and comes back; the settings screen answers RESULT_CANCELED
        shadowOf(app).grantPermissions(STORAGE);
        // Settings answers RESULT_CANCELED even though access was granted. The reload is therefore
        // expected to follow from the granted permission, not the result code, and the grid then
        // holds the one cached image.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        RecyclerView grid = activity.findViewById(ViewIds.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void recoverScreenBelowQStartsTheWatcherWhenStorageIsGrantedInSettings() {
        belowQ();
        // On this screen the storage dialog is up right after launch, so its primaryButton is
        // clicked without a tab tap.
        RecoverChatActivity activity = Robolectric.buildActivity(RecoverChatActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.primaryButton).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.secondaryButton).performClick(); // Settings
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Advances the main looper clock by one second so work posted with a delay after the
        // result runs before the service check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ChatRecoveryMediaObService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Checks that the latest start is a chooser whose inner ACTION_SEND carries a content URI
     * under the app's provider with a read grant. Reading that URI back must yield as many bytes
     * as the file holds.
     */
    private static void assertSharedThroughTheProvider(File file) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each share must be followed by
        // exactly one call to this helper.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mimenia.lockmessages.provider", uri.getScheme() + "://" + uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals(file.length(), in.readAllBytes().length);
        }
    }

    /** Taps the delete control and answers the confirmation with the given button. */
    private static void delete(Activity viewer, int deleteId, int answerId) {
        // The answer is clicked on the latest dialog, expected to be the confirmation this click
        // opened.
        viewer.findViewById(deleteId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(answerId).performClick();
        // Idling runs posted work such as the finish and toast that follow a confirmed delete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewersShareThroughTheFileProviderAndDeleteOnlyAfterConfirmation() throws Exception {
        File image = picture(new File(app.getCacheDir(), "Recover Chat/recovered_image_IMG-20240101-WA0002.jpg"));
        Activity imageView = Robolectric.buildActivity(ImageViewActivity.class,
                new Intent().putExtra("imageUri", Uri.fromFile(image).toString())).setup().get();
        imageView.findViewById(ViewIds.shareButton).performClick();
        assertSharedThroughTheProvider(image);
        // "No" comes first: the file must survive and the viewer stay open, so only the later
        // "yes" deletes.
        delete(imageView, ViewIds.imageRight, R.id.tv_no);
        assertTrue(image.exists() && !imageView.isFinishing());
        delete(imageView, ViewIds.imageRight, R.id.tv_yes);
        assertFalse(image.exists());
        assertTrue(imageView.isFinishing() && ImageViewActivity.ActionFlagHolder.INSTANCE.getSuppressed());
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());

        File video = picture(new File(app.getCacheDir(), "Recover Chat Videos/recovered_video_VID-20240101-WA0002.mp4"));
        Activity videoView = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent().putExtra("videoUri", Uri.fromFile(video).toString())).setup().get();
        // In this viewer close_button triggers the share and play_button opens the delete
        // confirmation. negativeButton and positiveButton answer it, where the image viewer used
        // tv_no and tv_yes.
        videoView.findViewById(ViewIds.close_button).performClick();
        assertSharedThroughTheProvider(video);
        delete(videoView, ViewIds.play_button, ViewIds.negativeButton);
        assertTrue(video.exists() && !videoView.isFinishing());
        delete(videoView, ViewIds.play_button, ViewIds.positiveButton);
        assertFalse(video.exists());
        assertTrue(videoView.isFinishing() && VideoViewActivity.PlaybackFlags.INSTANCE.getDeleted());
        assertEquals("Video deleted", ShadowToast.getTextOfLatestToast());
    }
}
