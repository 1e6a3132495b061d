/*
 * Shows one row per sender, each carrying that sender's newest stored message, and lets the user
 * pick rows and delete them after a confirmation dialog. onCreateView must run first: it registers
 * the broadcast receiver, builds the adapter that every later load writes to, and wires the three
 * controls. Each refresh, whether from onResume, a "new_item_message" broadcast or a finished
 * deletion, reloads the rows from MessageDatabase and then recomputes which views are visible. The
 * two selection flags are shared by the toggle handlers and updateEmptyState, which uses them to
 * decide whether the delete and select-all controls stay shown.
 */
package com.mimenia.lockmessages.fragments

import adapters.UserListAdapter

import app.databinding.FragmentChatBinding as FragmentLockedMessagesBinding

import database.MessageDatabase

import model.MessageModel

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.mimenia.lockmessages.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class LockedMessagesFragment : Fragment() {

    private lateinit var preferences: SharedPreferences
    /**
     * Read once from preferences in onCreateView.
     */
    private var premiumPurchased = false
    private lateinit var messageDatabase: MessageDatabase

    /**
     * Inflated lazily on first access and kept for the life of this fragment instance, so every
     * onCreateView call returns the same root view.
     */
    val binding by lazy { FragmentLockedMessagesBinding.inflate(layoutInflater) }

    private val permissionRequestCode = 353
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Despite the name, loadItems fills this with every row it loads, not only the rows the user
     * picked.
     */
    private var selectedItems = mutableListOf<MessageModel>()

    lateinit var userAdapter:UserListAdapter

    private var selectionMode = false
    private var allSelected = false

    /**
     * onReceive runs on the main thread, so it can touch the adapter and the views directly; any
     * other action is ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "new_item_message") {
                loadItems()
                updateEmptyState()
            }
        }
    }

    /**
     * Asks only while the permission is not granted; because onResume calls this, a refusal leads
     * to another request on the next resume.
     */
    private fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.POST_NOTIFICATIONS), permissionRequestCode)
        }
    }

    /**
     * Depends on userAdapter, so it may only run after onCreateView has assigned it.
     */
    private fun loadItems() {
        val messagesList = MessageDatabase(requireActivity()).getAllMessages()

        val mapOfMessages = mutableMapOf<String, MessageModel>()

        // Keep only the newest message for each sender
        messagesList.forEach {
            val existingMessage = mapOfMessages[it.userName]
            // Example: A at 100, A at 200 and B at 150 leave A@200 and B@150, sorted as B then A.
            // With equal timestamps the message seen first is kept, because the test is a strict
            // greater-than.
            if (existingMessage == null || it.timestamp > existingMessage.timestamp) {
                mapOfMessages[it.userName] = it
            }
        }

        // Rows follow the time of each sender's newest message; the reversed layout shows the
        // newest on top.
        val uniqueItems = mapOfMessages.values.sortedBy { it.timestamp }

        selectedItems = uniqueItems.toMutableList()
        userAdapter.setUsers(uniqueItems)
    }

    /**
     * Turning selection off also clears select-all, so the next selection session starts with the
     * box unchecked and nothing selected.
     */
    private fun toggleSelectionMode(v: View) {
        if (!selectionMode) {
            selectionMode = true
            binding.tvSelect.text = resources.getString(R.string.txtCancel)
            userAdapter.setSelectionMode(true)
            binding.btnDelete.visibility = View.VISIBLE
            binding.ivSelectAll.visibility = View.VISIBLE
        } else {
            selectionMode = false
            binding.tvSelect.text = resources.getString(R.string.txtSelect)
            userAdapter.setSelectionMode(false)
            binding.btnDelete.visibility = View.GONE
            binding.ivSelectAll.visibility = View.GONE
            allSelected = false
            binding.ivSelectAll.setImageResource(R.drawable.icUnchecked)
            userAdapter.setAllSelected(false)
        }
    }

    /**
     * Flips the flag, the checkbox icon and the adapter's selection state together so the three
     * stay in step.
     */
    private fun toggleSelectAll(v: View) {
        if (!allSelected) {
            binding.ivSelectAll.setImageResource(R.drawable.icChecked)
            allSelected = true
            userAdapter.setAllSelected(true)
        } else {
            allSelected = false
            binding.ivSelectAll.setImageResource(R.drawable.icUnchecked)
            userAdapter.setAllSelected(false)
        }
    }

    private fun onDeleteClick(v: View) {
        // An empty selection never reaches the dialog; a toast appears instead.
        if (userAdapter.selectedCount > 0) {
            showConfirmDialog()
        } else {
            Toast.makeText(requireContext(), resources.getString(R.string.txtSelectAtLeastOne), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showConfirmDialog() {
        // The dialog cannot be cancelled, so it closes only through its two buttons. The buttons
        // are looked up after show(), because the custom layout is inflated only when the dialog
        // is shown.
        val alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.RoundedDialogTheme)
            .setView(R.layout.dialogDeleteConfirmation).setCancelable(false).show()
        val buttonYes = alertDialog.findViewById<TextView>(R.id.btnYes)
        val buttonNo = alertDialog.findViewById<TextView>(R.id.btnNo)

        buttonNo?.setOnClickListener {
            dismissDialog(alertDialog, it)
        }
        buttonYes?.setOnClickListener {
            confirmDeletion(alertDialog, it)
        }
    }

    private fun dismissDialog(alertDialog: AlertDialog, v: View) {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        }
    }

    /**
     * The dialog is closed before the rows change. The reload afterwards rebuilds the list from
     * the database instead of keeping the adapter's in-memory rows.
     */
    private fun confirmDeletion(alertDialog: AlertDialog, v: View) {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
        }
        userAdapter.deleteSelected()
        Toast.makeText(requireContext(), resources.getString(R.string.txtDeletedSuccessfully), Toast.LENGTH_SHORT).show()
        loadItems()
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // Opens its own MessageDatabase rather than using the messageDatabase field.
        val messageDb = MessageDatabase(requireActivity())
        // Emptiness is judged by the database, not the adapter. When messages exist, delete and
        // select-all show only in selection mode.
        if (messageDb.getAllMessages().size == 0) {
            binding.layoutNoMessages.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.btnDelete.visibility = View.GONE
            binding.tvSelect.visibility = View.GONE
            binding.ivSelectAll.visibility = View.GONE
        } else {
            binding.layoutNoMessages.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // Recomputed from selectionMode so that a reload during selection keeps the delete and
            // select-all controls visible.
            binding.btnDelete.visibility = if (selectionMode) View.VISIBLE else View.GONE
            binding.tvSelect.visibility = View.VISIBLE
            binding.ivSelectAll.visibility = if (selectionMode) View.VISIBLE else View.GONE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val notificationPermissionGranted = grantResults[0]
    }

    /**
     * Refreshes on every return to the screen, which also picks up messages stored while the
     * fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        loadItems()
        updateEmptyState()
        requestNotificationPermission()
    }

    /**
     * Builds a new fragment and takes none of this instance's state with it.
     */
    fun newInstance(): LockedMessagesFragment {
        return LockedMessagesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val filter = IntentFilter("new_item_message")
        // The RECEIVER_NOT_EXPORTED overload exists only from API 33 on; older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            requireActivity().registerReceiver(receiver, filter)
        }

        preferences = requireContext().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        premiumPurchased = preferences.getBoolean("isPremiumPurchased", false)
        messageDatabase = MessageDatabase(requireContext())

        userAdapter = UserListAdapter(requireActivity(), requireContext(), arrayListOf())
        // reverseLayout puts the last entry of the ascending list at the visual top, and
        // stackFromEnd sets which edge a list shorter than the screen is pinned to.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            stackFromEnd = true
            reverseLayout = true
        }
        binding.recyclerView.adapter = userAdapter

        binding.tvSelect.setOnClickListener { toggleSelectionMode(it) }
        binding.ivSelectAll.setOnClickListener { toggleSelectAll(it) }
        binding.btnDelete.setOnClickListener { onDeleteClick(it) }

        return binding.root
    }

    /**
     * Matches the registration in onCreateView, so a recreated view does not leave a second
     * receiver registered; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().unregisterReceiver(receiver)
    }
}
