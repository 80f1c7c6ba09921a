/*
 * Builds a toolbar that inflates one layout holding all of its controls and shows or hides them
 * from a set of boolean mode flags. The flags come from XML attributes in initViews, or are reset
 * together by setChooseMode and setSwitchMode. updateViews is the one place that turns them into
 * visibilities and the back icon. Clicks and text edits become TopBarListener callbacks, and none
 * is delivered until setListener is called. There are two search fields: one always open in search
 * mode, and one that collapses and is opened from an icon.
 */
package com.fenvaro.videolibrary.widget.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import musicplayer.bass.equalizer.R
import com.fenvaro.videolibrary.utils.KeyboardUtils
import java.util.Locale

/**
 * The layout is inflated straight into this RelativeLayout, so every control found in initViews is
 * a descendant of the bar itself.
 */
class TopBarView : RelativeLayout{
    /**
     * Assigned first in initViews; switchTab and updateViews load drawables, colors and strings
     * through it, so they must not run before it is set.
     */
    private lateinit var mContext: Context

    private var ivBack: AppCompatImageView? = null

    private var tvTitle: AppCompatTextView? = null

    private var btnSort: ImageButton? = null
    private var btnLayout: ImageButton? = null

    /**
     * Row for the always-open search field, shown only while isSearch is true.
     */
    private var layoutSearch: RelativeLayout? = null
    private var etSearch: AppCompatEditText? = null
    private var ivClear: AppCompatImageView? = null
    private var ivMore: AppCompatImageView? = null
    private var ivAddList: AppCompatImageView? = null
    private var selectAllCheckBox: AppCompatCheckBox? = null

    /**
     * Collapsible search row, hidden until ivSelectSearch is tapped and hidden again by
     * handleBackClick.
     */
    private var layoutSelectSearch: RelativeLayout? = null
    private var etSelectSearch: AppCompatEditText? = null
    private var ivSelectSearchClear: AppCompatImageView? = null
    private var ivSelectSearch: AppCompatImageView? = null

    private var llSwitchLayout: LinearLayout? = null
    private var llVideo: LinearLayout? = null
    private var llFolder: LinearLayout? = null

    private var btnShare: ImageButton? = null
    private var btnDelete: ImageButton? = null

    // 默认可以选择播放方式
    private var isDefault = true
    // 是否显示搜索框
    private var isSearch = false
    // 是否显示全选框和取消操作
    private var isChoose = false
    // 是否选择框完全勾选
    private var isAllSelected = false
    // 是否显示添加歌单按钮
    private var isAdd = false

    // 视频和文件夹切换
    private var isSelectSearch = false // 是否显示搜索按钮和temp搜索框
    /**
     * Set by the ivSelectSearch click and cleared by handleBackClick; it decides whether back
     * collapses the search row or reports onBackClick.
     */
    private var selectSearchOpen = false // 选择搜索框是否已展开
    private var isSwitch = false // 是否是切换模式
    /**
     * Read only when initViews highlights the first tab; afterwards it is updated by the video and
     * folder click handlers.
     */
    private var isVideoMode = true // 默认是视频模式

    /**
     * Null until setListener and again after clearListener; every callback is made with a safe
     * call, so events in those periods are dropped.
     */
    private var listener: TopBarListener? = null

    /**
     * All three constructors go through initViews. With no attrs, obtainStyledAttributes yields
     * defaults, so every flag reads false.
     */
    constructor(context : Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }


    /**
     * Callbacks from the bar to its host. onSearchTextChanged, onSelectSearchTextChanged,
     * onVideoClick and onFolderClick have empty default bodies, so an implementation may skip
     * them.
     */
    interface TopBarListener {
        /*
        *   返回按钮点击回调
        * */
        fun onBackClick()

        /*
        *   布局按钮点击回调
        * */
        fun onLayoutClick()

        /**
         * Sent when btnSort is tapped.
         */
        fun onSortClick()

        /*
        *   搜索
        * */
        fun onSearchTextChanged(title: String) {}

        /*
        *   取消
        * */
        fun onCancelClick()

        /*
        *   删除
        * */
        fun onDeleteClick()

        /*
        *   分享
        * */
        fun onShareClick()

        /*
        *   全选
        * */
        fun onSelectAllClick()

        /*
        *   更多
        * */
        fun onMoreClick()

        /*
        *   添加到歌单
        * */
        fun onAddListClick()

        /*
        *   搜索select数据
        */
        fun onSelectSearchTextChanged(title: String) {}


        /*
        *   切换界面到视频
        * */
        fun onVideoClick() {}

        /*
        *   切换界面到文件夹
        * */
        fun onFolderClick() {}
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        this.mContext = context
        // 获取自定义属性
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBarView)
        // This replaces the field initializer, so isDefault is false unless the attribute sets it.
        isDefault = typedArray.getBoolean(R.styleable.TopBarView_isDefault, false)
        isSearch = typedArray.getBoolean(R.styleable.TopBarView_isSearch, false)
        isChoose = typedArray.getBoolean(R.styleable.TopBarView_isChoose, false)
        isAdd = typedArray.getBoolean(R.styleable.TopBarView_isAdd, false)
        isSelectSearch = typedArray.getBoolean(R.styleable.TopBarView_isSelectSearch, false)
        isSwitch = typedArray.getBoolean(R.styleable.TopBarView_isSwitch, false)
        typedArray.recycle()

        // Passing this as root attaches the inflated views and returns this, so the lookups below
        // search the bar's own children.
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.video_layout_top_bar, this
        )

        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)

        btnSort = view.findViewById(R.id.btn_sort)
        btnLayout = view.findViewById(R.id.btn_layout)

        layoutSearch = view.findViewById(R.id.layout_search)
        etSearch = view.findViewById(R.id.et_search)
        ivClear = view.findViewById(R.id.iv_clear)
        ivMore = view.findViewById(R.id.iv_more)
        ivAddList = view.findViewById(R.id.iv_add_list)
        selectAllCheckBox = view.findViewById(R.id.iv_select_all)
        // Tints the checkbox button with a color state list, so the tint can follow the checked
        // state.
        selectAllCheckBox?.buttonTintList = ResourcesCompat.getColorStateList(
            mContext.resources,
            R.color.video_color_choose_color, null
        )

        layoutSelectSearch = view.findViewById(R.id.layout_select_search)
        etSelectSearch = view.findViewById(R.id.et_select_search)
        ivSelectSearchClear = view.findViewById(R.id.iv_select_search_clear)
        ivSelectSearch = view.findViewById(R.id.iv_select_search)

        llSwitchLayout = view.findViewById(R.id.ll_switch_layout)
        llVideo = view.findViewById(R.id.ll_video)
        llFolder = view.findViewById(R.id.ll_folder)

        btnShare = view.findViewById(R.id.btn_share)
        btnDelete = view.findViewById(R.id.btn_delete)

        // Runs only after every view has been looked up. These methods touch the views through
        // safe calls, so running them earlier would silently do nothing.
        switchTab(isVideoMode)
        updateViews()

        btnDelete?.setOnClickListener{ handleDeleteClick(it) }
        btnShare?.setOnClickListener { handleShareClick(it) }
        btnSort?.setOnClickListener { handleSortClick(it) }
        btnLayout?.setOnClickListener { handleLayoutClick(it) }
        ivMore?.setOnClickListener { handleMoreClick(it) }
        selectAllCheckBox?.setOnClickListener { handleSelectAllClick(it) }
        llVideo?.setOnClickListener { handleVideoClick(it) }
        llFolder?.setOnClickListener { handleFolderClick(it) }

        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // For example, tapping ivClear empties the field, so this hides ivClear and reports ""
            // through onSearchTextChanged.
            override fun afterTextChanged(s: Editable?) {
                //根据输入选择性的显示清除按钮
                ivClear?.setVisibility(
                    if (s == null || s.isEmpty())
                        View.GONE
                    else
                        View.VISIBLE
                )
                // A null Editable sends nothing, but empty text is still sent, so the host sees
                // the search being cleared.
                s?.let {
                    listener?.onSearchTextChanged(it.toString())
                }
            }
        })

        etSelectSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Mirrors the main field's watcher, for the collapsible search field.
            override fun afterTextChanged(s: Editable?) {
                //根据输入选择性的显示清除按钮
                ivSelectSearchClear?.setVisibility(
                    if (s.isNullOrEmpty())
                        View.GONE
                    else
                        View.VISIBLE
                )
                s?.let { listener?.onSelectSearchTextChanged(it.toString()) }
            }
        })

        // The clear buttons only empty the text; the watchers above then hide the button and
        // notify the listener.
        ivClear?.setOnClickListener { clearSearchText(it) }
        ivSelectSearchClear?.setOnClickListener { clearSelectSearchText(it) }
        ivAddList?.setOnClickListener { handleAddListClick(it) }
    }

    /**
     * Moves the selected drawable and accent tint to exactly one of the two tabs and strips both
     * from the other. It does not change isVideoMode.
     */
    fun switchTab(checkVideo: Boolean) {
        if (checkVideo) {
            llVideo?.background = ResourcesCompat.getDrawable(
                mContext.resources,
                R.drawable.video_drawable_toggle_select_btn, null
            )
            llVideo?.backgroundTintList = ResourcesCompat.getColorStateList(
                mContext.resources,
                R.color.video_color_accent, null
            )
            llFolder?.background = null
            llFolder?.backgroundTintList = null
        } else {
            llVideo?.background = null
            llVideo?.backgroundTintList = null
            llFolder?.background = ResourcesCompat.getDrawable(
                mContext.resources,
                R.drawable.video_drawable_toggle_select_btn, null
            )
            llFolder?.backgroundTintList = ResourcesCompat.getColorStateList(
                mContext.resources,
                R.color.video_color_accent, null
            )
        }
    }

    // 清除置空
    fun clearListener() {
        // Drops the host reference, so later clicks and edits reach no one.
        listener = null
    }

    fun setListener(listener: TopBarListener) {
        this.listener = listener
    }

    // 获取清除按钮
    fun getIvClear(): AppCompatImageView? {
        // These getters hand out the inner views themselves, so callers can change their text or
        // visibility directly.
        return ivClear
    }

    fun getEtSearch(): AppCompatEditText? {
        return etSearch
    }

    fun getEtSelectSearch(): AppCompatEditText? {
        return etSelectSearch
    }

    fun setLayoutImageDrawable(drawable: Drawable?) {
        btnLayout?.setImageDrawable(drawable)
    }

    fun setSortImageDrawable(drawable: Drawable?) {
        btnSort?.setImageDrawable(drawable)
    }

    fun setTitle(title: String) {
        tvTitle?.text = title
    }

    // 开启choose模式
    fun setChooseMode() {
        // Afterwards updateViews shows the title, the select-all checkbox, share and delete with
        // the cancel icon on back. Sort, layout, the search row and the tab switch are hidden.
        isSearch = false
        isChoose = true
        isAdd = false
        isDefault = false
        isSelectSearch = false
        isSwitch = false
        updateViews()
    }

    // 开启switch模式
    fun setSwitchMode() {
        // Afterwards only sort, layout and the video/folder switch stay visible; the title and
        // back button are hidden.
        isSearch = false
        isChoose = false
        isAdd = false
        isDefault = false
        isSelectSearch = false
        isSwitch = true
        updateViews()
    }

    /**
     * Recomputes every control's visibility from the flags and must run after any flag change.
     * Views it does not mention, such as the open select-search row, keep their current state.
     */
    private fun updateViews() {
        tvTitle?.visibility = if (isSearch || isSwitch) View.GONE else View.VISIBLE
        btnSort?.visibility = if (isDefault || isSwitch) View.VISIBLE else View.GONE
        btnLayout?.visibility = if (isDefault || isSwitch) View.VISIBLE else View.GONE
        layoutSearch?.visibility = if (isSearch) View.VISIBLE else View.GONE
        // Visible in choose mode and also in select-search mode.
        selectAllCheckBox?.visibility = if (isChoose || isSelectSearch) View.VISIBLE else View.GONE
        selectAllCheckBox?.isChecked = isAllSelected
        ivAddList?.visibility = if (isAdd) View.VISIBLE else View.GONE
        ivSelectSearch?.visibility = if (isSelectSearch) View.VISIBLE else View.GONE
        ivBack?.visibility = if (!isSwitch) View.VISIBLE else View.GONE
        llSwitchLayout?.visibility = if (isSwitch) View.VISIBLE else View.GONE
        btnShare?.visibility = if (isChoose) View.VISIBLE else View.GONE
        btnDelete?.visibility = if (isChoose) View.VISIBLE else View.GONE

        // The click listener is attached only when isSelectSearch is true. Tapping it opens the
        // search row, hides the icon and the title, and swaps back to the arrow icon while the row
        // is open.
        ivSelectSearch?.takeIf { isSelectSearch }?.setOnClickListener { view ->
            selectSearchOpen = true
            layoutSelectSearch?.visibility = View.VISIBLE
            view.visibility = View.GONE
            ivBack?.setImageResource(R.drawable.ic_nav_back)
            tvTitle?.visibility = View.GONE
            etSelectSearch?.apply {
                requestFocus()
                // postDelayed runs the keyboard request 300 ms later on the field's message queue,
                // after requestFocus.
                postDelayed({ showSoftInput(this) }, 300L)
                customSelectionActionModeCallback
                // If the two strings were "Search" and "Video", the hint would read "Search
                // video", lowercased in the default locale.
                hint = mContext.getString(
                    R.string.fenvaro_video_search
                ) + " " + mContext.getString(
                    R.string.fenvaro_mime_type_video
                ).lowercase(Locale.getDefault())
            }
        }

        // This runs on every updateViews call while isSearch is true, so the main field gets focus
        // and a keyboard request each time.
        etSearch?.takeIf { isSearch }?.apply {
            requestFocus()
            postDelayed({ showSoftInputDelayed(this) }, 300L)
            customSelectionActionModeCallback
            hint = mContext.getString(
                R.string.fenvaro_video_search
            ) + " " + mContext.getString(
                R.string.fenvaro_mime_type_video
            ).lowercase(Locale.getDefault())
        }

        // Set again on each updateViews call; the handler checks the flags when tapped, not when
        // attached.
        ivBack?.setOnClickListener { view -> handleBackClick(view) }

        // Choose and select-search modes show cancel; every other mode shows the back arrow.
        ivBack?.setImageResource(
            if (isChoose || isSelectSearch) {
                R.drawable.ic_nav_cancel
            } else {
                R.drawable.ic_nav_back
            }
        )
    }

    /**
     * Both helpers pass the field to KeyboardUtils.showKeyboard.
     */
    private fun showSoftInput(it: AppCompatEditText) {
        KeyboardUtils.showKeyboard(it)
    }

    private fun showSoftInputDelayed(it: AppCompatEditText) {
        KeyboardUtils.showKeyboard(it)
    }

    private fun handleBackClick(it: View) {
        // Choose mode wins over an open select search. In choose mode back only reports
        // onCancelClick and leaves the bar's state unchanged.
        when {
            isChoose -> {
                listener?.onCancelClick()
            }
            selectSearchOpen -> {
                selectSearchOpen = false
                layoutSelectSearch?.visibility = View.GONE
                tvTitle?.visibility = View.VISIBLE
                ivSelectSearch?.visibility = View.VISIBLE
                // Clearing fires the watcher at once, so the host gets
                // onSelectSearchTextChanged("") before onCancelClick.
                etSelectSearch?.text?.clear()
                // Restores the cancel icon that updateViews gives select-search mode while the row
                // is closed.
                ivBack?.setImageResource(R.drawable.ic_nav_cancel)
                KeyboardUtils.hideKeyboard(etSelectSearch)
                listener?.onCancelClick()
            }
            else -> {
                listener?.onBackClick()
            }
        }
    }

    private fun handleLayoutClick(it: View) {
        listener?.onLayoutClick()
    }

    private fun handleMoreClick(it: View) {
        listener?.onMoreClick()
    }

    /**
     * The checkbox toggles its own checked state on tap; the callback does not carry that state.
     */
    private fun handleSelectAllClick(it: View) {
        listener?.onSelectAllClick()
    }

    /**
     * Even a tap on the tab that is already selected updates the highlight and calls the listener.
     */
    private fun handleVideoClick(it: View) {
        isVideoMode = true
        switchTab(true)
        listener?.onVideoClick()
    }

    private fun handleFolderClick(it: View) {
        isVideoMode = false
        switchTab(false)
        listener?.onFolderClick()
    }

    /**
     * Only empties the field; the TextWatcher does the hiding and reporting.
     */
    private fun clearSearchText(it: View) {
        etSearch?.text?.clear()
    }

    private fun clearSelectSearchText(it: View) {
        etSelectSearch?.text?.clear()
    }

    private fun handleDeleteClick(it: View) {
        listener?.onDeleteClick()
    }

    private fun handleShareClick(it: View) {
        listener?.onShareClick()
    }

    private fun handleAddListClick(it: View) {
        listener?.onAddListClick()
    }

    private fun handleSortClick(it: View) {
        listener?.onSortClick()
    }
}
