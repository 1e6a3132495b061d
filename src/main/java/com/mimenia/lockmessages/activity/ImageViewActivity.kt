/*
 * Shows one image whose URI string arrives in the "imageUri" extra, and lets the user share it
 * through a chooser or delete it after a confirmation dialog. onCreate loads the image, derives
 * imageFile from the URI path and wires the three buttons; sharing and deleting both work on that
 * File. Two process-wide flags are shared with other screens: SplashActivity.splashActive is
 * raised when sharing starts and lowered 500 ms after each resume, and ActionFlagHolder.suppressed
 * is raised once a deletion succeeds.
 */
package com.mimenia.lockmessages.activity

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.databinding.PhotoViewerBinding
import com.mimenia.lockmessages.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File

class ImageViewActivity : AppCompatActivity() {
    /**
     * Null when the extra is missing; shareImage and onDeleteClick dereference it with !!, so both
     * need the extra to have been given.
     */
    private var imageFile: File? = null
    private var premiumPurchased = false

    private lateinit var binding: PhotoViewerBinding

    /**
     * Being an object, this holds one flag for the whole process; this activity only ever sets it
     * to true, after a successful delete.
     */
    object ActionFlagHolder {
        var suppressed = false
    }


    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.decorView.apply {
            // Assigning rather than or-ing replaces all other system UI flags on the decor view
            // with just the light status bar flag, which asks for dark status bar icons.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        prefs = getSharedPreferences("MyAppPreferences", MODE_PRIVATE)

        premiumPurchased = prefs.getBoolean("isPremiumPurchased", false)

        val sp = getSharedPreferences("preferences", MODE_PRIVATE)
        val languageCode = sp.getString("LanguageCode", "en")

        // Mirror the back arrow for right-to-left languages
        languageCode?.let {
            when (it) {
                "ar", "fa", "iw", "ur" -> {
                    binding.imageLeft.rotation = 180f
                }
            }
        }
        val bundle = intent.extras
        val imageUri = bundle?.getString("imageUri")
        imageUri?.let {
            binding.photo.setImageURI(Uri.parse(imageUri))
        }
        imageFile = imageUri?.let { Uri.parse(it).path?.let { path -> File(path) } }


        with(binding) {
            imageLeft.setOnClickListener { view ->
                onBackButtonClick(this@ImageViewActivity, view)
            }
            imageRight.setOnClickListener { view ->
                onMenuClick(this@ImageViewActivity, view)
            }
            shareButton.setOnClickListener { view ->
                onShareClick(this@ImageViewActivity, view)
            }
        }
    }

    private fun onBackButtonClick(activity: ImageViewActivity, view: View) {
        activity.onBackPressed()
    }

    private fun onMenuClick(activity: ImageViewActivity, view: View) {
        activity.showOptionsDialog()
    }

    private fun onShareClick(activity: ImageViewActivity, view: View) {
        activity.shareImage()
    }


    private fun resetSplashFlag() {
        SplashActivity.splashActive = false
    }

    private fun shareImage() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        if (imageFile!!.exists()) {

            // The authority must match a FileProvider declared for this app, and the file must sit
            // under one of its configured paths, otherwise getUriForFile throws
            // IllegalArgumentException.
            val uri: Uri = FileProvider.getUriForFile(
                this, "com.mimenia.lockmessages.provider",
                imageFile!!
            )

            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.putExtra(
                Intent.EXTRA_TEXT,
                resources.getString(R.string.str_shared_via)
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Set while leaving for the share chooser; cleared again shortly after resuming
            SplashActivity.splashActive = true
            startActivity(Intent.createChooser(intent, resources.getString(R.string.share_image)))
        } else {
            SplashActivity.splashActive = true
            Toast.makeText(
                this,
                resources.getString(R.string.image_not_available_for_sharing_please_groum),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showOptionsDialog() {
        // Back presses and outside taps do nothing, so the two text buttons are the only way to
        // close the dialog.
        val builder =
            MaterialAlertDialogBuilder(this, R.style.just_call_dialog)
                .setView(R.layout.custom_dialog)
                .setCancelable(false)

        // show() comes before the lookups because the custom layout is only inflated once the
        // dialog is shown; before that, findViewById returns null and the !! would throw.
        val alertDialog = builder.show()


        val tv_no = alertDialog.findViewById<TextView>(R.id.tv_no)!!
        val tv_yes = alertDialog.findViewById<TextView>(R.id.tv_yes)!!

        val iv_mobile = alertDialog.findViewById<ImageView>(R.id.iv_mobile)!!
        val txt_app_name = alertDialog.findViewById<TextView>(R.id.txt_app_name)!!
        val txt_app_message = alertDialog.findViewById<TextView>(R.id.txt_app_message)!!

        iv_mobile.setImageResource(R.drawable.ic_delete_3)

        txt_app_name.text = resources.getString(R.string.app_name)
        txt_app_message.text =
            resources.getString(R.string.do_you_really_want_to_delete_this_image)

        tv_yes.text =
            resources.getString(R.string.str_yes)
        tv_no.setOnClickListener(View.OnClickListener {
            dismissDialog(
                alertDialog,
                it
            )
        })

        tv_yes.setOnClickListener(
            View.OnClickListener { onDeleteClick(alertDialog, this, it) }
        )
    }

    private fun dismissDialog(alertDialog: AlertDialog, view: View) {
        if (alertDialog.isShowing) alertDialog.dismiss()
    }

    private fun onDeleteClick(alertDialog: AlertDialog, activity: ImageViewActivity, view: View) {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        // Dismisses first so the dialog is not left attached when deleteImage finishes the
        // activity.
        deleteImage(imageFile!!)

    }

    private fun deleteImage(file: File) {
        // A file that is already gone produces no toast and no finish; the screen simply stays
        // open.
        if (file.exists()) {
            if (file.delete()) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.deleted_image_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                ActionFlagHolder.suppressed = true
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.image_could_not_be_deleted),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    override fun onBackPressed() {
        finish()
    }
    override fun onResume() {
        // The no-argument Handler posts to the main thread's looper. Each resume queues its own
        // reset and none is cancelled, so the flag can drop even if the user left again within 500
        // ms.
        Handler().postDelayed({
            resetSplashFlag()
        }, 500)
        super.onResume()
    }
}
