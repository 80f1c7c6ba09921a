/*
 * Shows a lyric search screen. Once the view exists it binds views, resets the view model's
 * filter, builds the adapter from the current filtered list, focuses the search bar and registers
 * listeners. Each text edit toggles the clear button and calls searchSongs with the full text. The
 * filteredSongs observer then feeds the new list to the adapter and switches between the list and
 * the no-result text. Tapping a row casts I() to AllLyricActivity and hands it the LyricFile.
 */
package melnelio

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.resources.LayoutIds
import app.resources.ResourceIds

import com.fenvaro.music.base.ui.activity.AllLyricActivity
import com.fenvaro.music.base.ui.utils.ViewUtils
import com.fenvaro.music.base.ui.viewmodel.MelneLioViewModel

import adapter.LyricSearchAdapter

import model.LyricFile

class MelneLioFragment : Fragment() {

    /**
     * Created on first access; ViewModelProvider returns the same instance for the same owner and
     * class on later calls.
     */
    private val viewModel by lazy {
        ViewModelProvider(m2()).get(MelneLioViewModel::class.java)
    }
    /**
     * Assigned in setupRecyclerView, so any read before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: LyricSearchAdapter
    private lateinit var searchBar: AppCompatEditText
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchRoot: ConstraintLayout
    private lateinit var clearTextButton: AppCompatImageView
    private lateinit var closeButton: AppCompatImageView
    private lateinit var topBgView: View
    private lateinit var noResultView: TextView

    companion object {
        val TAG = MelneLioFragment::class.java.simpleName
        fun newInstance() = MelneLioFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_lyric_search, null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // bindViews must run first because every later step touches the lateinit views. setupViews
        // precedes setupListeners so the adapter exists before the observer can call
        // updateResults.
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupPlaceholder()
        setupViews()
        setupListeners()
    }

    override fun r1() {
        super.r1()
        // Runs after the superclass call and is skipped when I() returns null.
        I()?.let { ViewUtils.hideKeyboard(it) }
    }

    private fun bindViews(view: View) {
        searchBar = view.findViewById(ResourceIds.search_bar)
        recyclerView = view.findViewById(ResourceIds.recyclerView)
        searchRoot = view.findViewById(ResourceIds.search_root)
        clearTextButton = view.findViewById(ResourceIds.clear_text)
        closeButton = view.findViewById(ResourceIds.close)
        topBgView = view.findViewById(ResourceIds.top_bg_view)
        noResultView = view.findViewById(ResourceIds.tvNoResult)
    }

    private fun setupViews() {
        setupRecyclerView()
        focusSearchBar()
    }

    private fun setupPlaceholder() {

    }

    private fun setupRecyclerView() {
        // Runs before filteredSongs.value is read, so the adapter starts from whatever list the
        // reset leaves.
        viewModel.resetFilter()
        recyclerView.layoutManager = LinearLayoutManager(T())
        // With no item animator, adapter updates redraw immediately instead of animating.
        recyclerView.itemAnimator = null
        adapter = LyricSearchAdapter(
            viewModel.filteredSongs.value, viewModel.sourceType
        )
        adapter.setOnItemClickListener {
            handleLyricSelected(it)
        }
        recyclerView.adapter = adapter
    }

    private fun focusSearchBar() {
        // Without this, requestFocus fails while the device is in touch mode.
        searchBar.isFocusableInTouchMode = true
        searchBar.requestFocus()
        ViewUtils.showKeyboard(searchBar)
    }

    private fun setupListeners() {
        searchRoot.setOnClickListener { onSearchRootClick(it) }

        searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // INVISIBLE keeps the button's space in the layout. Typing "a" shows the button,
                // and deleting back to "" hides it.
                clearTextButton.visibility =
                    if (s.toString().isNotEmpty()) View.VISIBLE else View.INVISIBLE
                viewModel.searchSongs(s.toString())
            }
        })

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again on recreation without duplicates.
        viewModel.filteredSongs.observe(viewLifecycleOwner) {
            updateResults(it)
        }

        clearTextButton.setOnClickListener { onClearClick(it) }
        closeButton.setOnClickListener { onCloseClick(it) }
        topBgView.setOnClickListener { onTopBgClick(it) }

    }

    private fun updateResults(list: List<LyricFile>) {
        adapter.updateData(list)
        showResults(list)
    }

    private fun showResults(list: List<LyricFile>) {
        // Exactly one of the two views is shown. An empty list shows the no-result text and
        // removes the list from the layout.
        noResultView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun onSearchRootClick(view: View) {

    }

    private fun onClearClick(view: View) {
        // This fires afterTextChanged, which hides the clear button and searches with an empty
        // string.
        searchBar.setText("")
    }

    private fun onCloseClick(view: View) {
        // Does nothing when I() or its fragment manager is null.
        I()?.supportFragmentManager?.g1()
    }
    private fun onTopBgClick(view: View) {

    }

    private fun handleLyricSelected(lyricFile: LyricFile) {
        // A null result skips the call. A non-null result that is not an AllLyricActivity makes
        // the cast throw ClassCastException.
        I()?.let {
            (it as AllLyricActivity).onLyricFileSelected(lyricFile)
        }
    }
}
