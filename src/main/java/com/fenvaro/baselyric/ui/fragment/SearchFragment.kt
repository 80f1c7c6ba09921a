/*
 * Filters the lyric files held by the activity-scoped LyricViewModel by the text typed into a
 * search bar, and shows the matches in a list. Each edit passes the text to filterLyrics, and the
 * observed filteredLyrics list is pushed into the adapter, which also toggles the no-result
 * message. Tapping a match hands it to the hosting AllLyricActivity's bind dialog. onViewCreated
 * binds the views, builds the adapter, focuses the bar with the keyboard, and then attaches the
 * listeners; the keyboard is hidden when the view is destroyed.
 */
package com.fenvaro.baselyric.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.Layouts
import app.res2.ViewIds
import com.fenvaro.baselyric.ui.activity.AllLyricActivity
import com.fenvaro.baselyric.utils.KeyboardUtils.hideKeyboard
import com.fenvaro.baselyric.utils.KeyboardUtils.showKeyboard
import com.fenvaro.baselyric.viewmodel.LyricViewModel
import adapter.LyricSearchAdapter
import model.LyricFile

class SearchFragment : Fragment() {
    /**
     * Scoped to the activity, so the filter state is shared with the activity and its other
     * fragments; lazy, so requireActivity is only called on first use after attach.
     */
    private val viewModel: LyricViewModel by lazy {
        ViewModelProvider(requireActivity())[LyricViewModel::class.java]
    }
    private lateinit var searchBar: AppCompatEditText
    /**
     * Replaced with a new adapter each time setupRecyclerView runs, that is, on every view
     * creation.
     */
    lateinit var adapter: LyricSearchAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchRoot: ConstraintLayout
    private lateinit var clearTextButton: AppCompatImageView
    private lateinit var closeButton: AppCompatImageView
    private lateinit var topBgView: View
    private lateinit var noResultView: TextView

    companion object {
        private val TAG: String = SearchFragment::class.java.simpleName


        fun getTag(): String {
            return TAG
        }

        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    /**
     * Touch-mode focusability is set before requestFocus so the bar can take focus from code; the
     * keyboard is then shown for it.
     */
    private fun focusSearchBar() {
        searchBar.isFocusableInTouchMode = true
        searchBar.requestFocus()
        searchBar.showKeyboard()
    }


    private fun setupExtras() {}

    private fun setupRecyclerView() {
        // resetFilter runs before the adapter reads filteredLyrics.value, so the adapter starts
        // from whatever the view model holds after the reset.
        viewModel.resetFilter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With no animator, the list swaps from setData appear without item animations.
        recyclerView.itemAnimator = null
        adapter = LyricSearchAdapter(viewModel.filteredLyrics.value, viewModel.source)
        adapter.setOnItemClickListener { item ->
            onLyricSelected(item)
        }
        recyclerView.adapter = adapter
    }

    /**
     * Assumes the host is AllLyricActivity, since the cast throws otherwise; when the fragment is
     * detached, activity is null and the click is ignored.
     */
    private fun onLyricSelected(lyricFile: LyricFile) {
        activity?.let {
            (it as AllLyricActivity).showBindDialog(lyricFile)
        }
    }

    private fun bindViews(view: View) {
        // requireViewById throws at once if an id is missing from the layout, rather than failing
        // later on access.
        searchBar = ViewCompat.requireViewById(view, ViewIds.search_bar)
        recyclerView = ViewCompat.requireViewById(view, ViewIds.recyclerView)
        searchRoot = ViewCompat.requireViewById(view, ViewIds.search_root)
        clearTextButton = ViewCompat.requireViewById(view, ViewIds.clear_text)
        closeButton = ViewCompat.requireViewById(view, ViewIds.close)
        topBgView = ViewCompat.requireViewById(view, ViewIds.top_bg_view)
        noResultView = ViewCompat.requireViewById(view, ViewIds.tvNoResult)
    }

    private fun setupViews() {
        setupRecyclerView()
        focusSearchBar()
    }

    /**
     * Exactly one of the two views is visible: a list of 0 items shows only the message, and 1 or
     * more shows only the list.
     */
    private fun updateEmptyState(list: List<LyricFile>) {
        noResultView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupListeners() {
        searchRoot.setOnClickListener { view -> onSearchRootClick(view) }
        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Also fires for setText("") from the clear button, which filters with "". INVISIBLE
            // keeps the button's layout space.
            override fun afterTextChanged(debouncedText: Editable?) {
                clearTextButton.visibility =
                    if (debouncedText.toString().isEmpty()) View.INVISIBLE else View.VISIBLE
                viewModel.filterLyrics(debouncedText.toString())
            }

        })
        // Tied to viewLifecycleOwner, so the observer is removed with the view; a value already
        // held is delivered once the view starts.
        viewModel.filteredLyrics.observe(viewLifecycleOwner) { list ->
            onSearchResults(list)
        }
        clearTextButton.setOnClickListener { view -> onClearClick(view) }
        closeButton.setOnClickListener { view -> onCloseClick(view) }
        topBgView.setOnClickListener { view -> onTopBgClick(view) }
    }

    private fun onSearchRootClick(view: View) {}

    private fun onSearchResults(list: List<LyricFile>) {
        adapter.setData(list)
        updateEmptyState(list)
    }

    /**
     * The text watcher reacts to this, hiding the clear button and refiltering with an empty
     * query.
     */
    private fun onClearClick(view: View) {
        searchBar.setText("")
    }

    private fun onCloseClick(view: View) {
        // Pops the top entry of the activity's back stack, which closes the search only if that
        // entry added this fragment.
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun onTopBgClick(view: View) {}

    /**
     * Order matters: views must be bound before use, and the adapter must exist before the
     * observer calls adapter.setData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupExtras()
        setupViews()
        setupListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(Layouts.base_lyric_search_fragment, null)
    }

    /**
     * Hides the keyboard that focusSearchBar opened.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            it.hideKeyboard()
        }
    }
}
