/*
 * Plays a video whose URI arrives in the videoUri extra and lets the user delete or share the
 * underlying file. onCreate resolves the URI into videoFile, which showDeleteDialog, deleteVideo
 * and shareVideo all read. Sharing raises SplashActivity.splashActive before leaving for the
 * chooser, and onResume lowers it again after 500 ms, so the flag stays up across the round trip.
 * A successful delete finishes the activity and records it in PlaybackFlags.deleted.
 */
package com.mimenia.lockmessages.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.MediaController
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.databinding.VideoPreviewBinding
import com.mimenia.lockmessages.LayoutRes
import com.mimenia.lockmessages.ThemeRes
import com.mimenia.lockmessages.DrawableSlots
import com.mimenia.lockmessages.StringRes
import com.mimenia.lockmessages.ViewIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import java.io.File

class VideoViewActivity : AppCompatActivity()
{
    private var videoFile: File? = null
    private lateinit var binding: VideoPreviewBinding
    private var preferences: SharedPreferences? = null
    private var premiumPurchased: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = VideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The light status-bar flag makes the system draw dark status icons.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        preferences = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        premiumPurchased = preferences!!.getBoolean("isPremiumPurchased", false)

        val sharedPreferences = getSharedPreferences("preferences", MODE_PRIVATE)
        val selectedLanguage = sharedPreferences.getString("LanguageCode", "en")
        val rtlLanguages = listOf("ar", "fa", "iw", "ur")
        // The language code comes from a different preferences file than the premium flag. For a
        // right-to-left code the thumbnail is flipped 180 degrees: "ar" flips it, and the default
        // "en" does not.
        if (selectedLanguage in rtlLanguages) {
            binding.thumbnail.rotation = 180f
        }


        binding.videoView.setMediaController(MediaController(this))
        val file: String? = this.intent.extras?.getString("videoUri")
        if (file != null) {
            binding.videoView.setVideoURI(Uri.parse(file))
            binding.videoView.setMediaController(MediaController(this))
            binding.videoView.start()
        }
        videoFile = file?.let { Uri.parse(it).path?.let { it1 -> File(it1) } }

        binding.thumbnail.setOnClickListener {
            onBackPressed()
        }
        binding.playButton.setOnClickListener {
            showDeleteDialog()
        }
        binding.closeButton.setOnClickListener {
            // This is set before shareVideo runs, so it is raised even when the file is missing
            // and no chooser opens.
            SplashActivity.splashActive = true
            shareVideo()
        }
    }


    private fun showDeleteDialog() {
        // The dialog's views are looked up after show(), because the setView layout is inflated
        // only then.
        val dialog1 = AlertDialogBuilder(this, ThemeRes.dialog_theme).setView(LayoutRes.delete_dialog).setCancelable(false).show()
        val positiveButton = dialog1.findViewById<TextView>(ViewIds.positiveButton)
        val negativeButton = dialog1.findViewById<TextView>(ViewIds.negativeButton)
        val dialogIcon = dialog1.findViewById<ImageView>(ViewIds.dialogIcon)
        val dialogTitle = dialog1.findViewById<TextView>(ViewIds.dialogTitle)
        val dialogDescription = dialog1.findViewById<TextView>(ViewIds.dialogDescription)

        dialogIcon!!.setImageResource(DrawableSlots.ic_delete)
        dialogTitle!!.text = resources.getString(StringRes.delete_video_title)
        dialogDescription!!.text = resources.getString(StringRes.delete_video_message)
        positiveButton!!.text = resources.getString(StringRes.delete)

        // Set up button click listeners
        negativeButton!!.setOnClickListener {
            if (dialog1.isShowing) dialog1.dismiss()
        }
        // The dialog is dismissed before deleting, so it closes whether or not the deletion
        // succeeds.
        positiveButton.setOnClickListener {
            if (dialog1.isShowing) dialog1.dismiss()
            deleteVideo(videoFile!!)

        }

    }

    private fun deleteVideo(file: File) {
        // A missing file gives no message and keeps the activity open; only a successful delete
        // ends it.
        if (file.exists()) {
            if (file.delete()) {
                Toast.makeText(this, resources.getString(StringRes.video_deleted), Toast.LENGTH_SHORT).show()
                finish()
                // finish() only schedules teardown, so this line still runs; nothing in this class
                // resets the flag.
                PlaybackFlags.deleted = true
            } else {
                Toast.makeText(
                    this, resources.getString(StringRes.delete_failed), Toast.LENGTH_SHORT
                ).show()

            }

        }

    }

    private fun shareVideo() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "video/*" // Set the MIME type for video
        }
        if (videoFile!!.exists()) {
            // FileProvider turns the file into a content URI under this authority, which must
            // match a provider declared in the manifest. The read-grant flag then lets the
            // receiving app open it.
            val videoUri = FileProvider.getUriForFile(
                this@VideoViewActivity,
                "com.mimenia.lockmessages.provider",
                videoFile!!
            )
            intent.putExtra(Intent.EXTRA_STREAM, videoUri)
            intent.putExtra(Intent.EXTRA_TEXT, resources.getString(StringRes.share_text))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            SplashActivity.splashActive = true
            startActivity(Intent.createChooser(intent, resources.getString(StringRes.share_via)))
        } else {
            Toast.makeText(
                this@VideoViewActivity, resources.getString(StringRes.file_not_found), Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onResume() {
        // The splash flag stays set for half a second after the activity becomes visible again,
        // then is cleared.
        Handler().postDelayed({
            SplashActivity.splashActive = false
        }, 500)
        // Playback resumes on every return, including the first resume right after onCreate.
        binding.videoView.start()
        super.onResume()
    }

    override fun onPause() {
        binding.videoView.pause()
        super.onPause()
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * This process-wide flag is set only after a successful delete, for other code to read.
     */
    object PlaybackFlags {
        var deleted = false
    }


}
