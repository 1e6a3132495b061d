/*
 * Shows the messages stored for one user name and lets them be deleted. attachBaseContext runs
 * before onCreate and wraps the base context with LocaleHelper.updateLocale for the language code
 * stored in the "preferences" file. onCreate reads the "user" intent extra and loads that user's
 * messages through MessageDatabase.messagesFor. If the name is missing or there are no messages,
 * it finishes with a toast; otherwise it attaches a MessageListAdapter to the recycler. The delete
 * icon opens a dialog that can't be cancelled, and confirming it calls
 * messageAdapter.deleteSelected and then closes the screen.
 */
package com.mimenia.lockmessages.activity

import adapters.MessageListAdapter
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.AvatarListBinding
import com.mimenia.lockmessages.R
import model.MessageModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import database.MessageDatabase
import locale.LocaleHelper

class MessageViewActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first access, which is setContentView in onCreate, when layoutInflater is
     * available.
     */
    private val binding: AvatarListBinding by lazy {
        AvatarListBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in the non-empty branch of onCreate; the dialog's delete button calls
     * deleteSelected on it.
     */
    private lateinit var messageAdapter: MessageListAdapter
    /**
     * Taken from the "user" intent extra; a null value makes onCreate finish with the no_messages
     * toast.
     */
    private var userName: String? = null
    private lateinit var appPreferences: SharedPreferences

    /**
     * Loaded in onCreate from the isPremiumPurchased key of MyAppPreferences, default false.
     */
    private var isPremiumPurchased = false

    /**
     * The (View) parameter gives this method the OnClickListener shape, so ::onBackClick can be
     * passed as the listener.
     */
    private fun onBackClick(it: View) {
        finish()
    }

    private fun onDeleteClick(it: View) {
        showDeleteDialog()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the light mode is already in place when the delegate
        // creates the activity; the setting is process-wide, not per activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The light status bar flag switches the status-bar icons to a dark tint to suit the
        // bgColor background set below.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.apply {
            // statusBarColor only takes effect when the window draws system bar backgrounds and
            // translucent status is cleared.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = resources.getColor(R.color.bgColor)
        }

        // Purchase state and language live in two different preference files, MyAppPreferences and
        // preferences.
        appPreferences = getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        isPremiumPurchased = appPreferences.getBoolean("isPremiumPurchased", false)

        val sharedPreferencesLanguage = getSharedPreferences("preferences", MODE_PRIVATE)
        // This is the same file and key that attachBaseContext reads, so the rotation matches the
        // locale applied there; it falls back to "en" when the key is unset.
        val languageCode = sharedPreferencesLanguage.getString("LanguageCode", "en")

        // Mirror the back arrow for right-to-left languages
        if (languageCode == "ar" || languageCode == "fa" || languageCode == "iw" ||languageCode == "ur"){
            // For example, a stored code of "fa" turns the back view by 180 degrees so it points
            // the other way.
            binding.avatar.setRotation(180f)
        }

        binding.avatar.setOnClickListener(::onBackClick)



        userName = intent.getStringExtra("user")

        if (userName != null) {
            binding.emptyText.text = userName
            val db = MessageDatabase(this)
            // The !! is needed because userName is a mutable property, so Kotlin does not
            // smart-cast it after the null check above.
            val messages = db.messagesFor(userName!!)
            if (messages.isNotEmpty()) {
                // The cast gives the MutableList type that the adapter constructor takes.
                val messageList = messages as MutableList<MessageModel>
                messageAdapter = MessageListAdapter(this, messageList)
                binding.recycler.layoutManager = LinearLayoutManager(this)
                binding.recycler.adapter = messageAdapter
            } else {
                // An empty result closes the screen and shows the no_messages toast, the same as a
                // missing user name.
                finish()
                Toast.makeText(this, getString(R.string.no_messages), Toast.LENGTH_SHORT).show()
            }
        } else {
            finish()
            Toast.makeText(this, getString(R.string.no_messages), Toast.LENGTH_SHORT).show()
        }

        // This listener is registered after both branches, including those that called finish().
        binding.icon.setOnClickListener(::onDeleteClick)
    }

    private fun showDeleteDialog() {

        val dialogBuilder = MaterialAlertDialogBuilder(this, R.style.Theme_DialogTheme)

        // show() returns the AlertDialog, and its views are looked up afterwards; with
        // setCancelable(false), only the dialog's own buttons close it.
        val dialogView = dialogBuilder.setView(R.layout.dialog_layout).setCancelable(false).show()

        // The safe calls below skip wiring any view that findViewById does not find in
        // dialog_layout.
        val cancel = dialogView.findViewById<TextView>(R.id.cancel)
        val delete = dialogView.findViewById<TextView>(R.id.delete)
        val dialogTitle = dialogView.findViewById<TextView>(R.id.dialogMessage)
        dialogTitle?.text =  getString(R.string.delete_message_dialog)

        cancel?.setOnClickListener {
            dismissDialog(dialogView)
        }

        delete?.setOnClickListener {
            // Dismisses first, then deletes the selected messages, shows a toast and finishes this
            // screen.
            if (dialogView.isShowing) {
                dialogView.dismiss()
            }
            messageAdapter.deleteSelected()
            Toast.makeText(this,  getString(R.string.message_deleted), Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    /**
     * Only dismisses a dialog that is still showing.
     */
    private fun dismissDialog(dialogView: androidx.appcompat.app.AlertDialog) {
        if (dialogView.isShowing) {
            dialogView.dismiss()
        }
    }

    /**
     * Runs before onCreate, so getString and the layout resources use the stored locale. Each
     * listed code is passed through unchanged. Any other code, such as "iw", gets "en".
     */
    override fun attachBaseContext(newBase: Context) {
        val sharedPreferences = newBase.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        val languageCode =  sharedPreferences.getString("LanguageCode", "en")
        // For example, "de" gives LocaleHelper.updateLocale(newBase, "de"), and a code missing
        // from the list falls to the else branch.
        when (languageCode) {
            "en" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "en") })
            "es" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "es") })
            "fr" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fr") })
            "de" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "de") })
            "pt" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "pt") })
            "it" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "it") })
            "nl" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "nl") })
            "ru" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ru") })
            "zh" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "zh") })
            "ja" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ja") })
            "ko" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ko") })
            "ar" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ar") })
            "tr" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "tr") })
            "hi" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "hi") })
            "in" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "in") })
            "bn" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "bn") })
            "sv" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "sv") })
            "fa" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fa") })
            "uk" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "uk") })
            "fil" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fil") })
            "th" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "th") })
            "pl" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "pl") })
            "ro" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ro") })
            "vi" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "vi") })
            "cs" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "cs") })
            "no" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "no") })
            "da" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "da") })
            "fi" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "fi") })
            "sl" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "sl") })
            "bg" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "bg") })
            "hr" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "hr") })
            "lt" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "lt") })
            "lv" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "lv") })
            "et" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "et") })
            "ca" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ca") })
            "af" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "af") })
            "ms" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ms") })
            "is" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "is") })
            "hu" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "hu") })
            "el" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "el") })
            "ur" -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "ur") })


            else -> super.attachBaseContext(newBase?.let { LocaleHelper.updateLocale(it, "en") })
        }
    }

}
