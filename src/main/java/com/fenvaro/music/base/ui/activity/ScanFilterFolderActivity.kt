/*
 * Lets the user pick which music folders take part in a scan and saves the unselected folders as
 * excluded. The caller's scan count and duration arrive in the intent. The activity starts two IO
 * coroutines on the view model and observes its folder and song LiveData to fill a FolderAdapter
 * and a filtered-count label. Selection is held in each Folder's isSelected flag, which the
 * toggle, select-all and confirm handlers read and write on the list in viewModel.folders.
 * initViews must run before initRecyclerView and bindListeners, because both use the lateinit
 * views and adapter.
 */
package com.fenvaro.music.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FolderAdapter
import app.resource2.ColorResources as ColorIds
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringIds
import com.fenvaro.music.base.data.entity.Folder
import app.ui.CommonUtils
import com.fenvaro.music.base.ui.utils.AdManager
import com.fenvaro.music.base.ui.utils.SongLoader
import com.fenvaro.music.base.ui.utils.ViewUtils
import com.fenvaro.music.base.ui.viewmodel.LibraryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanFilterFolderActivity : AppCompatActivity() {

    /**
     * Song total passed in by the caller. Selected totals are compared with it to decide whether
     * select-all is checked, and it is subtracted from the loaded song count for the filtered
     * label.
     */
    private var scanNum: Int = 0
    /**
     * Forwarded to viewModel.loadFolders and to the detail screen, and stored through SongLoader
     * on confirm.
     */
    private var scanDuration: Int = 0

    private val viewModel: LibraryViewModel by lazy {
        ViewModelProvider(this).get(LibraryViewModel::class.java)
    }

    lateinit var adapter: FolderAdapter

    private lateinit var selectAll: RadioButton
    private lateinit var refreshLibrary: AppCompatTextView
    private lateinit var scanAllNum: AppCompatTextView
    private lateinit var filterAllNum: AppCompatTextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var rlSelectAll: RelativeLayout
    private lateinit var back: AppCompatImageView
    private lateinit var adView: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // readScanIntent must precede setupViewState and initRecyclerView, since both read scanNum
        // or scanDuration.
        applySystemBarColors()
        readScanIntent()
        initViews()
        initRecyclerView()
        setupViewState()
        bindListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.destroyAd(this, adView)
    }

    private fun readScanIntent() {
        scanNum = intent.getIntExtra(Launcher.SCAN_NUM, 0)
        scanDuration = intent.getIntExtra(Launcher.SCAN_DURATION, 0)
    }

    private fun initViews() {
        setContentView(LayoutIds.activity_select_folder_filter)
        selectAll = findViewById(ResourceIds.selectAll)
        refreshLibrary = findViewById(ResourceIds.refreshLibrary)
        scanAllNum = findViewById(ResourceIds.scanAllNum)
        recyclerView = findViewById(ResourceIds.recyclerView)
        filterAllNum = findViewById(ResourceIds.filterAllNum)
        rlSelectAll = findViewById(ResourceIds.rlSelectAll)
        back = findViewById(ResourceIds.back)
        initAdView()
        applyWindowInsets()
    }

    private fun initAdView() {
        adView = findViewById(ResourceIds.ad_Layout)
        AdManager.loadBanner(this, adView)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Requires viewModel.folders to already hold a list; a null value throws here.
        adapter = FolderAdapter(viewModel.folders.value!!)
        recyclerView.adapter = adapter
        // The two loads run concurrently on IO, so either may finish first. The observers are
        // attached later in bindListeners, and LiveData then delivers the latest value, so an
        // early result is not lost.
        scanFolders(this)
        loadFolders(this)
    }

    private fun setupViewState() {
        val scanMusicNum = resources.getString(StringIds.scan_music_num)
        // position of the number placeholder, used to highlight the formatted count
        val prefixIndex = scanMusicNum.indexOf("%1$")
        // Formatting keeps the text before the placeholder unchanged, so prefixIndex also marks
        // where the number starts. For example, "Found %1$d songs" with 125 gives index 6, and
        // three digits span "125".
        val scanNumString = resources.getString(StringIds.scan_music_num, scanNum)
        showScanNum(scanNumString, ViewUtils.countDigits(scanNum), prefixIndex)

        val checkBoxTint = ResourcesCompat.getColor(
            resources,
            ColorIds.filter_sub_title_color,
            null
        )
        selectAll.buttonTintList =
            ViewUtils.tintList(checkBoxTint, AdManager.getThemeColor(this))
        // Starts by showing the full scanNum, so select-all begins checked until a selection
        // change recounts.
        updateRefreshText(scanNum)
        updateSelectAllState(scanNum)

        val shapeRef = ResourcesCompat.getDrawable(
            resources,
            DrawableIds.filter_button_shape,
            null
        )
        shapeRef?.let { ViewUtils.tintDrawable(it, AdManager.getThemeColor(this)) }
        refreshLibrary.background = shapeRef
    }

    private fun bindListeners() {
        viewModel.folders.observe(this) { folders ->
            updateAdapterList(folders)
        }
        viewModel.songs.observe(this) { songs ->
            updateFilteredCount(songs)
        }

        // The adapter passes its own list and the tapped position.
        adapter.setOnItemCheckedListener { folders, position ->
            toggleFolderSelection(folders, position)
        }

        adapter.setOnItemActionListener { actionId, folderList, position ->
            onFolderAction(actionId, folderList, position)
        }

        rlSelectAll.setOnClickListener { onSelectAllClicked(it) }
        refreshLibrary.setOnClickListener { onConfirmClicked(it) }
        back.setOnClickListener { onBackClicked(it) }
    }

    private fun toggleFolderSelection(folders: List<Folder>, position: Int) {
        val folder = folders[position]
        // Flips the shared flag, redraws only that row, then recounts songs across all selected
        // folders. For example, folders of 10 and 5 songs with scanNum 15: unchecking the 5 gives
        // 10, so select-all unchecks.
        folder.isSelected = !folder.isSelected
        adapter.notifyItemChanged(position)

        val selectedFolders = folders.filter { it.isSelected }
        val selectedNum = selectedFolders.sumOf { it.songCount }
        updateRefreshText(selectedNum)
        updateSelectAllState(selectedNum)
    }

    private fun onFolderAction(actionId: Int, folderList: List<Folder>, position: Int) {
        when (actionId) {
            // Tapping the count or the detail icon opens the same detail screen.
            ResourceIds.count -> openFolderDetail(folderList[position])
            ResourceIds.detailIcon -> openFolderDetail(folderList[position])
        }
    }

    private fun onSelectAllClicked(view: View) {
        val folders = viewModel.folders.value ?: return
        // The click is on the row, not the button, so isChecked still holds the old state. Checked
        // turns every folder off; unchecked turns every folder on.
        folders.forEach { folder ->
            folder.isSelected = !selectAll.isChecked
        }
        // The "notify_check" payload goes to the adapter with a change covering every row.
        adapter.notifyItemRangeChanged(0, folders.size, "notify_check")

        // When all are selected, the sum equals scanNum if the folders' song counts add up to it,
        // which rechecks select-all.
        val selectedNum = folders.filter { it.isSelected }.sumOf { it.songCount }
        updateRefreshText(selectedNum)
        updateSelectAllState(selectedNum)
    }

    private fun onConfirmClicked(view: View) {
        val folders = viewModel.folders.value ?: return
        // unchecked folders are the ones excluded from the scan
        val unselected = folders.filter { !it.isSelected }.map { it.path }
        // Converting to a set collapses duplicate paths.
        SongLoader.setScanFolders(this, unselected.toSet())
        SongLoader.setScanDuration(this, scanDuration)
        sendBroadcast(Intent("scan_filter_update_music"))
        AdManager.markUpdated(this)
        finish()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun updateAdapterList(folders: List<Folder>) {
        adapter.submitList(folders)
    }

    private fun updateFilteredCount(songs: List<*>) {
        // Clamped at zero: 130 loaded songs with scanNum 120 show 10, while 100 songs show 0.
        val filterNum = if (songs.size >= scanNum) songs.size - scanNum else 0
        filterAllNum.text = resources.getString(StringIds.filtered_music_num, filterNum)
    }

    private fun applySystemBarColors() {
        window.statusBarColor = ResourcesCompat.getColor(resources, ColorIds.filter_bg_color, null)
        window.navigationBarColor = ResourcesCompat.getColor(resources, ColorIds.filter_bg_color, null)
    }

    private fun scanFolders(context: Context) {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadFolders(context, scanDuration)
        }
    }

    private fun loadFolders(context: Context) {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadAllSongs(context)
        }
    }

    private fun openFolderDetail(folder: Folder) {
        // The detail screen is started from the ad callback rather than directly.
        AdManager.showAd(this) {
            ScanFilterFolderDetailActivity.start(this, folder, scanDuration)
        }
    }

    private fun updateRefreshText(selectNum: Int) {
        refreshLibrary.text = resources.getString(StringIds.update_local_music, selectNum)
    }

    private fun updateSelectAllState(selectNum: Int) {
        // Checked only when the selected total equals scanNum exactly.
        selectAll.isChecked = selectNum == scanNum
        selectAll.text = resources.getString(StringIds.select_num, selectNum)
    }

    private fun showScanNum(numString: String, numLength: Int, startIndex: Int) {
        // Both spans cover the same digit range, one coloured with the theme colour and one sized
        // to 24dp converted to pixels.
        val scanNumSpan = SpannableString(numString).apply {
            setSpan(
                ForegroundColorSpan(AdManager.getThemeColor(this@ScanFilterFolderActivity)),
                startIndex,
                startIndex + numLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(CommonUtils.dpToPx(this@ScanFilterFolderActivity, 24f)),
                startIndex,
                startIndex + numLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        scanAllNum.text = scanNumSpan
    }

    // edge-to-edge is enforced from API 35, so keep views clear of the system bars
    private fun applyWindowInsets() {
        // Below this API level no listener is set, so margins stay as set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(back) { view, windowInsets ->
                applyTopInset(view, windowInsets)
            }
            ViewCompat.setOnApplyWindowInsetsListener(adView) { view, windowInsets ->
                applyBottomInset(view, windowInsets)
            }
        }
    }

    private fun applyTopInset(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin is the system bar inset plus 16dp. For example, 80px of bar plus 48px
        // (16dp at density 3) gives 128px.
        params.topMargin = systemBars.top + CommonUtils.dpToPx(this, 16f)
        view.layoutParams = params
        // Returning CONSUMED stops these insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    private fun applyBottomInset(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // The bottom margin matches the bar inset exactly, with no extra spacing.
        params.bottomMargin = systemBars.bottom
        view.layoutParams = params
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The extra keys are private, so start is the way to build an intent that readScanIntent can
     * read. Missing extras read back as 0.
     */
    companion object Launcher {
        private const val SCAN_NUM = "scan_num"
        private const val SCAN_DURATION = "scan_duration"

        fun start(context: Context, scanNum: Int, scanDuration: Int) {
            val intent = Intent(context, ScanFilterFolderActivity::class.java)
            intent.putExtra(SCAN_NUM, scanNum)
            intent.putExtra(SCAN_DURATION, scanDuration)
            context.startActivity(intent)
        }
    }
}
