/*
 * Keeps its own copy of the play queue in songs, which refresh rebuilds, and a PagerAdapter that
 * inflates one title-and-artist page per song. init must be called once to hook page changes, and
 * setup attaches the adapter and fills it. The selecting flag is raised around every selection
 * made by code, so only user swipes reach the PageListener or MusicPlayer.playList. The selected
 * page is the current index moved by startPosition, clamped to the list.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvaro.music.base.data.entity.Music;

import java.util.ArrayList;
import java.util.List;

import listener.PageListener;
import musicplayer.bass.equalizer.R;
import player.MusicPlayer;

/**
 * The mini player's song pager: one page per song of the play queue, showing its title and
 * artist, the current song selected. Swiping to another page plays that song (to the next or
 * previous one through the screen's PageListener); a tap on a page goes to the item click
 * listener (the main screen opens the player).
 */
public class AlbumArtViewPager extends ViewPager {

    /** A tap on the page at position. */
    public interface OnItemClickListener {
        /**
         * position is the adapter position at the time the page was built.
         */
        void onItemClick(View view, int position);
    }

    /**
     * A copy of the queue, so the adapter's count changes only when refresh runs.
     */
    private final List<Music> songs = new ArrayList<>();
    private final SongAdapter adapter = new SongAdapter();
    private OnItemClickListener itemClickListener;
    private PageListener pageListener;
    /**
     * An offset added to MusicPlayer's current index when a page is selected.
     */
    private int startPosition;
    /** Set while the pager is moved to the current song by code, so that move plays nothing. */
    private boolean selecting;

    public AlbumArtViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AlbumArtViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Listens to the page changes: a page the user moved to plays its song. */
    public void init() {
        // Neither setup nor refresh adds this listener, so without init, swipes play nothing.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position past the copied list is ignored.
                if (selecting || position >= songs.size()) {
                    return;
                }
                // The screen's listener plays the next or previous song itself; a jump further
                // away, or a pager without listener, plays the song of the page.
                int current = MusicPlayer.getCurrentIndex();
                // Example: with current 3, a swipe to 4 calls onPlayerReady, to 2 calls
                // onUpdateReady, back to 3 calls onPlayerIdle, and a jump to 6 plays index 6.
                if (pageListener != null && position == current + 1) {
                    pageListener.onPlayerReady();
                } else if (pageListener != null && position == current - 1) {
                    pageListener.onUpdateReady();
                } else if (pageListener != null && position == current) {
                    pageListener.onPlayerIdle();
                } else if (position != current) {
                    // Passes a copy, so the player never holds the list that refresh clears.
                    MusicPlayer.playList(position, new ArrayList<>(songs));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll events are only passed on; they never start playback.
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Fills the pager from the play queue and selects the current song. */
    public void setup(int startPosition, OnItemClickListener listener) {
        this.startPosition = startPosition;
        this.itemClickListener = listener;
        // Attaching the adapter before refresh makes the first fill go through
        // notifyDataSetChanged.
        setAdapter(adapter);
        refresh();
    }

    public void setOnPagerChangeListener(PageListener listener) {
        this.pageListener = listener;
    }

    /** The page shown next to the current song on the next refresh (0: the current song). */
    public void setStartPosition(int position) {
        // Moves nothing itself; it takes effect at the next refresh or setCurrentItem.
        this.startPosition = position;
    }

    /** Reloads the songs from the play queue and shows the current one. */
    public void refresh() {
        songs.clear();
        List<Music> queue = MusicPlayer.getPlayList();
        if (queue != null) {
            songs.addAll(queue);
        }
        // Rebuilding the pages can move the selected item, so selecting keeps those moves from
        // playing a song; finally lowers the flag even if the rebuild throws.
        selecting = true;
        try {
            adapter.notifyDataSetChanged();
        } finally {
            selecting = false;
        }
        // Jumps to the page without animation.
        setCurrentItem(false);
    }

    /** Selects the current song's page (moved by the start position). */
    public void setCurrentItem(boolean smoothScroll) {
        // With an empty queue no page is selected and the pager keeps its position.
        if (songs.isEmpty()) {
            return;
        }
        // Clamped to the list. Example: with 5 songs, current 4 and start 1, min(4, 5) gives 4;
        // with current 0 and start -1, max(0, -1) gives 0.
        int position = Math.max(0, Math.min(songs.size() - 1, MusicPlayer.getCurrentIndex() + startPosition));
        selecting = true;
        try {
            setCurrentItem(position, smoothScroll);
        } finally {
            selecting = false;
        }
    }

    private class SongAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so titles and click
            // positions follow the new queue.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_album_art_page, container, false);
            // The position is valid because getCount is songs.size().
            Music music = songs.get(position);
            ((TextView) page.findViewById(R.id.tv_track_title)).setText(music.getTitle());
            ((TextView) page.findViewById(R.id.tv_track_artist)).setText(music.getArtist());
            page.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // The position is captured when the page is built, and pages rebuild on every
                    // refresh, so it matches the current list.
                    itemClickListener.onItemClick(v, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The inflated page view is itself the key object returned by instantiateItem.
            return view == object;
        }
    }
}
