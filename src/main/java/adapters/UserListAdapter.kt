/*
 * Lists users, one row each, with an avatar, a name, a text and a time, and lets them be opened,
 * selected or deleted. The activity toggles setSelectionMode and setAllSelected, which trigger a
 * full rebind. Each bind attaches listeners that capture the row's position and user. Checked rows
 * fill selectedUsers and selectedPositions, which deleteSelected later removes through removeUser.
 * Opening a user, either from the row or from the popup menu, goes through a counter on
 * SplashActivity that shows an interstitial ad on every third open while AppConfig.adsEnabled is
 * true, then starts MessageViewActivity with the user name as the "user" extra.
 */
package adapters

import ads.AdHelper
import database.MessageDatabase
import model.MessageModel
import config.AppConfig
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckableRowBinding
import com.mimenia.lockmessages.LayoutRes
import com.mimenia.lockmessages.ThemeRes
import com.mimenia.lockmessages.DrawableSlots
import com.mimenia.lockmessages.StringIds
import com.mimenia.lockmessages.ViewIds
import com.mimenia.lockmessages.activity.MessageViewActivity
import com.mimenia.lockmessages.activity.SplashActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale

class UserListAdapter(
    private val activity: Activity,
    private val context: Context,
    private val userList: MutableList<MessageModel>
) :
    RecyclerView.Adapter<UserListAdapter.UserViewHolder>() {
    class UserViewHolder(val binding: CheckableRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * When true, rows show a checkbox in place of the time and the arrow.
     */
    private var selectionMode: Boolean = false
    /**
     * When true, every bound row's checkbox is set to checked.
     */
    private var allSelected: Boolean = false
    private val selectedUsers: MutableList<MessageModel> = mutableListOf()
    private val selectedPositions: MutableList<Int> = mutableListOf()

    fun setSelectionMode(mode: Boolean) {
        selectionMode = mode
        notifyDataSetChanged()
    }

    val selectedCount: Int
        get() = selectedUsers.size


    /**
     * Removes rows from the highest position down, so that each earlier removal leaves the lower
     * indices untouched.
     */
    fun deleteSelected() {
        selectedPositions.sortedDescending().forEach {
            removeUser(it)
        }
        selectedUsers.clear()
        selectedPositions.clear()
    }

    fun setAllSelected(mode: Boolean) {
        allSelected = mode
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view =
            CheckableRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(view)
    }

    override fun getItemCount(): Int = userList.size

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = userList[position]
        holder.binding.textSecond.text = user.userName
        holder.binding.textFirst.text = user.text
        val avatarPath = user.avatar
        // Avatars are read from the app's files directory under "avatars/" plus the stored name; a
        // missing file falls back to the default drawable.
        val avatarFile = File(context.filesDir, "avatars/$avatarPath")
        if (avatarFile.exists()) {
            val bitmap = BitmapFactory.decodeFile(avatarFile.absolutePath)
            holder.binding.imageIcon.setImageBitmap(bitmap)
        } else {
            holder.binding.imageIcon.setImageResource(DrawableSlots.defaultAvatar)
        }
        val timestamp = user.timestamp
        val time = SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(timestamp))
        holder.binding.textThird.text = time
        if (selectionMode) {
            holder.binding.textThird.visibility = View.GONE
            holder.binding.imageArrow.visibility = View.GONE
            holder.binding.checkBox.visibility = View.VISIBLE
        } else {
            holder.binding.textThird.visibility = View.VISIBLE
            holder.binding.imageArrow.visibility = View.VISIBLE
            holder.binding.checkBox.visibility = View.GONE
        }
        if (allSelected) {
            holder.binding.checkBox.isChecked = true
        } else {
            holder.binding.checkBox.isChecked = false
        }
        holder.binding.imageArrow.setOnClickListener {
            val username = user.userName
            showPopupMenu(holder.binding.imageArrow, position, username)
        }
        // Positions are added as Ints and removed by value through remove(Int), which matches an
        // element rather than an index, so only that position entry is dropped.
        holder.binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectedUsers.add(user)
                selectedPositions.add(position)
            } else {
                selectedUsers.remove(user)
                selectedPositions.remove(position)
            }
        }
        holder.binding.linearContent.setOnClickListener {
            // Counts opens: the first two increment pendingCount from 0 to 2, and the third shows
            // the interstitial, then opens the screen and resets the count to 0 in the ad
            // callback.
            if (SplashActivity.pendingCount >= 2 && AppConfig.adsEnabled) {
                SplashActivity.splashActive = true
                AdHelper.showInterstitial(context as Activity) {
                    val intent = Intent(context, MessageViewActivity::class.java)
                    intent.putExtra("user", user.userName)
                    context.startActivity(intent)
                    SplashActivity.pendingCount = 0
                }
            } else {
                SplashActivity.pendingCount += 1
                val intent = Intent(context, MessageViewActivity::class.java)
                intent.putExtra("user", user.userName)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Replaces the contents of the list passed to the constructor in place, so that list object
     * sees the new users too.
     */
    fun setUsers(userList: List<MessageModel>) {
        this.userList.clear()
        this.userList.addAll(userList)
        notifyDataSetChanged()
    }

    private fun showDeleteDialog(position: Int) {
        val customDialog = ThemeRes.dialogTheme
        // Not cancelable, so the dialog closes only through its two buttons.
        val deleteDialog = MaterialAlertDialogBuilder(context, customDialog)
            .setView(LayoutRes.deleteDialog)
            .setCancelable(false)
            .show()
        // The buttons are looked up after show(), once the dialog's layout has been inflated; a
        // missing view leaves that button without a listener.
        val deleteText: TextView? = deleteDialog.findViewById(ViewIds.deleteButton)
        val cancelText: TextView? = deleteDialog.findViewById(ViewIds.cancelButton)
        cancelText?.setOnClickListener {
            if (deleteDialog.isShowing) {
                deleteDialog.dismiss()
            }
        }
        deleteText?.setOnClickListener {
            if (deleteDialog.isShowing) {
                deleteDialog.dismiss()
            }
            removeUser(position)
            notifyItemRemoved(position)
            notifyDataSetChanged()
            // Restarts the hosting activity so the screen is rebuilt after the deletion.
            restartActivity()
        }
    }

    fun removeUser(position: Int) {
        val user = userList[position]
        // Deletion is keyed by userName, and the list and view change only when the database
        // reports more than zero deleted rows.
        val response = MessageDatabase(context).deleteUser(user.userName)
        if (response > 0) {
            userList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, itemCount)
        }
    }

    /**
     * Relaunches the same activity with its own intent; the zero transitions before finish and
     * after start, plus the NO_ANIMATION flag, suppress the visible animation.
     */
    private fun restartActivity() {
        val intent = activity.intent
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.overridePendingTransition(0, 0)
        activity.finish()
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
    }

    fun showPopupMenu(view: View?, position: Int, user: String) {
        val popupTheme = ThemeRes.popupTheme
        // Throws a NullPointerException if no anchor view is given.
        val popup = PopupMenu(context, view!!, Gravity.START, 0, popupTheme)
        // Force the popup menu to show item icons
        try {
            // Uses reflection to find PopupMenu's private mPopup helper and call its
            // setForceShowIcon(true). If any step fails, the trace is printed and the menu still
            // shows, only without icons.
            val fields: Array<Field> = PopupMenu::class.java.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper: Any? = field.get(popup)
                    val classPopupHelper =
                        if (menuPopupHelper != null) Class.forName(menuPopupHelper.javaClass.name) else null
                    var setForceIcons: Method? = null
                    if (classPopupHelper != null) {
                        setForceIcons =
                            classPopupHelper.getMethod("setForceShowIcon", java.lang.Boolean.TYPE)
                    }
                    setForceIcons?.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        popup.menuInflater.inflate(StringIds.userPopup, popup.menu)
        // Returns true for every item, marking each click as handled; Open follows the same ad
        // counting as a row click.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                ViewIds.menuDelete -> {
                    showDeleteDialog(position)
                }

                ViewIds.menuOpen -> {
                    if (SplashActivity.pendingCount >= 2 && AppConfig.adsEnabled) {
                        SplashActivity.splashActive = true
                        AdHelper.showInterstitial(context as Activity) {
                            val intent = Intent(context, MessageViewActivity::class.java)
                            intent.putExtra("user", user)
                            context.startActivity(intent)
                            SplashActivity.pendingCount = 0
                        }
                    } else {
                        SplashActivity.pendingCount += 1
                        val intent = Intent(context, MessageViewActivity::class.java)
                        intent.putExtra("user", user)
                        context.startActivity(intent)
                    }
                }
            }
            true
        }
        popup.show()
    }
}
