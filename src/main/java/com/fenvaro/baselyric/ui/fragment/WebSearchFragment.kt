/*
 * Shows a web search page in a WebView for the lyrics of a song passed in the arguments, and
 * watches the system clipboard so that text copied from the page can be imported as that song's
 * lyric. newInstance packs the id, song and artist into a bundle, and onViewCreated reads them
 * back, loads the URL from buildSearchUrl, wires the progress bar and buttons, and registers a
 * clipboard listener that fills and shows an InputDialog. Submitting the dialog runs importLyric,
 * which saves the text off the main thread, posts an Import event and, on success, finishes the
 * hosting AllLyricActivity. onCreateView must run first because the binding is lateinit, and
 * onDestroyView removes the listener and tears down the WebView.
 */
package com.fenvaro.baselyric.ui.fragment

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialog.InputDialog
import app.lyric.binding.WebFragmentBinding
import app.res2.StringIds
import com.fenvaro.baselyric.ui.activity.AllLyricActivity
import com.fenvaro.baselyric.utils.KeyboardUtils
import com.fenvaro.baselyric.utils.KeyboardUtils.showToast
import com.fenvaro.baselyric.utils.LyricEvent
import com.fenvaro.baselyric.utils.LyricResultHub
import com.fenvaro.lyriclibrary.utils.LyricManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebSearchFragment : Fragment() {
    private lateinit var binding: WebFragmentBinding
    /**
     * Filled from the arguments in onViewCreated; when an argument is absent they stay 0 and
     * empty.
     */
    private var songId: Long = 0
    private var song: String = ""
    private var artist: String = ""
    /**
     * Kept so onDestroyView removes the same listener from the same manager; both stay null when
     * no clipboard service exists.
     */
    private var registeredClipboard: ClipboardManager? = null
    private var clipChangedListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    override fun onPause() {
        super.onPause()
        // pauseTimers pauses JavaScript timers for every WebView in the process, so onResume must
        // call resumeTimers to restart them.
        binding.webView.onPause()
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        songId = arguments?.getLong("id") ?: 0
        song = arguments?.getString("song") ?: ""
        artist = arguments?.getString("artist") ?: ""
        // Posted each time the view is created, before the search page starts loading.
        LyricResultHub.getInstance().deliverResult(LyricEvent.SearchOnWeb)
        binding.webView.apply {
            settings.defaultTextEncodingName = "UTF-8"
            settings.javaScriptEnabled = true
            loadUrl(buildSearchUrl(song, artist))

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView,
                    url: String
                ) {
                    super.onPageFinished(view, url)
                    binding.progressBar.visibility = View.GONE
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(
                    view: WebView?,
                    newProgress: Int
                ) {
                    super.onProgressChanged(view, newProgress)
                    Log.d("WebSearchFragment", "onProgressChanged: $newProgress")
                    binding.progressBar.progress = newProgress
                    // Values 0 to 99 keep the bar visible and only 100 hides it; for example, 42
                    // shows the bar and 100 hides it.
                    if (newProgress in 0..99) {
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }
        binding.btnBack.setOnClickListener {
            onBackButtonClicked(it)
        }
        binding.btnClose.setOnClickListener {
            onCloseButtonClicked(it)
        }
        // Each view creation gets one dialog, and the text submitted in it goes to importLyric.
        val lyricCopyDialog = InputDialog(requireContext())
        lyricCopyDialog.setOnSubmit { value ->
            importLyric(value)
        }

        // clipboard manager for pasting.
        val clipboardManager =
            ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        // When the service lookup returns null, no clipboard import is offered.
        if (clipboardManager != null) {
            // Fires on every change of the primary clip, including copies made inside the loaded
            // page.
            val listener = ClipboardManager.OnPrimaryClipChangedListener {
                onClipboardChanged(clipboardManager, lyricCopyDialog)
            }
            clipboardManager.addPrimaryClipChangedListener(listener)
            clipChangedListener = listener
            registeredClipboard = clipboardManager
        }
    }

    private fun onBackButtonClicked(view: View) {
        navigateBack()
    }

    private fun onCloseButtonClicked(view: View) {
        parentFragmentManager.popBackStack()
    }

    private fun onClipboardChanged(
        clipboardManager: ClipboardManager,
        lyricCopyDialog: InputDialog
    ) {
        if (!clipboardManager.hasPrimaryClip()) {
            return
        }
        val primaryClip = clipboardManager.primaryClip
        if (primaryClip == null || primaryClip.itemCount < 0) {
            return
        }
        // A dialog that is already showing is left alone, so text the user is editing is not
        // replaced by a new copy.
        if (lyricCopyDialog.isShowing) {
            return
        }
        // Only the first item's text is used.
        val text = primaryClip.getItemAt(0).text

        lyricCopyDialog.setText(text)
        // Avoids showing a dialog window for an activity that is finishing or already destroyed.
        if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            lyricCopyDialog.show()
        }
    }

    /**
     * Follows the WebView history first and pops this fragment only when there is no earlier page.
     */
    fun navigateBack() {
        with(binding.webView) {
            if (canGoBack()) {
                goBack()
            } else {
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other callback reads binding, so it relies on this inflation happening first.
        binding = WebFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the clipboard from calling into this fragment after its view and binding are gone.
        clipChangedListener?.let { registeredClipboard?.removePrimaryClipChangedListener(it) }
        clipChangedListener = null
        registeredClipboard = null
        with(binding.webView) {
            // A blank page and a cleared history stop page activity, and the view is detached from
            // its parent before destroy.
            loadUrl("about:blank")
            clearHistory()
            (parent as ViewGroup).removeView(this)
            destroy()
        }
    }

    /**
     * import the lyric which is pasted
     */
    private fun importLyric(value: String) {
        // Captured on the main thread so the background work does not need to call requireContext
        // after the fragment may have detached.
        val context = requireContext()
        lifecycleScope.launch(Dispatchers.IO) {
            // The text is written twice; only this result decides which toast appears.
            val writeResult =
                KeyboardUtils.saveLrcText(context, songId, value)
            LyricManager.getInstance().saveLyric(context, songId, value)
            LyricResultHub.getInstance().deliverResult(LyricEvent.Import)
            // Toasts and finishing the activity have to happen on the main thread.
            withContext(Dispatchers.Main) {
                if (writeResult) {
                    context.showToast(StringIds.success)
                    // finishWithResult(true) is called only when the host is an AllLyricActivity;
                    // any other host stays open.
                    val activity = activity as? AllLyricActivity
                    activity?.finishWithResult(true)
                } else {
                    context.showToast(StringIds.fenvaro_error_message)
                }
            }

        }
    }

    companion object {
        fun buildSearchUrl(song: String, artist: String): String {
            // For example, song "Song" and artist "Band" give the keyword "Song.lrc Band", and the
            // encoded query "lyrics%20Song.lrc%20Band".
            val keyword = "$song.lrc $artist"
            // the query is encoded so titles with '&', '#' or '?' stay in the search text
            return "https://www.google.com/search?q=" + Uri.encode("lyrics $keyword")
        }

        /**
         * The keys match the ones read back in onViewCreated.
         */
        fun newInstance(id: Long, song: String, artist: String): WebSearchFragment {
            val lyricEditFragment = WebSearchFragment()
            val bundle = Bundle()
            bundle.putLong("id", id)
            bundle.putString("song", song)
            bundle.putString("artist", artist)
            lyricEditFragment.arguments = bundle
            return lyricEditFragment
        }
    }
}
