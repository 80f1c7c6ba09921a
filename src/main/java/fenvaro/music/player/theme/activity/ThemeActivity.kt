/*
 * Shows a three-column grid of themes and routes each tap: the custom-theme entry opens the system
 * document picker, and any other theme opens a detail screen. onCreate inflates the binding and
 * creates the adapter, fetches an application-wide SharedViewModel, and loads the banner and
 * background. It then feeds the ViewModel's theme list into the adapter and closes the screen when
 * the shared finish event emits true.
 */
package fenvaro.music.player.theme.activity

import adapters.ThemeAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import fenvaro.music.player.activity.AnimationActivity
import fenvaro.music.player.base.BaseApplication
import fenvaro.music.player.theme.Theme
import fenvaro.music.player.theme.data.ThemeRepository
import app.ui.binding.ActivityThemeBinding
import player.ActionHelper
import kotlinx.coroutines.launch
import shared.SharedViewModel
import ui.WindowHelper
import theme.BackgroundHelper
import com.fenvaro.video.ui.widget.SpaceItemDecoration
import theme.ThemeListViewModel
import theme.ThemeViewModelFactory

/**
 * 主题列表页面 Activity（MVVM 架构）。
 *
 * - 使用 ViewModel 管理数据加载；
 * - ViewBinding 管理 UI；
 * - 自定义主题通过图片选择器；
 * - 系统主题跳转到详情。
 */
class ThemeActivity : AnimationActivity() {

    private lateinit var binding: ActivityThemeBinding
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var adapter: ThemeAdapter

    /**
     * The factory runs lazily on first access to viewModel, which happens in observeThemeList
     * after the adapter exists.
     */
    private val viewModel: ThemeListViewModel by viewModels {
        createViewModelFactory()
    }

    // 选中图片后保留读取权限，并将其设为第一个（自定义）主题的背景
    private val imagePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        // A cancelled picker delivers null, so nothing changes.
        it ?: return@registerForActivityResult
        // Persisting the grant keeps read access to the chosen image across device restarts, not
        // only while this result is delivered.
        contentResolver.takePersistableUriPermission(
            it,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // Requires a non-empty list; the entry is changed in place before being passed to the
        // custom screen.
        adapter.currentList[0].apply {
            isCustomBg = true
            uri = it
            ThemeCustomActivity.Launcher.start(this@ThemeActivity, this)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, ThemeActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: binding and adapter are lateinit and are set in setupRecyclerView, which
        // must run before setupBackground and observeThemeList use them.
        setupWindow()
        setupRecyclerView()
        initSharedViewModel()
        setupBackground()
        observeThemeList()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared finish flag to false when this screen is destroyed.
        sharedViewModel.setFinish(false)
    }

    private fun setupWindow() {
        WindowHelper.setup(this)
    }

    private fun setupRecyclerView() {
        binding = ActivityThemeBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        binding.recyclerViewThemes.layoutManager = GridLayoutManager(this, 3)
        // Taps are routed by id alone, so only the entry with the custom id opens the picker.
        adapter = ThemeAdapter(this) { theme ->
            if (theme.id == ThemeRepository.CUSTOM_THEME_ID) pickImage() else openThemeDetail(theme)
        }

        binding.recyclerViewThemes.adapter = adapter
        // Converts 10 dp to pixels and truncates, e.g. a density of 2.75 gives 27.5, stored as 27.
        val spacing = (10 * resources.displayMetrics.density).toInt()
        binding.recyclerViewThemes.addItemDecoration(SpaceItemDecoration(spacing))
    }

    private fun setupBackground() {
        ActionHelper.getInstance().also {
            it.loadBanner(this, binding.adLayout)
        }
        BackgroundHelper.setBackground(this, binding.bgImage)
    }

    private fun initSharedViewModel() {
        sharedViewModel = (application as BaseApplication)
            .getAppViewModelProvider()
            .get(SharedViewModel::class.java)
    }

    private fun setupListeners() {
        binding.backImage.setOnClickListener { onBackClicked(it) }
        lifecycleScope.launch {
            // Collection stops when the screen drops below STARTED and resumes on return, so
            // finish events are acted on only while it is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.finishEvent.collect { finish ->
                    if (finish) {
                        finish()
                    }
                }
            }

        }
    }

    private fun observeThemeList() {
        lifecycleScope.launch {
            // This collector runs until the lifecycle scope ends, and each emitted list is handed
            // to the adapter whole.
            viewModel.themeList.collect { themeList ->
                adapter.submitList(themeList)
            }
        }
    }

    private fun openThemeDetail(theme: Theme) {
        ThemeDetailActivity.Launcher.start(this, theme)
    }

    private fun pickImage() {
        // Any image MIME type is accepted.
        imagePicker.launch(arrayOf("image/*"))
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Each factory builds its own repository instance.
        return ThemeViewModelFactory(ThemeRepository())
    }

    private fun onBackClicked(view: View) {
        finish()
    }

}
