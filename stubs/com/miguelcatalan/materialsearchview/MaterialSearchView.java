/* Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview, the maker's fork with a
 * play-dismiss listener; not served): a small working view with the members the project calls. It is
 * a FrameLayout holding one EditText and, under it, the fork's song suggestions: the titles of the
 * library's songs (the app's SongLoader, so the scan filter applies) whose title holds the typed
 * text; a tap on one plays the suggestions from it through MusicPlayer and closes the search. It
 * starts hidden; showSearch shows it and closeSearch hides it and clears the text. The query text
 * listener hears every text change and the submit (IME action); a submit that the listener does not
 * consume closes the search, as in the library. There is no voice search. The play-dismiss listener
 * is told when the search is closed, after the play of a tapped song too. */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaro.music.base.data.entity.Music;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listener.ActionListener;
import player.MusicPlayer;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText searchText;
    private final LinearLayout content;
    private boolean searchOpen;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private ActionListener playDismissListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(searchText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showSongs(s.toString());
                // Every change reaches onQueryTextChange here, while MaterialSearchView skips text
                // equal to the last query it reported.
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            submitQuery();
            return true;
        });
        setVisibility(GONE);
    }

    /** The song suggestions under the text: the library's songs whose title holds the query (none for no query). */
    private void showSongs(String query) {
        content.removeViews(1, content.getChildCount() - 1);
        if (query.isEmpty()) return;
        List<Music> songs = new ArrayList<>();
        for (Music music : SongLoader.getAllSongs(getContext())) {
            if (music.getDisplayTitle().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                songs.add(music);
            }
        }
        for (int i = 0; i < songs.size(); i++) {
            int index = i;
            TextView song = new TextView(getContext());
            song.setText(songs.get(i).getDisplayTitle());
            song.setOnClickListener(v -> {
                MusicPlayer.playList(index, songs);
                closeSearch();
            });
            content.addView(song);
        }
    }

    private void submitQuery() {
        CharSequence query = searchText.getText();
        if (query == null || TextUtils.getTrimmedLength(query) == 0) return;
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query.toString())) {
            closeSearch();
        }
    }

    public void showSearch() {
        if (searchOpen) return;
        searchOpen = true;
        searchText.setText(null);
        // Shown at once here, while the library reveals the search with an animation by default.
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!searchOpen) return;
        searchOpen = false;
        searchText.setText(null);
        searchText.clearFocus();
        setVisibility(GONE);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
        if (playDismissListener != null) playDismissListener.onAction();
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /** Voice search is never offered here (no speech recognizer), whatever is asked. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    /** The fork's listener, told when the search is dismissed. */
    public void setPlayDismissListener(ActionListener listener) {
        this.playDismissListener = listener;
    }
}
