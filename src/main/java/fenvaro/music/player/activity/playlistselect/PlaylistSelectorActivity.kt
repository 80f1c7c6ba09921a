/*
 * Shows playlists for multi-selection, drag reordering and deletion. onCreate builds the binding,
 * the list and its drag helper, then collects two view-model flows. Playlists feed the adapter,
 * and the selected count drives the title, the select-all icon and the delete controls. Deletion
 * goes through a confirm dialog and is done by the view model. Any drag move sets dataChanged. On
 * destroy, this saves the adapter's current order, sets the sort order to "_ID" and broadcasts to
 * the app's own package.
 */
package fenvaro.music.player.activity.playlistselect

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.music.base.data.entity.Playlist
import com.fenvaro.music.base.ui.utils.SongLoader
import com.fenvaro.videolibrary.utils.tintDrawable
import app.ui.binding.ActivityPlaylistSelectorBinding
import dialog2.TipDialog
import kotlinx.coroutines.launch
import musicplayer.bass.equalizer.R
import resource.ResourceHelper
import ui.WindowHelper
import theme.BackgroundHelper
import app.media2.AppUtils

class PlaylistSelectorActivity : AppCompatActivity() {

    /**
     * Set by every drag move and never cleared. onDestroy checks it to decide whether to save the
     * order.
     */
    private var dataChanged = false

    /**
     * Assigned in initBinding, which must run before setupRecyclerView and observeState read it.
     */
    lateinit var binding: ActivityPlaylistSelectorBinding

    /**
     * Assigned in setupRecyclerView. setupItemTouchHelper and observeState use it afterwards, so
     * onCreate's call order matters.
     */
    private lateinit var adapter: PlaylistSelectAdapter

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return PlaylistSelectViewModel.PlaylistSelectViewModelFactory(
            this, PlaylistLoader()
        )
    }
    /**
     * Created lazily by the factory on first access, which happens in observeState or
     * handlePlaylistSelected.
     */
    private val viewModel: PlaylistSelectViewModel by viewModels {
        createViewModelFactory()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            Intent(context, PlaylistSelectorActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowInsets()
        initBinding()
        // Does nothing at present.
        initEmpty()
        setupRecyclerView()
        observeState()
    }

    private fun applyWindowInsets() {
        WindowHelper.setup(this)
    }

    private fun initBinding() {
        binding = ActivityPlaylistSelectorBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    private fun initEmpty() {
        // 不需要特殊初始化
    }

    private fun setupRecyclerView() {
        BackgroundHelper.setBackground(this, binding.background)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter reports each selection change here. Only the count is recomputed; the
        // Playlist argument is not used.
        adapter = PlaylistSelectAdapter(this) { model -> handlePlaylistSelected(model) }
        binding.recyclerView.apply {
            // Qualified because inside apply, a bare adapter would resolve to the RecyclerView's
            // own property.
            adapter = this@PlaylistSelectorActivity.adapter
            // Runs inside apply but uses only the activity's fields, so adapter must already be
            // set.
            setupItemTouchHelper()
        }
    }

    private fun setupItemTouchHelper() {
        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Allows vertical drags only; swipe directions are 0, so onSwiped is never
                // triggered.
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Sets the flag before moving, so any reorder is saved in onDestroy. Returning
                // true tells ItemTouchHelper that the move was applied.
                dataChanged = true
                adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            // Long-press drag is off, so a drag starts only through an explicit startDrag call on
            // the helper given to the adapter below.
            override fun isLongPressDragEnabled() = false
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        adapter.touchHelper = itemTouchHelper
    }

    private fun handlePlaylistSelected(playlist: Playlist) {
        viewModel.updateSelectedCount()
    }

    private fun observeState() {
        this.lifecycleScope.launch {
            // Runs until lifecycleScope is cancelled on destroy. Each emission replaces the
            // adapter's list.
            viewModel.playlists.collect { items ->
                adapter.submitList(items)
            }
        }
        this.lifecycleScope.launch {
            // For example, a count of 3 sets the title to "3 " followed by the selected string.
            viewModel.selectedCount.collect { count ->
                val selectedString = "$count " +
                        AppUtils.getString(
                            R.string.selected
                        )
                binding.titleText.text = selectedString
                // 更新UI状态
                if (viewModel.isAllSelected()) {
                    val drawable =
                        ResourceHelper.getDrawable(
                            this@PlaylistSelectorActivity,
                            R.drawable.library_ic_selectedall
                        )!!
                    drawable.tintDrawable(
                        ResourceHelper.getColor(
                            this@PlaylistSelectorActivity,
                            R.color.colorAccent
                        )
                    )
                    binding.selectAllButton.setImageDrawable(drawable)
                } else {
                    binding.selectAllButton.setImageResource(R.drawable.library_ic_selectall)
                }
                // A count of 0 disables the delete icon, text and layout.
                val haveSelected = count != 0
                binding.deleteIcon.isEnabled = haveSelected
                binding.deleteText.isEnabled = haveSelected
                binding.bottomLayout.isEnabled = haveSelected
            }
        }

        // 设置删除按钮的点击事件
        binding.bottomLayout.setOnClickListener {
            // bottomLayout is disabled while nothing is selected, and a disabled view fires no
            // click, so the dialog opens only when the count is above 0.
            showDeleteDialog()
        }

        // 设置全选按钮点击事件
        binding.selectAllButton.setOnClickListener {
            viewModel.toggleSelectAll()
            // Rebinds every row with the "PAY_LOAD_CHECK_BOX" payload, so the adapter can refresh
            // just the check boxes. The range comes from the view model's current playlist value.
            adapter.notifyItemRangeChanged(
                0, viewModel.playlists.value.size,
                "PAY_LOAD_CHECK_BOX"
            )
        }

        binding.backButton.setOnClickListener {
            // finish leads to onDestroy, where a changed order is saved.
            finish()
        }

    }

    private fun showDeleteDialog() {
        val message: String =
            resources.getString(R.string.music_eq_confirm_delete_playlist)
        val preTextColor = AppUtils.getColor(R.color.white)
        val dialog = TipDialog(
            this, "",
            resources.getString(R.string.cancel),
            resources.getString(R.string.ok),
            resources.getString(R.string.delete_playlist_tip),
            message, ResourceHelper.getColor(this, R.color.colorAccent),
            preTextColor, 0, false,
            true,
            AppUtils.getColor(R.color.bottom_sheet_bg_color)
        )
        dialog.show(supportFragmentManager, "request")
        BackgroundHelper.setBackground(this, dialog.backgroundView)
        dialog.thirdButton.backgroundTintList = ColorStateList.valueOf(
            ResourceHelper.getColor(
                this,
                R.color.colorAccent
            )
        )
        dialog.thirdButton.setTextColor(Color.WHITE)
        dialog.secondaryButton.setTextColor(Color.BLACK)
        dialog.primaryButton.setTextColor(Color.WHITE)
        // The primary and secondary buttons only close the dialog.
        dialog.setListener(object : TipDialog.OnTipActionListener {
            override fun onPrimaryClick() {
                dialog.dismiss()
            }

            override fun onSecondaryClick() {
                dialog.dismiss()
            }

            override fun onTertiaryClick() {
                dialog.dismiss()
                // Deletion happens only on the third (OK) button. The other two just close the
                // dialog. The view model tells the other screens once the delete has succeeded.
                viewModel.deleteSelected(this@PlaylistSelectorActivity)
            }
        })
    }


    /**
     * Runs only after a drag changed the order. It writes the adapter's current list order through
     * SongLoader, sets the sort order to "_ID", then sends the broadcast.
     */
    private fun onPlaylistsDeleted() {
        val playlists = adapter.currentList
        SongLoader.updatePlaylistOrder(this, playlists)
        SongLoader.setPlaylistSortOrder(this, "_ID")
        // setPackage limits delivery to receivers in this app's own package.
        AppUtils.getAppContext()
            .sendBroadcast(
                Intent(
                    "musicplayer.bass.equalizer.delete_playlist_success"
                ).setPackage(AppUtils.getAppContext().packageName)
            )
    }

    /**
     * Also runs when the activity is recreated on a configuration change, so a pending order is
     * saved then too.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (dataChanged) {
            onPlaylistsDeleted()
        }
    }
}
