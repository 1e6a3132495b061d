/*
 * Lists videos saved in the app cache folder "Recover Chat Videos" whose names no longer match any
 * video WhatsApp still holds, and shows them in a two-column grid. On API 29 and above, the
 * WhatsApp names come from a document tree URI saved in preferences and are read on an IO
 * coroutine. Below API 29 they come from a MediaStore query, which needs read and write storage
 * permission; a dialog, a permission launcher and, on refusal, a rationale dialog that can open
 * app settings handle that request. Each loading path clears and refills videoItems, reverses it
 * and hands it to a new VideoAdapter, then switches between the loading, empty and grid views.
 * onResume reads the static RefreshState and VideoViewActivity.PlaybackFlags to pick the view and
 * to decide whether to recreate the activity.
 */
package com.mimenia.lockmessages.fragments

import adapters.VideoAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.mimenia.lockmessages.R
import com.mimenia.lockmessages.activity.SplashActivity
import com.mimenia.lockmessages.activity.VideoViewActivity
import app.databinding.ContentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.VideoItem
import java.io.File

class RecoverVideosFragment : Fragment() {
    /**
     * Held by lazy on the fragment itself, so every onCreateView returns this same root view
     * rather than inflating a new one.
     */
    private val binding: ContentBinding by lazy {
        ContentBinding.inflate(layoutInflater)
    }

    /**
     * Opened in onViewCreated; premiumPurchased is false when the key is absent.
     */
    private var prefs: SharedPreferences? = null
    private var premiumPurchased: Boolean = false

    /**
     * One list instance, passed to every new VideoAdapter. Each scan clears and refills it, then
     * reverses it in place.
     */
    private val videoItems = mutableListOf<VideoItem>()
    private var adapter: VideoAdapter? = null

    /**
     * Stops the rationale dialog from opening again while one is up; either of its buttons sets it
     * back to false.
     */
    private var rationaleShown = false

    // Set once the cached videos have been loaded on API 29 and above
    object RefreshState { var refreshFlag = false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the flag so that onResume on a rebuilt view leaves the views alone until the new
        // async load has finished.
        RefreshState.refreshFlag = false
    }

    override fun onStart() {
        super.onStart()
        // Makes the grid visible on every start; onResume and the loaders then hide it again when
        // the list is empty.
        binding.recyclerView.visibility = View.VISIBLE
    }

    override fun onResume() {
        // Below Q, the views are only switched when storage permission is held. From Q up, they
        // are only switched once loadCacheVideosAsync has set refreshFlag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            if (hasStoragePermission()) {
                if (videoItems.isEmpty()) {
                    binding.loadingView.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.loadingView.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
        else {
            if (RefreshState.refreshFlag) {
                if (videoItems.isEmpty()) {
                    binding.loadingView.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.loadingView.visibility = View.GONE
                    binding.emptyView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
        // Consumes the deleted flag set by VideoViewActivity and recreates the activity, so the
        // list is rebuilt without the removed video.
        if (VideoViewActivity.PlaybackFlags.deleted) {
            VideoViewActivity.PlaybackFlags.deleted = false
            requireActivity().recreate()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guards against running the setup when the fragment is no longer attached to an activity.
        if (isAdded) {
            prefs = requireContext().getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
            premiumPurchased = prefs?.getBoolean("isPremiumPurchased", false) == true

            binding.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))

            // From Q up, loading always goes through the async path; below Q, it needs permission
            // first, or the permission dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                loadCacheVideosAsync()
            } else {
                if (hasStoragePermission()) {
                    scanCacheVideos()
                    // The adapter gets the list before the in-place reverse, so it shows the
                    // reversed order; for example, listFiles order [a, b, c] is shown as [c, b,
                    // a].
                    adapter = VideoAdapter(videoItems, requireContext())

                    java.util.Collections.reverse(videoItems)

                    binding.recyclerView.setAdapter(adapter)
                    if (videoItems.isEmpty()) {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.emptyView.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                } else {
                    showPermissionDialog()
                }
            }
        }
    }

    /**
     * Lists the cache folder on the main thread, fetches the WhatsApp names on IO, then filters
     * and binds on Main. When the folder is missing, it shows the empty view at once and never
     * sets refreshFlag.
     */
    private fun loadCacheVideosAsync() {
        val cacheDir = File(requireContext().cacheDir, "Recover Chat Videos")
        if (!cacheDir.exists() || !cacheDir.isDirectory) {
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            return
        }

        // listFiles returns null if the folder cannot be read; the later files?.forEach then adds
        // nothing.
        val files = cacheDir.listFiles()

        // The context is taken here on the main thread, and the job ends with the view, so the IO
        // work never asks a detached fragment for its context.
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {

            val mediastore = loadWhatsAppVideos(ctx)

            withContext(Dispatchers.Main) {

                // Checked again after switching back to Main, because the fragment may have been
                // detached while the IO work ran.
                if (isAdded) {
                    val fragmentContext = context
                    if (fragmentContext != null) {
                        // Cleared first: a rebuilt view loads again into the same list.
                        videoItems.clear()
                        // Keep only cached videos that have no match among the WhatsApp videos
                        files?.forEach { file ->
                            if (file.path.isVideoPath()) {
                                // A copy is named "recovered_video_" + the WhatsApp name. It is
                                // dropped when WhatsApp still has a file of that name.
                                val sig = file.nameWithoutExtension.removePrefix("recovered_video_")
                                // Example: the cached file "recovered_video_VID-1.mp4" gives sig
                                // "VID-1". It is kept only if no WhatsApp file is named "VID-1"
                                // plus an extension.
                                if (mediastore.none { it == sig }) {
                                    videoItems.add(VideoItem(file.absolutePath))
                                }
                            }
                        }

                        java.util.Collections.reverse(videoItems)
                        adapter = VideoAdapter(videoItems, fragmentContext)
                        binding.recyclerView.setAdapter(adapter)

                        // Allows onResume to switch views from now on; onDestroyView clears this
                        // flag.
                        RefreshState.refreshFlag = true
                    }

                    if (videoItems.isEmpty()) {
                        binding.loadingView.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        binding.loadingView.visibility = View.GONE
                        binding.emptyView.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Runs on the calling thread. Unlike the async path, it compares the whole name without
     * extension against the MediaStore names and removes no prefix. If the folder is missing, it
     * returns and leaves videoItems unchanged.
     */
    private fun scanCacheVideos() {
        val cacheDir = File(requireContext().cacheDir, "Recover Chat Videos")
        if (!cacheDir.exists() || !cacheDir.isDirectory) {
            return
        }

        val files = cacheDir.listFiles()

        // The query runs before the list is cleared, so the old items stay in place until the new
        // names are known.
        val mediaStoreVideos = queryMediaStoreVideos(requireContext())

        videoItems.clear()

        // Keep only cached videos that have no match among the WhatsApp videos
        files?.forEach { file ->
            if (file.path.isVideoPath()) {
                val sig = file.nameWithoutExtension
                if (mediaStoreVideos.none { it == sig }) {
                    videoItems.add(VideoItem(file.absolutePath))
                }
            }
        }
    }

    /**
     * Reads a tree URI from URISHAREDPREF and walks its top-level entries. In the first directory
     * named "WhatsApp Video" (any case), it collects each .mp4, .mkv or .avi name without its
     * extension. It returns an empty list when the URI is not a tree URI or its root is not a
     * directory.
     */
    fun loadWhatsAppVideos(context: Context): List<String> {
        val result = mutableListOf<String>()

        val sharedPreferences = context.getSharedPreferences("URISHAREDPREF", Context.MODE_PRIVATE)
        // When no value is stored, the default string is not a tree URI, so the method logs and
        // returns an empty list.
        val folderUriString = sharedPreferences.getString("URI_VALUE", "abc")
        val folderUri = Uri.parse(folderUriString)

        if (DocumentsContract.isTreeUri(folderUri)) {
            val rootDocument = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, folderUri)

            if (rootDocument != null && rootDocument.isDirectory) {
                for (doc in rootDocument.listFiles()) {
                    val folderName = doc.name
                    if (doc.isDirectory && folderName != null && folderName.equals("WhatsApp Video", ignoreCase = true)) {
                        for (subDoc in doc.listFiles()) {
                            val fileName = subDoc.name
                            if ((subDoc.isFile && fileName != null && fileName.endsWith(".mp4", ignoreCase = true)) || (fileName != null && fileName.endsWith(".mkv", ignoreCase = true)) || (fileName != null && fileName.endsWith(".avi", ignoreCase = true))) {
                                val filePath = fileName ?: ""
                                // Only the display name is kept: "VID-1.mp4" becomes "VID-1", the
                                // form compared against cached file names.
                                result.add(java.io.File(filePath).nameWithoutExtension)
                            }
                        }
                        // Stops after the first matching folder, so any later folder with the same
                        // name is not read.
                        break
                    }
                }
            } else {
                Log.e("WhatsAppVideos", "The provided URI is not a directory or is invalid.")
            }
        } else {
            Log.e("FileObserver", "The provided URI is not a tree URI.")
        }
        return result
    }

    /**
     * Asks MediaStore for external videos whose DATA path contains the WhatsApp Video folder, and
     * returns each file name without its extension. Returns an empty list when the query yields no
     * cursor.
     */
    fun queryMediaStoreVideos(context: Context): List<String> {
        val sigs = mutableListOf<String>()
        val projection = arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME)

        val selection = "${MediaStore.Video.Media.DATA} LIKE ?"
        // The % wildcards at both ends let the folder segment match at any depth of the stored
        // path.
        val selectionArgs = arrayOf("%WhatsApp/Media/WhatsApp Video/%")

        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null
        )?.use { cursor ->
            val dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(dataIndex)
                val file = File(path)
                val sig = file.nameWithoutExtension
                sigs.add(sig)
            }
        }
        return sigs
    }

    private fun hasStoragePermission(): Boolean {
        val readPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        val writePermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Both permissions must be granted; if only one is held, the method returns false.
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED
    }

    private fun String.isVideoPath(): Boolean {
        val exts = arrayOf(".mp4", ".mkv", ".avi", ".mov", ".flv", ".wmv", ".3gp", ".webm")
        // Lowercases the path first, so "CLIP.MP4" and "clip.mp4" both match.
        return exts.any { this.lowercase().endsWith(it) }
    }

    /**
     * Registered as a field, so it is in place before the fragment starts, as the Activity Result
     * API requires.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach { (permission, isGranted) ->
            if (isGranted) {
                scanCacheVideos()
                adapter = VideoAdapter(videoItems, requireContext())

                java.util.Collections.reverse(videoItems)

                binding.recyclerView.setAdapter(adapter)
                if (videoItems.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }

                // Clears splashActive 500 ms after the results are applied, undoing the true value
                // set just before the request was launched.
                lifecycleScope.launch { delay(500); SplashActivity.splashActive = false }
            } else {
                // Keeps splashActive true while the rationale dialog and a possible trip to
                // settings are pending.
                SplashActivity.splashActive = true
                // With both permissions denied, this check keeps the rationale dialog from opening
                // twice in one callback.
                if (!rationaleShown) {
                    val title = resources.getString(R.string.media_access_required_title)
                    val description =
                        resources.getString(R.string.media_access_required_description)
                    showRationaleDialog(title, description)
                    rationaleShown = true
                }
                if (videoItems.isEmpty()) {
                    binding.emptyView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.emptyView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * On return from app settings, permission is checked again. If it is now granted, the list
     * loads as in the granted branch; if not, nothing changes.
     */
    private val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (hasStoragePermission()) {
            scanCacheVideos()
            adapter = VideoAdapter(videoItems, requireContext())

            java.util.Collections.reverse(videoItems)

            binding.recyclerView.setAdapter(adapter)

            if (videoItems.isEmpty()) {
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }

            lifecycleScope.launch { delay(500); SplashActivity.splashActive = false }
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // Targets this app's own details screen via a "package" URI.
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        settingsLauncher.launch(intent)
    }

    /**
     * A dialog that cannot be cancelled. Both of its buttons close it and launch the same storage
     * permission request.
     */
    private fun showPermissionDialog() {
        val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext(), R.style.CustomDialogTheme)
            .setView(R.layout.gppermision)
            .setCancelable(false)
            .show()

        // Looked up after show(), because the view given to setView is only inflated once the
        // dialog is shown.
        val cancelButton = dialog.findViewById<TextView>(R.id.rigjt3)
        val continueButton = dialog.findViewById<TextView>(R.id.righty)

        cancelButton?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            SplashActivity.splashActive = true
            storagePermissionLauncher.launch(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        }

        continueButton?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            SplashActivity.splashActive = true
            storagePermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    /**
     * Fills the title and description into the rationale layout. Cancel only closes the dialog;
     * Continue also opens the app settings screen.
     */
    private fun showRationaleDialog(title: String, description: String) {
        val dialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext(), R.style.CustomDialogTheme)
            .setView(R.layout.commrationale)
            .setCancelable(false)
            .show()

        val cancelButton = dialog.findViewById<TextView>(R.id.rigjt3)
        val continueButton = dialog.findViewById<TextView>(R.id.righty)
        val titleText = dialog.findViewById<TextView>(R.id.pro_jhzz_title)
        val descriptionText = dialog.findViewById<TextView>(R.id.irtemdescription)

        titleText?.text = title
        descriptionText?.text = description

        cancelButton?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            // Resetting the flag lets a later denial show the rationale again.
            rationaleShown=false
        }

        continueButton?.setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            rationaleShown=false
            openAppSettings()
        }

    }

    fun newInstance(): RecoverVideosFragment {
        // Returns a fresh fragment with no arguments set.
        return RecoverVideosFragment()
    }
}
