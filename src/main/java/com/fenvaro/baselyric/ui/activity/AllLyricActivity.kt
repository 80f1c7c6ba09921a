/*
 * Shows lyric candidates for the track identified by bindId and binds the one the user picks. When
 * the pageType extra is 0 it works with file paths and can open a file picker; any other value
 * shows editable song and artist fields and a web search entry. onCreate reads the extras, builds
 * the views, attaches listeners and then starts a search in LyricViewModel, whose allLyrics
 * LiveData feeds the adapter. Picking an item opens a confirmation dialog, and confirming saves
 * the lyric on the IO dispatcher. Saving calls LyricResultHub and, on success, finishes through
 * finishWithResult, which may post a BindResult to MusicLyricHub.resultLiveData.
 */
package com.fenvaro.baselyric.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.ColorRes
import app.res2.ResourceIds
import app.res2.Layouts
import app.res2.StringIds
import app.res2.ViewIds
import base.MusicLyricHub
import app.ui.sheet.themedSurface
import com.fenvaro.baselyric.ui.fragment.SearchFragment
import com.fenvaro.baselyric.ui.fragment.WebSearchFragment
import com.fenvaro.baselyric.utils.DrawableTouchHelper.setDrawable
import com.fenvaro.baselyric.utils.KeyboardUtils
import com.fenvaro.baselyric.utils.KeyboardUtils.showToast
import com.fenvaro.baselyric.utils.LyricResultHub
import com.fenvaro.baselyric.utils.LyricSource
import com.fenvaro.baselyric.utils.StatusBarHelper
import com.fenvaro.baselyric.viewmodel.LyricViewModel
import com.fenvaro.lyriclibrary.utils.LyricManager
import com.fenvaro.music.base.netease.lyric.script.LyricFallbackFetcher
import com.fenvaro.music.base.netease.lyric.script.NetEaseLyricScript
import app.dialog.LyricTipDialog
import adapter.LyricSearchAdapter
import model.LyricFile
import model.BindResult
import picker.FilePicker
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AllLyricActivity : AppCompatActivity() {
    private lateinit var lyricPageTitle: TextView
    private lateinit var search: ImageView
    private lateinit var lyricBtn: ImageView
    private lateinit var backBtn: ImageView
    private lateinit var searchDownload: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var tvNoResult: TextView
    /**
     * Current query text. The text watchers keep it up to date, and startSearch, openWebSearch and
     * finishWithResult read it. bindId stays 0 when the launching intent has no "bindId" extra.
     */
    private var musicName: String = ""
    private var artistName: String = ""
    private var bindId = 0L

    /**
     * Created in setupRecyclerView. Later result lists are passed to it through setData in
     * onSearchResults.
     */
    lateinit var adapter: LyricSearchAdapter
    private val viewModel: LyricViewModel by viewModels()
    private lateinit var etSong: EditText
    private lateinit var etArtist: EditText
    private lateinit var btnOnlineSearch: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, as the call order here shows.
        StatusBarHelper.makeBarsTransparent(this, true, true)
        super.onCreate(savedInstanceState)
        // This order matters. initViews reads viewModel.source and musicName, so the extras must
        // be read first. startSearch touches the progress view, so it must come after initViews.
        readIntentExtras()
        initViews()
        bindListeners()
        startSearch()
    }

    private fun readIntentExtras() {
        musicName = intent.getStringExtra("musicName") ?: ""
        artistName = intent.getStringExtra("artistName") ?: ""
        bindId = intent.getLongExtra("bindId", 0L)
        // Stored on the view model so the adapter, the dialog and the save path all see the same
        // value. It is 0 when the extra is missing.
        viewModel.source = intent.getIntExtra("pageType", 0)
        // Clears any result left over from an earlier screen. A later BindResult then comes only
        // from this activity's finishWithResult. LiveData's setValue has to run on the main
        // thread, which onCreate does.
        MusicLyricHub.resultLiveData.value = null
    }

    private fun initViews() {
        setContentView(Layouts.base_lyric_all_activity)

        lyricPageTitle = ActivityCompat.requireViewById(this, ViewIds.lyricPageTitle)
        search = ActivityCompat.requireViewById(this, ViewIds.search)
        lyricBtn = ActivityCompat.requireViewById(this, ViewIds.lyricBtn)
        searchDownload = ActivityCompat.requireViewById(this, ViewIds.searchDownload)

        recyclerView = ActivityCompat.requireViewById(this, ViewIds.recyclerView)
        progress = ActivityCompat.requireViewById(this, ViewIds.progress)
        tvNoResult = ActivityCompat.requireViewById(this, ViewIds.tvNoResult)
        backBtn = ActivityCompat.requireViewById(this, ViewIds.backBtn)
        // requireViewById throws if the inflated layout has no view with this id.
        val edit_layout: ViewGroup = ActivityCompat.requireViewById(this, ViewIds.edit_layout)
        val webCompse: ComposeView = ActivityCompat.requireViewById(this, ViewIds.web_compose)

        etSong = ActivityCompat.requireViewById<EditText>(this, ViewIds.et_song)
        etArtist = ActivityCompat.requireViewById<EditText>(this, ViewIds.et_artist)
        btnOnlineSearch = ActivityCompat.requireViewById<TextView>(this, ViewIds.btn_online_search)

        // Every visibility switch below depends only on whether source is 0. With source 0, the
        // file search and picker buttons show and the edit fields and web panel hide. Any other
        // value gives the reverse.
        lyricPageTitle.text =
            resources.getString(if (viewModel.source == 0) StringIds.local_lyric else StringIds.online_lyric)
        search.visibility = if (viewModel.source == 0) View.VISIBLE else View.GONE
        lyricBtn.visibility = if (viewModel.source == 0) View.VISIBLE else View.GONE
        searchDownload.visibility = View.GONE
        edit_layout.visibility = if (viewModel.source == 0) View.GONE else View.VISIBLE
        webCompse.visibility = if (viewModel.source == 0) View.GONE else View.VISIBLE

        // These setText calls don't reach the text watchers, because the watchers are attached
        // later in bindListeners. So musicName and artistName keep the values taken from the
        // intent.
        etSong.setText(musicName)
        etSong.setSelection(musicName.length)
        etArtist.setText(artistName)
        etArtist.setSelection(artistName.length)
        // The button starts disabled even when text is prefilled, since onCreate runs the first
        // search itself. A watcher enables it after the first edit.
        btnOnlineSearch.setEnabled(false)

        setupRecyclerView()

        // The composition is disposed when the lifecycle of the view tree that holds it is
        // destroyed.
        webCompse.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        webCompse.setContent {
            themedSurface {
                Column(
                    modifier = Modifier.padding(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(StringIds.lyrics_search_on_web),
                        color = colorResource(ColorRes.item_lyric_sub_txt_color),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                    // Modifier order sets the shape. Clipping comes before the background, so the
                    // fill is rounded. The clickable comes before the inner 5dp padding, so taps
                    // on the padding also open the web search.
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(50.dp))
                            .background(colorResource(ColorRes.search_def_tint))
                            .clickable { openWebSearch() }
                            .padding(5.dp)
                    ) {
                        Text(
                            text = stringResource(StringIds.lyrics_web_search),
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(ColorRes.colorAccent),
                            fontSize = 16.sp
                        )
                        // Aligned to the end of the Box, so it sits on top of the centred label at
                        // the right edge.
                        Image(
                            painter = painterResource(ResourceIds.lrc_ic_next),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterEnd)
                        )
                    }
                }

            }

        }
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // With no item animator, swapping in a new list through setData runs no change animations.
        recyclerView.itemAnimator = null
        // Starts with whatever allLyrics holds right now. The observer in bindListeners then
        // delivers each search result.
        adapter = LyricSearchAdapter(
            viewModel.allLyrics.value,
            viewModel.source
        )
        adapter.setOnItemClickListener { showBindDialog(it) }
        recyclerView.adapter = adapter
    }

    private fun bindListeners() {
        // Bound to this activity's lifecycle, so results reach onSearchResults only while the
        // activity is started.
        viewModel.allLyrics.observe(this) { onSearchResults(it) }

        val listener = View.OnClickListener { onClick(it) }
        search.setOnClickListener(listener)
        lyricBtn.setOnClickListener(listener)
        backBtn.setOnClickListener(listener)
        searchDownload.setOnClickListener(listener)

        etSong.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}

            // Keeps musicName in step with the field, so the next search or web search uses the
            // edited text. The clear icon shows only when the field has text and has focus.
            override fun afterTextChanged(s: Editable?) {
                musicName = s?.toString() ?: ""
                etSong.setDrawable(
                    ResourceIds.ic_lyric_delete, s != null && s.isNotEmpty() && etSong.isFocused
                )
                // The button is enabled when either field is non-empty. For example, song "" with
                // artist "X" enables it, and clearing both disables it.
                btnOnlineSearch.setEnabled(
                    musicName.isNotEmpty() || artistName.isNotEmpty()
                )

            }
        })
        etArtist.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, c: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, i: Int, b: Int, c: Int) {}

            override fun afterTextChanged(s: Editable?) {
                artistName = s?.toString() ?: ""
                etArtist.setDrawable(
                    ResourceIds.ic_lyric_delete, s != null && s.isNotEmpty() && etArtist.isFocused
                )
                btnOnlineSearch.setEnabled(
                    musicName.isNotEmpty() || artistName.isNotEmpty()
                )

            }
        })

        // Disabled right away so one tap starts one search. It comes back only when either field's
        // text changes again.
        btnOnlineSearch.setOnClickListener {
            it.setEnabled(false)
            startSearch()
        }

        // Shows the clear icon on focus gain if there is text, and hides it on focus loss.
        etSong.setOnFocusChangeListener { view2, hasFocus ->
            etSong.setDrawable(
                    ResourceIds.ic_lyric_delete, hasFocus && musicName.isNotEmpty()
            )
        }
        etArtist.setOnFocusChangeListener { view2, hasFocus ->
            etArtist.setDrawable(
                    ResourceIds.ic_lyric_delete, hasFocus && artistName.isNotEmpty()
            )
        }
    }

    /**
     * Hides the spinner that startSearch showed, then switches between list and empty state. An
     * empty list shows tvNoResult and hides the list, and a non-empty list does the opposite.
     */
    private fun onSearchResults(metas: List<LyricFile>?) {
        progress.visibility = View.GONE
        adapter.setData(metas!!)
        tvNoResult.visibility = if (metas.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (metas.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * One listener serves all four header buttons. It dispatches on the clicked view's id, and ids
     * not listed do nothing.
     */
    private fun onClick(view: View) {
        when (view.id) {
            ViewIds.backBtn -> finishWithResult(false)
            ViewIds.lyricBtn -> openFilePicker()
            ViewIds.search -> showSearchFragment()
            ViewIds.searchDownload -> openLyricDownload()
        }
    }

    /**
     * The spinner stays visible until the allLyrics observer calls onSearchResults.
     */
    private fun startSearch() {
        progress.visibility = View.VISIBLE
        viewModel.fetchLyrics(this, musicName, artistName)
    }

    private fun openLyricDownload() {
        MusicLyricHub.startDownload(this, musicName)
    }

    /**
     * Added on top of the current content in the fragment container and recorded in the back stack
     * under SearchFragment's tag.
     */
    private fun showSearchFragment() {
        supportFragmentManager.beginTransaction()
            .add(ViewIds.fragment, SearchFragment.Companion.newInstance())
            .addToBackStack(SearchFragment.getTag())
            .commit()
    }

    /**
     * The code 1025 must match the check in onActivityResult, or the picked path is ignored.
     */
    private fun openFilePicker() {
        FilePicker().withActivity(this)
            .requestCode(1025)
            .selectSingle(true)
            .showLrcFilter(true)
            .start()
    }

    /**
     * The tag "WebSearchFragment" is how onBackPressed finds this fragment to hand it the back
     * press.
     */
    private fun openWebSearch() {
        val fragment = WebSearchFragment.newInstance(bindId, musicName, artistName)
        supportFragmentManager.beginTransaction()
            .add(ViewIds.web_container, fragment, "WebSearchFragment")
            .addToBackStack(null)
            .commit()
    }

    /**
     * File work runs on the IO dispatcher. Both stores receive the same file, and LyricResultHub
     * is told about a Local result whatever the outcome. Only saveLrcFromFile's return value
     * decides the toast and whether the activity finishes.
     */
    private fun copyLyricFile(path: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val ok = KeyboardUtils.saveLrcFromFile(this@AllLyricActivity, bindId, File(path))
            LyricManager.getInstance()
                .saveLocal(this@AllLyricActivity, bindId, File(path))
            LyricResultHub.getInstance().deliverResult(LyricSource.Local)

            // Toasts and finishing touch the UI, so they switch back to the main dispatcher.
            withContext(Dispatchers.Main) {
                if (ok) {
                    showToast(StringIds.success)
                    finishWithResult(true)
                } else {
                    showToast(StringIds.fenvaro_error_message)
                }
            }
        }
    }

    private fun fetchLyricAndSave(lyricFile: LyricFile) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Picks the fetcher by type. Type 0 uses NetEaseLyricScript, and type 1 uses
            // LyricFallbackFetcher, whose exceptions become "". Any other type yields "".
            val raw = when (lyricFile.type) {
                0 -> NetEaseLyricScript.fetchLyricText(this@AllLyricActivity, lyricFile.id)
                1 -> try {
                    LyricFallbackFetcher.getLrcText(this@AllLyricActivity, lyricFile.id)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                else -> ""
            }

            // With blank text, nothing is saved and no result is delivered. The user sees a toast
            // and the activity stays open.
            if (raw.isBlank()) {
                withContext(Dispatchers.Main) {
                    showToast(StringIds.music_eq_no_lyrics_found)
                }
                return@launch
            }

            // As in copyLyricFile, both stores get the text, but only saveLrcText's result decides
            // success. On failure the activity stays open.
            val ok = KeyboardUtils.saveLrcText(this@AllLyricActivity, bindId, raw)
            LyricManager.getInstance().saveOnline(this@AllLyricActivity, bindId, raw)
            LyricResultHub.getInstance().deliverResult(LyricSource.Online)

            withContext(Dispatchers.Main) {
                if (ok) {
                    showToast(StringIds.success)
                    finishWithResult(true)
                } else {
                    showToast(StringIds.music_eq_no_lyrics_found)
                }
            }
        }
    }

    /**
     * setResult runs before finish, so the caller gets RESULT_OK only when bind is true. The
     * BindResult pairs the current, possibly edited, names with the names first passed in the
     * intent. It is posted only when isValid holds and isBound does not.
     */
    fun finishWithResult(bind: Boolean) {
        if (bind) setResult(RESULT_OK)
        finish()
        val data = BindResult(
            bindId, musicName, artistName,
            intent.getStringExtra("musicName") ?: "",
            intent.getStringExtra("artistName") ?: ""
        )
        if (data.isValid() && !data.isBound()) {
            MusicLyricHub.resultLiveData.value = data
        }
    }

    /**
     * Of the dialog's three buttons, only the second saves anything. The first and third just
     * dismiss it.
     */
    fun showBindDialog(lyricFile: LyricFile) {
        // The dialog is always built in light mode with black and white text colours.
        val darkMode = false
        val textColor = ResourcesCompat.getColor(resources, ColorRes.black, null)
        val textColor2 = ResourcesCompat.getColor(resources, ColorRes.white, null)
        val dialog = LyricTipDialog(
            this,
            "",
            resources.getString(android.R.string.ok),
            resources.getString(android.R.string.cancel),
            resources.getString(StringIds.bind_lyric),
            resources.getString(StringIds.bind_lyric_tip),
            ResourcesCompat.getColor(resources, ColorRes.colorAccent, null),
            textColor,
            textColor2,
            darkMode,
            true
        )
        dialog.show(supportFragmentManager, "request")
        dialog.setListener(object : LyricTipDialog.DialogButtonListener {
            override fun onButton1Click() {
                dialog.dismiss()
            }

            override fun onButton2Click() {
                dialog.dismiss()
                // Source 0 items hold a file path to copy. Other items are fetched by id and type.
                if (viewModel.source == 0) {
                    copyLyricFile(lyricFile.path)
                } else {
                    fetchLyricAndSave(lyricFile)
                }
            }

            override fun onButton3Click() {
                dialog.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Responds only to the picker request started in openFilePicker, with a successful result
        // and data present.
        if (requestCode == 1025 && resultCode == RESULT_OK && data != null) {
            val path = data.getStringExtra(FilePicker.RESULT_FILE_PATH)
            // The check is a substring test. "/music/song.lrc" passes, and any path with ".lrc"
            // elsewhere in it passes too.
            if (path != null && path.contains(".lrc")) {
                copyLyricFile(path)
            }
        }
    }

    /**
     * If the web search fragment is attached, the back press goes to its navigateBack. Otherwise
     * the activity finishes without binding.
     */
    override fun onBackPressed() {
        val frag = supportFragmentManager.findFragmentByTag("WebSearchFragment")
        if (frag is WebSearchFragment) {
            frag.navigateBack()
        } else {
            finishWithResult(false)
        }
    }

    companion object {
        private val TAG = AllLyricActivity::class.java.simpleName

        /**
         * Start AllLyricActivity.
         */
        fun start(context: Context, bindId: Long, musicName: String, artistName: String, pageType: Int) {
            // The extra keys here must match those read in readIntentExtras and finishWithResult.
            val intent = Intent(context, AllLyricActivity::class.java).apply {
                putExtra("musicName", musicName)
                putExtra("artistName", artistName)
                putExtra("pageType", pageType)
                putExtra("bindId", bindId)
                // NEW_TASK allows starting from a non-activity context. Assigning flags replaces
                // any set before.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
