/*
 * Lists the image files kept in the app's cache folder "Recover Chat" in a two-column grid,
 * leaving out any whose name still matches an image in a WhatsApp Images folder. On Android Q and
 * later, the names to match come from a document-tree URI saved in preferences, read on an IO
 * coroutine. Below Q, they come from a MediaStore query, which runs only once storage permission
 * is granted through a dialog, the permission request, an optional rationale dialog and the app
 * settings screen. Every load path clears and refills the shared images list, reverses it, gives
 * it to an ImagesAdapter and switches between the grid and the no-result layout.
 */
package com.mimenia.lockmessages.fragments

import adapters.ImagesAdapter
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentImagesBinding as FragmentImageListBinding
import com.mimenia.lockmessages.LayoutIds
import com.mimenia.lockmessages.StyleIds
import com.mimenia.lockmessages.StringIds
import com.mimenia.lockmessages.ViewIds
import com.mimenia.lockmessages.activity.ImageViewActivity
import com.mimenia.lockmessages.activity.SplashActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import models.ImageItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageListFragment : Fragment() {
    /**
     * The binding is inflated once per fragment instance and kept, so any later onCreateView
     * returns the same root view.
     */
    private val bindingLazy by lazy { FragmentImageListBinding.inflate(layoutInflater) }
    private val binding get() = bindingLazy
    private var adapter: ImagesAdapter? = null
    /**
     * This one list is filled by every load path and passed to each new ImagesAdapter.
     */
    private val images = arrayListOf<ImageItem>()
    /**
     * This is an instance method, so it needs an existing fragment just to build a new one.
     */
    fun newInstance() = ImageListFragment()
    /**
     * Makes sure only one rationale dialog opens, even when several permission entries come back
     * denied. Either rationale button sets it back to false.
     */
    private var rationaleShown = false

    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * fragment is created, as the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { perms -> onPermissionsResult(perms) }

    private val settingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> onSettingsReturned(result) }

    private var prefs: android.content.SharedPreferences? = null
    private var isPremium = false

    /**
     * A nested object is one flag for the whole process, shared by every instance of this
     * fragment. The async load sets it to true and onDestroy sets it to false. On Q and later,
     * onResume only applies visibility once it is true.
     */
    object ScanState {
        private var scanned = false
        fun isScanned() = scanned
        fun setScanned(value: Boolean) { scanned = value }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops the setup when the fragment is no longer attached, since the calls below need its
        // context.
        if (!isAdded) return

        prefs = requireContext()
            .getSharedPreferences("MyAppPreferences", Context.MODE_PRIVATE)
        // If the flag was never stored, it reads as false.
        isPremium = prefs!!.getBoolean("isPremiumPurchased", false)

        // Two columns.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        // On Q and later no storage permission is checked: the cache folder belongs to the app,
        // and the WhatsApp names come through the saved tree URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadRecoveredImagesAsync()
        } else {
            if (hasStoragePermission()) {
                loadRecoveredImages()
                adapter = ImagesAdapter(images, requireContext())
                // The list is reversed, so it shows in the opposite of the order that listFiles
                // returned.
                images.reverse()
                binding.recyclerView.adapter = adapter
                if (images.isEmpty()) {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            } else {
                showPermissionDialog()
            }
        }
    }

    // Scans the recovery folder in the background and shows the result on the main thread.
    private fun loadRecoveredImagesAsync() {
        // If the folder is missing, the no-result layout is shown at once and no coroutine is
        // started.
        val recoveryDir = File(requireContext().cacheDir, "Recover Chat")
        if (!recoveryDir.exists() || !recoveryDir.isDirectory) {
            binding.adLayout.visibility = View.GONE
            binding.noResultFoundLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            return
        }
        // listFiles returns null when the folder cannot be read. The ?. below then adds nothing.
        val files = recoveryDir.listFiles()

        // The context is taken here on the main thread, and the job ends with the view, so the IO
        // work never asks a detached fragment for its context.
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val whatsappImages = collectWhatsAppImagesFromTree(ctx)
            withContext(Dispatchers.Main) {
                // The fragment may have been detached while the IO work ran. Returning here skips
                // every view update.
                if (!isAdded) return@withContext
                if (context != null) {
                    // Cleared first: a rebuilt view loads again into the same list.
                    images.clear()
                    files?.forEach { file ->
                        if (!isImageFile(file.path)) return@forEach
                        // A copy is named "recovered_image_" + the WhatsApp name. It is dropped
                        // when WhatsApp still has a file of that name.
                        val key = file.nameWithoutExtension.removePrefix("recovered_image_")
                        // For example, a cache file "recovered_image_IMG-1.jpg" gives the key
                        // "IMG-1". If the tree holds "IMG-1.jpg", the list contains "IMG-1" and
                        // the copy is skipped.
                        if (whatsappImages.none { it == key })
                            images.add(ImageItem(file.absolutePath))
                    }
                    images.reverse()
                    adapter = ImagesAdapter(images, requireContext())
                    binding.recyclerView.adapter = adapter
                    ScanState.setScanned(true)
                }
                // This also runs when context is null, and then shows whatever the list already
                // held.
                if (images.isEmpty()) {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * This is the path for versions below Q. It leaves its result in images and changes no views;
     * the callers build the adapter afterwards.
     */
    private fun loadRecoveredImages() {
        // Cleared first: this runs again from a rebuilt view and the settings return.
        images.clear()
        val recoveryDir = File(requireContext().cacheDir, "Recover Chat")
        if (!recoveryDir.exists() || !recoveryDir.isDirectory) return
        val files = recoveryDir.listFiles()
        val whatsappImages = queryWhatsAppImages(requireContext())
        files?.forEach { file ->
            if (!isImageFile(file.path)) return@forEach
            // Unlike the async path, the prefix stays on here. So "recovered_image_IMG-1.jpg" is
            // compared as "recovered_image_IMG-1".
            val key = file.nameWithoutExtension
            if (whatsappImages.none { it == key })
                images.add(ImageItem(file.absolutePath))
        }
    }

    /**
     * Reads the tree URI stored under URI_VALUE in URISHAREDPREF and returns the names, without
     * extension, of the images in the tree's "WhatsApp Images" child folder. It returns an empty
     * list when the URI is not a tree URI, the tree cannot be opened or no such folder exists. In
     * this class it is called from the IO coroutine.
     */
    fun collectWhatsAppImagesFromTree(context: Context): List<String> {
        val result = mutableListOf<String>()
        val prefs = context.getSharedPreferences("URISHAREDPREF", Context.MODE_PRIVATE)
        val treeUri = Uri.parse(prefs.getString("URI_VALUE", "abc"))
        if (!DocumentsContract.isTreeUri(treeUri)) { Log.e("FileObserver", "The provided URI is not a tree URI."); return result }
        val tree = DocumentFile.fromTreeUri(context, treeUri)
        if (tree == null || !tree.isDirectory) { Log.e("WhatsAppImages", "The provided URI is not a directory or is invalid."); return result }
        outer@for (child in tree.listFiles()) {
            // Only direct children of the tree root are checked, and the folder name is compared
            // ignoring case. Deeper folders are never searched.
            if (!child.isDirectory || !"WhatsApp Images".equals(child.name, ignoreCase = true)) continue
            for (file in child.listFiles()) {
                val name = file.name ?: continue
                val ok = (file.isFile && name.endsWith(".jpg", ignoreCase = true)) ||
                        name.endsWith(".jpeg", ignoreCase = true) ||
                        name.endsWith(".png",  ignoreCase = true)
                // The File here is built from the bare display name, not from a location
                // inside the tree.
                if (ok) result.add(File(name).nameWithoutExtension)
            }
            // The loop stops after the first matching folder, so a second folder with the same
            // name is ignored.
            break@outer
        }
        return result
    }

    /**
     * Asks MediaStore for every external image whose file path contains the WhatsApp Images media
     * path. It returns each name without its extension, or an empty list when the query returns no
     * cursor. The use block closes the cursor.
     */
    fun queryWhatsAppImages(context: Context): List<String> {
        val result = mutableListOf<String>()
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME)
        val selection  = "${MediaStore.Images.Media.DATA} LIKE ?"
        // The % wildcards on both sides match any path before this part and any file or subfolder
        // after it.
        val args       = arrayOf("%WhatsApp/Media/WhatsApp Images/%")
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args, null
        )?.use { cursor ->
            val column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) result.add(File(cursor.getString(column)).let { it.nameWithoutExtension })
        }
        return result
    }

    /**
     * The test uses contains, not endsWith, on the lowercased path. So "photo.JPG" matches, and so
     * does any path with ".png" anywhere in it.
     */
    private fun isImageFile(path: String) = listOf(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp")
        .any { path.lowercase().contains(it) }

    /**
     * Both read and write must be granted. If either one is missing, the result is false.
     */
    private fun hasStoragePermission() =
        ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    /**
     * Opens this package's app details screen. Coming back from it always calls
     * onSettingsReturned.
     */
    private fun openAppSettings() = settingsLauncher.launch(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
    )

    private fun onSettingsReturned(result: ActivityResult) {
        // The settings screen returns RESULT_CANCELED, so the permission itself is checked again.
        if (!hasStoragePermission()) return
        loadRecoveredImages()
        adapter = ImagesAdapter(images, requireContext())
        images.reverse()
        binding.recyclerView.adapter = adapter
        if (images.isEmpty()) {
            binding.noResultFoundLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility         = View.GONE
        } else {
            binding.noResultFoundLayout.visibility = View.GONE
            binding.recyclerView.visibility         = View.VISIBLE
        }
        // Half a second later, splashActive is set back to false. This runs on the fragment's
        // lifecycleScope, so it is dropped if the fragment is destroyed first.
        lifecycleScope.launch { delay(500); SplashActivity.splashActive = false }
    }

    /**
     * The map holds one entry for each permission asked for, and each entry is handled in turn.
     * When both are granted the list is loaded twice. When one is granted and one denied, both
     * branches run within the same call.
     */
    private fun onPermissionsResult(perms: Map<String, Boolean>) {
        perms.forEach { (_, granted) ->
            if (granted) {
                // Each granted entry reloads the list, so start from an empty one.
                images.clear()
                loadRecoveredImages()
                adapter = ImagesAdapter(images, requireContext())
                images.reverse()
                binding.recyclerView.adapter = adapter
                if (images.isEmpty()) {
                    binding.noResultFoundLayout.visibility = View.VISIBLE
                    binding.recyclerView.visibility         = View.GONE
                } else {
                    binding.noResultFoundLayout.visibility = View.GONE
                    binding.recyclerView.visibility         = View.VISIBLE
                }
                lifecycleScope.launch { delay(500); SplashActivity.splashActive = false }
            } else {
                // Set to true on each denied entry, before any rationale is shown.
                SplashActivity.splashActive = true
                // If both entries are denied, only the first one opens the dialog, because the
                // flag is set right after.
                if (!rationaleShown) {
                    showRationaleDialog(
                        title   = resources.getString(StringIds.permission_title),
                        message = resources.getString(StringIds.permission_msg)
                    )
                    rationaleShown = true
                }
                if (images.isEmpty()) {
                    binding.noResultFoundLayout.visibility = View.VISIBLE
                    binding.recyclerView.visibility         = View.GONE
                } else {
                    binding.noResultFoundLayout.visibility = View.GONE
                    binding.recyclerView.visibility         = View.VISIBLE
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user has to press a button. Both buttons close it and
     * then start the same request for read and write storage.
     */
    private fun showPermissionDialog() {
        val dialog = MaterialAlertDialogBuilder(requireContext(), StyleIds.NoBorderDialog)
            .setView(LayoutIds.main_permission_lyt)
            .setCancelable(false)
            .show()
        // The buttons are looked up after show(), because the custom layout is only inflated when
        // the dialog is shown. If an id is missing, ?. skips that listener.
        dialog.findViewById<TextView>(ViewIds.tvCancel)?.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            SplashActivity.splashActive = true
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
        dialog.findViewById<TextView>(ViewIds.tvAllow)?.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            SplashActivity.splashActive = true
            permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    /**
     * Cancel only closes the dialog. Allow closes it and opens the app settings. Both reset
     * rationaleShown, so a later denial can show the rationale again.
     */
    private fun showRationaleDialog(title: String, message: String) {
        val dialog = MaterialAlertDialogBuilder(requireContext(), StyleIds.NoBorderDialog)
            .setView(LayoutIds.main_permission_rationale_lyt)
            .setCancelable(false)
            .show()
        dialog.findViewById<TextView>(ViewIds.tvCancel)?.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            rationaleShown = false
        }
        dialog.findViewById<TextView>(ViewIds.tvAllow)?.setOnClickListener {
            if (dialog.isShowing) dialog.dismiss()
            rationaleShown = false
            openAppSettings()
        }
        dialog.findViewById<TextView>(ViewIds.tvRationaleTitle)?.text = title
        dialog.findViewById<TextView>(ViewIds.tvRationaleMsg)?.text   = message
    }

    /**
     * Resets the shared scan flag, so a new instance on Q and later changes no visibility in
     * onResume until its own scan has finished.
     */
    override fun onDestroy() { super.onDestroy(); ScanState.setScanned(false) }

    /**
     * Applies visibility again from the current list without loading anything. Below Q this needs
     * the permission, and on Q and later a finished scan.
     */
    override fun onResume() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (hasStoragePermission()) {
                if (images.isEmpty()) {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        } else {
            if (ScanState.isScanned()) {
                if (images.isEmpty()) {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.adLayout.visibility = View.GONE
                    binding.noResultFoundLayout.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
        // The flag is cleared before recreate, so the recreated activity's onResume does not
        // trigger another recreate.
        if (ImageViewActivity.ActionFlagHolder.suppressed) {
            ImageViewActivity.ActionFlagHolder.suppressed = false
            requireActivity().recreate()
        }
        super.onResume()
    }
}
