/*
 * Watches a media root and every subfolder beneath it, since one FileObserver covers a single
 * directory; ChatRecoveryMediaObService uses it from API 29. startWatching walks the tree once and
 * gives each directory a DirectoryMediaObserver, which passes its events up to onEvent with the
 * full path. After a file is closed from writing, onEvent looks the file up by name inside a
 * document tree whose URI is stored in shared preferences and copies it into the app cache on an
 * AsyncTask. On a deletion it posts a notification on a new thread. Duplicate checks and
 * notification ids are static fields of ChatRecoveryMediaObService, shared with that service.
 */
package com.mimenia.lockmessages.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.FileObserver;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.mimenia.lockmessages.activity.HomeActivity;
import com.mimenia.lockmessages.RawRes;
import com.mimenia.lockmessages.StringRes;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

class RecursiveMediaObserver extends FileObserver {
    private final String rootPath;
    /**
     * Passed to every DirectoryMediaObserver, so each directory reports all event types.
     */
    private final int eventMask;
    /**
     * Null while not watching: startWatching fills it and stopWatching sets it back to null, and
     * both methods test it to know the state.
     */
    private List<DirectoryMediaObserver> directoryObservers;
    Context context;

    RecursiveMediaObserver(String rootPath, Context context) {
        // The base class is given the root too, but startWatching is overridden and never starts
        // this watch itself; this onEvent is fed only by the per-directory observers.
        super(rootPath, FileObserver.ALL_EVENTS);
        this.rootPath = rootPath;
        this.eventMask = FileObserver.ALL_EVENTS;
        this.context = context;
    }

    //    HANDLES CLOSE_WRITE AND DELETE EVENTS FOR API >=29
    @Override
    public void onEvent(int event, String path) {

        // path is the full path built by DirectoryMediaObserver. The copy waits until the writer
        // closes the file, so it is complete; only the first match is copied.
        switch (event) {
            case FileObserver.CLOSE_WRITE:
                // The tree URI is read again on every event, so a grant stored later is used at
                // once; with nothing stored, the fallback string is not a tree URI and no copy is
                // made.
                SharedPreferences sharedPreferences = context.getSharedPreferences("URISHAREDPREF", Context.MODE_PRIVATE);
                String saved_uri = sharedPreferences.getString("URI_VALUE", "abc");
                Uri uri = Uri.parse(saved_uri);
                if (DocumentsContract.isTreeUri(uri)) {
                    DocumentFile root = DocumentFile.fromTreeUri(context, uri);
                    // The media type is chosen from the path text; the task gets the full path and
                    // uses only its last segment to find the document.
                    if (path.contains("WhatsApp Images")) {
                        if (root != null && root.isDirectory()) {
                            new ImageRecoveryTask(context, path).execute(root);
                        }
                    } else if (path.contains("WhatsApp Video")) {
                        if (root != null && root.isDirectory()) {
                            new VideoRecoveryTask(context, path).execute(root);
                        }
                    }
                }
                break;

            // A deletion only posts a notice, leaving any cached copy in place; each notice runs
            // on its own thread.
            case FileObserver.DELETE:
                if (path.contains("WhatsApp Images")) { // Check if it's the "Images" folder
                    // Show a notification when a file is deleted from the "Images" folder
                    new Thread(() -> notifyImageDeleted()).start();

                } else if (path.contains("WhatsApp Video")) {

                    new Thread(() -> notifyVideoDeleted()).start();

                }

        }

    }

    /**
     * Synchronized on this observer, so two deletion threads cannot read the same id before either
     * increments it: the first image deletion uses 8888 and the next 8889.
     */
    private synchronized void notifyImageDeleted() {

        showNotification(context.getResources().getString(StringRes.imageDeletedTitle),
                context.getResources().getString(StringRes.imageDeletedMessage), ChatRecoveryMediaObService.imageNotificationIdBase);
        ChatRecoveryMediaObService.imageNotificationIdBase++;

    }

    /**
     * The same for videos, whose ids start from 7888 and rise by one per deletion.
     */
    private synchronized void notifyVideoDeleted() {

        showNotification(context.getResources().getString(StringRes.videoDeletedTitle),
                context.getResources().getString(StringRes.videoDeletedMessage), ChatRecoveryMediaObService.videoNotificationIdBase);
        ChatRecoveryMediaObService.videoNotificationIdBase++;
    }

    /**
     * Writes into the same "Recover Chat" cache folder the service uses below API 29. A file with
     * the same name is overwritten. Errors are only logged; the result tells whether the copy was
     * made.
     */
    public static boolean saveImageToCache(Context context, String fileName, Uri imageUri) {

        // The outer catch covers failures before the streams open, such as a cache folder that
        // can't be created; the inner one covers errors while opening the streams and copying.
        try {
            // Create a directory in the internal cache to store the recovered image
            File cacheDir = new File(context.getCacheDir(), "Recover Chat");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // Define the cache file path where the image will be saved
            File cacheFile = new File(cacheDir, fileName);

            // Use a try-with-resources block to automatically close resources
            try (InputStream inputStream = context.getContentResolver().openInputStream(imageUri);
                 OutputStream outputStream = Files.newOutputStream(cacheFile.toPath())) {

                // If openInputStream returns null, the copy is skipped and the method falls
                // through to return false.
                if (inputStream != null && outputStream != null) {
                    // Use a buffer to copy data from the input stream to the output stream
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // The data is copied in 1024-byte chunks until read reports no more bytes.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    // Log the saved image location
                    Log.d("Cache Save", "File saved to cache: " + cacheFile.getAbsolutePath());
                    return true;

                }
            } catch (IOException e) {
                // Handle exceptions when writing to the internal cache
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on every failure path, including a null input stream.
        return false;
    }

    /**
     * Works like saveImageToCache but writes into the "Recover Chat Videos" cache folder, the same
     * one the service uses for videos below API 29.
     */
    public static boolean saveVideoToCache(Context context, String fileName, Uri videoUri) {

        try {
            // Create a directory in the internal cache to store the recovered video
            File cacheDir = new File(context.getCacheDir(), "Recover Chat Videos");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // Define the cache file path where the video will be saved
            File cacheFile = new File(cacheDir, fileName);

            // Use a try-with-resources block to automatically close resources
            try (InputStream inputStream = context.getContentResolver().openInputStream(videoUri);
                 OutputStream outputStream = Files.newOutputStream(cacheFile.toPath())) {

                if (inputStream != null && outputStream != null) {
                    // Use a buffer to copy data from the input stream to the output stream
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    // Log the saved video location
                    Log.d("Cache Save", "File saved to cache: " + cacheFile.getAbsolutePath());
                    return true;

                }
            } catch (IOException e) {
                // Handle exceptions when writing to the internal cache
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches the service's notification helper except that a tap opens HomeActivity; it uses the
     * same channel id, so both classes post to one channel.
     */
    private void showNotification(String title, String text, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "whatsapp_recovery_channel";
        String channelName = "WhatsApp Media Recovery";

        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(RawRes.notificationIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        notificationManager.notify(notificationId, builder.build()); // Use a unique ID to show the notification
    }


    /**
     * Walks the tree depth-first with an explicit stack and creates every observer before starting
     * any. The set of watched directories is fixed here, so a folder created later is only covered
     * after a stop and a fresh start. A second call while watching does nothing.
     */
    @Override
    public void startWatching() {
        if (directoryObservers != null) {
            return;
        }

        directoryObservers = new ArrayList<>();

        Stack<String> directoriesToVisit = new Stack<>();

        directoriesToVisit.push(rootPath);

        while (!directoriesToVisit.isEmpty()) {
            String currentDirectoryPath = directoriesToVisit.pop();

            DirectoryMediaObserver dirObserver = new DirectoryMediaObserver(currentDirectoryPath, eventMask);

            directoryObservers.add(dirObserver);

            File[] filesInDirectory = new File(currentDirectoryPath).listFiles();
            // listFiles returns null for a path that is not a readable directory, such as a
            // missing root; that directory keeps its observer but adds no children.
            if (filesInDirectory == null) continue;

            for (File file : filesInDirectory) {
                if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
                    directoriesToVisit.push(file.getPath());
                }
            }
        }

        // Started only after the whole walk has finished.
        for (DirectoryMediaObserver observer : directoryObservers) {
            observer.startWatching();
        }

    }

    /**
     * Stops each directory observer and drops the list, so a later startWatching walks the tree
     * afresh.
     */
    @Override
    public void stopWatching() {
        if (directoryObservers == null) {
            return;
        }

        for (DirectoryMediaObserver observer : directoryObservers) {
            observer.stopWatching();
        }

        directoryObservers.clear();
        directoryObservers = null;
    }

    /**
     * execute runs tasks one at a time on AsyncTask's serial executor, so the duplicate check and
     * the add below do not race between tasks. Nothing is returned; success shows only in the
     * shared lists.
     */
    private static class ImageRecoveryTask extends AsyncTask<DocumentFile, Void, Void> {
        private Context context;
        /**
         * Holds the full path of the observed file; only its last segment is matched against
         * document names.
         */
        private String folderPath;

        public ImageRecoveryTask(Context context, String folderPath) {
            this.context = context;
            this.folderPath = folderPath;
        }

        @Override
        protected Void doInBackground(DocumentFile... params) {
            DocumentFile mediaFolderDocument = params[0];
            copyMatchingImage(mediaFolderDocument, folderPath, context);
            return null;
        }

        /**
         * Searches only the tree root's direct children for the image folder, then only that
         * folder's direct files for one with the observed file's name; deeper subfolders are not
         * searched.
         */
        private void copyMatchingImage(DocumentFile mediaFolderDocument, String folderPath, Context context) {

            if (mediaFolderDocument == null) {
                Log.e("FileObserver", "mediaFolderDocument is null!");
                return;
            }

            for (DocumentFile folderDocument : mediaFolderDocument.listFiles()) {
                String folderName = folderDocument.getName();
                if (folderName == null || !folderDocument.isDirectory()) {
                    continue;
                }

                if (folderName.equals("WhatsApp Images")) {
                    for (DocumentFile mediaDocument : folderDocument.listFiles()) {

                        if (mediaDocument != null) {
                            String mediaName = mediaDocument.getName();
                            File mediaFile = new File(folderPath);
                            String fileName = mediaFile.getName();

                            if (mediaName != null && fileName != null && mediaName.equals(fileName)) {

                                // Checked only after a name matches, so a path already recovered
                                // ends the search without copying.
                                if (ChatRecoveryMediaObService.recoveredImagePaths.contains(folderPath)) {
                                    return;
                                }
                                // URI of the matching document
                                Uri documentUri = mediaDocument.getUri();


                                // For example, "IMG-1.jpg" is cached as
                                // "recovered_image_IMG-1.jpg".
                                // Recorded only when the copy was made, so a failed copy is
                                // tried again on the next event.
                                if (!saveImageToCache(context, "recovered_image_" + fileName, documentUri)) return;
                                ChatRecoveryMediaObService.recoveredImageNames.add(fileName);
                                ChatRecoveryMediaObService.recoveredImagePaths.add(folderPath);


                                break;
                            }
                        }
                    }
                    // Once the image folder has been searched, the outer loop ends whether or not
                    // a match was found.
                    break;
                }
            }
        }
    }

    private static class VideoRecoveryTask extends AsyncTask<DocumentFile, Void, Void> {
        private Context context;
        private String folderPath;

        public VideoRecoveryTask(Context context, String folderPath) {
            this.context = context;
            this.folderPath = folderPath;
        }

        @Override
        protected Void doInBackground(DocumentFile... params) {
            DocumentFile mediaFolderDocument = params[0];
            copyMatchingVideo(mediaFolderDocument, folderPath, context);
            return null;
        }

        /**
         * Runs the same search as copyMatchingImage in the video folder; a recovered video is
         * recorded by path only, with no entry in recoveredImageNames.
         */
        private void copyMatchingVideo(DocumentFile mediaFolderDocument, String folderPath, Context context) {

            //find the "WhatsApp Video" folder in the selected tree
            for (DocumentFile folderDocument : mediaFolderDocument.listFiles()) {
                String folderName = folderDocument.getName();
                if (folderName != null && folderDocument.isDirectory() && folderName.equals("WhatsApp Video")) {

                    //go through the files in the "WhatsApp Video" folder
                    for (DocumentFile mediaDocument : folderDocument.listFiles()) {

                        File mediaFile = new File(folderPath);

                        //match the document against the name of the observed file
                        if (mediaDocument.getName() != null && mediaDocument.getName().equals(mediaFile.getName())) {

                            if (ChatRecoveryMediaObService.recoveredVideoPaths.contains(folderPath)) {
                                return;
                            }

                            Uri documentUri = mediaDocument.getUri();
                            // Cached, for example, as "recovered_video_VID-1.mp4"; the path is
                            // recorded only after the copy succeeds, so a failed copy is tried
                            // again on the next close.
                            if (!saveVideoToCache(context, "recovered_video_" + mediaFile.getName(), documentUri)) return;
                            ChatRecoveryMediaObService.recoveredVideoPaths.add(folderPath);

                            break;
                        }
                    }

                    break;
                }
            }
        }
    }

    /**
     * Watches one directory for RecursiveMediaObserver; the event's path is relative to that
     * directory.
     */
    class DirectoryMediaObserver extends FileObserver {
        final String directoryPath;

        DirectoryMediaObserver(String directoryPath, int eventMask) {
            super(directoryPath, eventMask);
            this.directoryPath = directoryPath;
        }

        @Override
        public void onEvent(int event, String path) {
            // Joins the directory and the event's name, for example dir and IMG-1.jpg give
            // dir/IMG-1.jpg, so the outer onEvent can match on the full path.
            String fullPath = directoryPath + "/" + path;
            RecursiveMediaObserver.this.onEvent(event, fullPath);
        }
    }


}
