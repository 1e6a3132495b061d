/*
 * Keeps copies of media files from the watched image and video folders on shared storage, so they
 * remain after the originals are deleted, and posts a notification for each deletion. It runs as a
 * sticky foreground service. Below API 29 it creates one non-recursive FileObserver per folder and
 * copies files itself into two app-cache folders through copyMediaFile. From API 29 it hands a
 * media root to RecursiveMediaObserver, which copies through a saved document tree. The public
 * static lists and counters are shared with RecursiveMediaObserver for duplicate checks and
 * notification ids, and onDestroy stops whichever observers exist.
 */
package com.mimenia.lockmessages.utils;

import filecopy.FileCopier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.mimenia.lockmessages.activity.RecoverChatActivity;
import com.mimenia.lockmessages.RawRes;
import com.mimenia.lockmessages.StringRes;

import java.io.File;
import java.util.ArrayList;

public class ChatRecoveryMediaObService extends Service {

    private final String TAG = "ChatRecoveryMediaObService";
    /**
     * Filled by RecursiveMediaObserver's tasks only after a cache copy succeeds; a path already in
     * a list is not copied again.
     */
    public static ArrayList<String> recoveredImagePaths;
    public static ArrayList<String> recoveredVideoPaths;
    public static ArrayList<String> recoveredImageNames;
    /**
     * Paths copyMediaFile has already copied below API 29, one list per media type, checked before
     * each copy so repeated close events copy a file once.
     */
    public static ArrayList<String> handledImagePaths;
    public static ArrayList<String> handledVideoPaths;
    /**
     * Next notification id for a deletion below API 29: each image deletion uses the current value
     * and then adds one, so the first uses 954 and the next 955.
     */
    public static int imageNotificationCount = 954;
    public static int videoNotificationCount = 4888;

    /**
     * RecursiveMediaObserver uses these from API 29 the same way, each deletion taking the current
     * value and then incrementing it.
     */
    public static int imageNotificationIdBase = 8888; // Initial base value for image notifications
    public static int videoNotificationIdBase = 7888; // Initial base value for video notifications
    Notification foregroundNotification;
    /**
     * Set only from API 29 in onStartCommand, so it stays null below that.
     */
    RecursiveMediaObserver mediaObserver;
    private ContentResolver contentResolver;

    public ChatRecoveryMediaObService() {}


    /*Observer objects for directories to observe*/
    private FileObserver[] observers;
    /**
     * Read once when the class loads; it picks the observer scheme in both onStartCommand and
     * onDestroy.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;


    /**
     * Must run before startForegroundNotification, whose builder uses this channel id; creating a
     * channel whose id already exists does not add a second one, so this can run on every start.
     */
    public static void createServiceChannel(Context context) {
        // Helper method to create a notification channel for foreground service
        CharSequence name = "Recover Chat Service Channel";
        String description = "Channel for Recover Chat Service";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel("recover_service_channel", name, importance);
        channel.setDescription(description);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }


    /**
     * Binding isn't supported; the service is only started, so clients get no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Below API 29 the per-folder observers are stopped here; from API 29 only mediaObserver
        // exists and is stopped further down.
        if (sdkVersion < Build.VERSION_CODES.Q) {

        // Stop the FileObservers when the service is destroyed
        if (observers != null) {
            for (FileObserver observer : observers) {
                observer.stopWatching();
            }
        }

        }
        // Cleared at every API level, so the shared flag reads false once the service is gone.
        RecoverChatActivity.ServiceStartFlag.INSTANCE.setServiceStarted(false);
        // The recursive observer only exists on API 29 and above
        if (mediaObserver != null) {
            mediaObserver.stopWatching();
        }
        super.onDestroy();
    }

    /*Observing changes in service*/
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Every start call replaces the shared lists with empty ones, even when the early return
        // below keeps the running observers, so paths recorded earlier no longer count as handled.
        contentResolver = getContentResolver();
       recoveredImagePaths = new ArrayList<>();
        recoveredVideoPaths = new ArrayList<>();
        recoveredImageNames = new ArrayList<>();
        handledImagePaths = new ArrayList<>();
        handledVideoPaths = new ArrayList<>();

        // The channel must exist before the foreground notification is built, and a service
        // started with startForegroundService has to reach startForeground soon after, so both
        // come before any observer setup.
        createServiceChannel(this);

        startForegroundNotification();//To keep the service running continuously
        // A repeated start (after boot, then from the recover screen) keeps the observers watching.
        if (observers != null || mediaObserver != null) return START_STICKY;


        // Below API 29 the two folders are watched directly under shared storage; each observer
        // sees only its own folder, not its subfolders.
        if (sdkVersion < Build.VERSION_CODES.Q) {

            String[] paths = {"WhatsApp/Media/WhatsApp Images", "WhatsApp/Media/WhatsApp Video"};
            observers = new FileObserver[paths.length];

            for (int i = 0; i < paths.length; i++) {
                String folder = paths[i];
                // The anonymous observer captures folder, so each event knows which of the two
                // folders it came from, and file is a name relative to that folder.
                observers[i] = new FileObserver(new File(Environment.getExternalStorageDirectory(), folder).toString()) {

                    @Override
                    public void onEvent(int event, String file) {
                        Log.e("ObserverCheck","onEvent called");
                        switch (event) {
                            // The file is copied once it has been written or read, so a complete
                            // copy already exists if WhatsApp later deletes it. Repeated events are
                            // skipped by the checks in copyMediaFile.
                            case FileObserver.CLOSE_WRITE:
                            case FileObserver.CLOSE_NOWRITE:
                                copyMediaFile(folder,file);
                                Log.e("ObserverCheck","image saved for path:"+folder);
                                break;
                            // A deletion only posts a notice; the copy already in the cache is
                            // left alone. Each deletion takes a new id from the counters, so
                            // notices stack rather than replace each other.
                            case FileObserver.DELETE:
                                if (folder.contains("Images")) { // Check if it's the "Images" folder
                                    // Show a notification when a file is deleted from the "Images" folder

                                    Log.e("ObserverCheck","image deleted");
                                    showRecoveryNotification(getResources().getString(StringRes.imageDeletedTitle),
                                            getResources().getString(StringRes.imageDeletedMessage),imageNotificationCount);
                                    imageNotificationCount++;

                                }

                                else if (folder.contains("Video")) { // Check if it's the "Video" folder
                                    // Show a notification when a file is deleted from the "Video" folder
                                    showRecoveryNotification(getResources().getString(StringRes.videoDeletedTitle),
                                            getResources().getString(StringRes.videoDeletedMessage),videoNotificationCount);
                                    videoNotificationCount++;

                                }
                                break;
                        }
                    }
                };
                observers[i].startWatching();
                Log.e("ObserverCheck","Observor started");

            }



        } else {

            // From API 29 the media folders sit under Android/media, and one recursive observer
            // covers every subfolder of this root.
            String mediaPath;

            // Specify the directory path you want to get the files from
                 mediaPath = Environment.getExternalStorageDirectory()+"/Android/media/com.whatsapp/WhatsApp/Media/";


            mediaObserver = new RecursiveMediaObserver(mediaPath, ChatRecoveryMediaObService.this);

           // startWatching walks the whole directory tree before any watch begins, so it runs off
           // the thread that calls onStartCommand.
           final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaObserver.startWatching();
                }
            });

            thread.start();

        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again with fresh lists.
        return START_STICKY;
    }

    /**
     * Builds the source path from shared storage, the folder and the event's file name, then
     * copies it at most once per path for each start of the service.
     */
    private void copyMediaFile(String folder, String file)
    {


        Log.e(TAG, "handleEventBelowR: directoryPath: " + folder + " filePath: " + String.valueOf(file));
        try {


             String     filePath = new File(Environment.getExternalStorageDirectory() + "/" + folder, file).getPath();

// FOR SAVING IN CACHE
            if(handledImagePaths.contains(filePath)){
                return;

            }

if(handledVideoPaths.contains(filePath))
    return;


            File cacheDir = getApplicationContext().getCacheDir();
            File downloadDirImage = new File(cacheDir, "Recover Chat");
            File downloadDirVideo = new File(cacheDir, "Recover Chat Videos");

            // The media type is chosen from the path text, sending images and videos to separate
            // cache folders; a path matching neither is neither copied nor recorded.
            if (filePath.contains("WhatsApp Images")) {
                if (!downloadDirImage.exists()) {
                    downloadDirImage.mkdirs();
                }
                FileCopier.copyToDirectory(filePath, downloadDirImage.getPath());
                // Recorded only after copyToDirectory returns, so if it throws, the path stays
                // unrecorded and the next event for that file tries again.
                handledImagePaths.add(filePath);


            } else if (filePath.contains("WhatsApp Video")) {

                if (!downloadDirVideo.exists()) {
                    downloadDirVideo.mkdirs();
                }
                FileCopier.copyToDirectory(filePath, downloadDirVideo.getPath());
                handledVideoPaths.add(filePath);

            }

        } catch (Exception e) {
            // Failures are only printed, so the observer goes on handling later events.
            e.printStackTrace();
        }
    }

    /**
     * Builds the ongoing notification on the channel from createServiceChannel and moves the
     * service to the foreground under id 46.
     */
    private void startForegroundNotification() {
        // Build a notification to display in the foreground
         foregroundNotification = new NotificationCompat.Builder(this, "recover_service_channel")
                .setSmallIcon(RawRes.notificationIcon)
                .setContentTitle("WA Chat Recover Service")
                .setContentText("Recovering Chat...")
                .setColor(Color.BLUE) // Set the accent color
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();

        // Start the service in the foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 the foreground type must be passed and match a type the service
            // declares; older levels use the two-argument call.
            startForeground(46, foregroundNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(46, foregroundNotification);
        }
    }



    /**
     * Posts a deletion notice that, when tapped, opens RecoverChatActivity in a fresh task and
     * dismisses itself.
     */
    private void showRecoveryNotification(String title, String text,int notificationId) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, RecoverChatActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notice share one PendingIntent;
        // FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "whatsapp_recovery_channel";
        String channelName = "WhatsApp Media Recovery";

        // Created on every call; an existing channel with this id is kept rather than duplicated.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(RawRes.notificationIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // The caller supplies the id, so reusing one would replace an earlier notice instead of
        // adding another.
        notificationManager.notify(notificationId, builder.build()); // Use a unique ID to show the notification
    }


}
