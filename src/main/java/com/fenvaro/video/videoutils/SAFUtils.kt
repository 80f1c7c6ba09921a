package com.fenvaro.video.videoutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import com.fenvaro.videostore.po.Video
import java.io.File

/**
 * File operations on a removable SD card, which apps may only change through the Storage Access
 * Framework: the user grants the card's root once (ACTION_OPEN_DOCUMENT_TREE), the grant is kept,
 * and files are then reached as documents under that tree.
 */
object SAFUtils {

    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    /** Roots of the removable volumes, e.g. /storage/1A2B-3C4D, found by initSd. */
    private val sdRoots = mutableListOf<String>()

    /**
     * Told how a SAF rename ended; newNameUri is the renamed document, or null when it failed.
     */
    interface FileOperateCallback {
        fun rename(isSuccess: Boolean, newNameUri: Uri?)
    }

    /**
     * Finds the removable volumes from the app's external files folders: every folder but the first
     * lies on a secondary volume, whose root is the part before "/Android/".
     */
    fun initSd(context: Context) {
        val roots = context.getExternalFilesDirs(null)
            .drop(1)
            .filterNotNull()
            .map { it.path.substringBefore("/Android/") }
        synchronized(sdRoots) {
            sdRoots.clear()
            sdRoots.addAll(roots)
        }
    }

    fun isSdCardByPath(path: String): Boolean = sdRootOf(path) != null

    private fun sdRootOf(path: String): String? = synchronized(sdRoots) {
        sdRoots.firstOrNull { path == it || path.startsWith(it + File.separator) }
    }

    /** The tree uri of a volume root: /storage/1A2B-3C4D gives .../tree/1A2B-3C4D%3A. */
    private fun treeUriOf(root: String): Uri =
        DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_AUTHORITY, File(root).name + ":")

    private fun hasPermission(context: Context, treeUri: Uri): Boolean =
        context.contentResolver.persistedUriPermissions.any {
            it.uri == treeUri && it.isReadPermission && it.isWritePermission
        }

    /**
     * Runs [onGranted] once the SD card holding [filePath] may be written: at once when the grant
     * is already held, else after the user granted the card's root in the system picker. A denied
     * or cancelled picker runs nothing.
     */
    fun checkAndRequestSafPermission(fragment: Fragment, filePath: String, onGranted: () -> Unit) {
        val root = sdRootOf(filePath) ?: run {
            // Not on a removable volume: nothing to ask for.
            onGranted()
            return
        }
        val treeUri = treeUriOf(root)
        if (hasPermission(fragment.requireContext(), treeUri)) {
            onGranted()
            return
        }
        val request = SafPermissionFragment()
        request.arguments = Bundle().apply { putParcelable(SafPermissionFragment.ARG_TREE_URI, treeUri) }
        request.onGranted = onGranted
        fragment.childFragmentManager.beginTransaction()
            .add(request, SafPermissionFragment.TAG)
            .commitAllowingStateLoss()
    }

    /**
     * The document of [filePath] under its volume's granted tree, or null when the path is not on
     * an SD card, the grant is missing or a part of the path does not exist.
     */
    private fun findDocument(context: Context, filePath: String): DocumentFile? {
        val root = sdRootOf(filePath) ?: return null
        val treeUri = treeUriOf(root)
        if (!hasPermission(context, treeUri)) return null
        var document = DocumentFile.fromTreeUri(context, treeUri) ?: return null
        val relative = filePath.removePrefix(root).trim(File.separatorChar)
        if (relative.isEmpty()) return document
        for (name in relative.split(File.separatorChar)) {
            document = document.findFile(name) ?: return null
        }
        return document
    }

    /**
     * Renames the file or folder at [filePath] to [newName] (a full name, extension included) and
     * reports the outcome to [callback].
     */
    fun rename(context: Context, filePath: String, newName: String, callback: FileOperateCallback) {
        try {
            val document = findDocument(context, filePath)
            if (document != null && document.renameTo(newName)) {
                callback.rename(true, document.uri)
            } else {
                callback.rename(false, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback.rename(false, null)
        }
    }

    /**
     * Deletes each path, through its SD-card document when it has one and as a plain file
     * otherwise; [callback] gets true only when every path is gone.
     */
    fun delete(context: Context, paths: List<String>, callback: (Boolean) -> Unit) {
        var allDeleted = true
        for (path in paths) {
            val deleted = try {
                val document = findDocument(context, path)
                document?.delete() ?: File(path).let { !it.exists() || it.delete() }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (!deleted) allDeleted = false
        }
        callback(allDeleted)
    }

    /** Deletes the files of the given videos, as [delete] does for paths. */
    @JvmName("deleteVideos")
    fun delete(context: Context, videos: List<Video>, callback: (Boolean) -> Unit) {
        delete(context, videos.mapNotNull { it.path }, callback)
    }

    /**
     * Opens the system folder picker at the SD card's root and keeps the grant the user gives, then
     * runs the pending action. It has no view and removes itself when done.
     */
    class SafPermissionFragment : Fragment() {
        internal var onGranted: (() -> Unit)? = null

        @Deprecated("Deprecated in Java")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState != null) return
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION")
                val treeUri: Uri? = arguments?.getParcelable(ARG_TREE_URI)
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, treeUri)
            }
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode != REQUEST_CODE) return
            val uri = data?.data
            if (resultCode == Activity.RESULT_OK && uri != null) {
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                onGranted?.invoke()
            }
            onGranted = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        companion object {
            const val TAG = "saf_permission"
            const val ARG_TREE_URI = "tree_uri"
            private const val REQUEST_CODE = 0x5AF
        }
    }
}
