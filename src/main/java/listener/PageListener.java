package listener;

/**
 * The mini player's song pager (AlbumArtViewPager): the user swiped to the next or the previous
 * song, the pager asks to be reset, and the scroll events with the same parameters as ViewPager
 * callbacks.
 */
public interface PageListener {

    /** Swiped to the next song's page. */
    void onPlayerReady();

    /** Swiped to the previous song's page. */
    void onUpdateReady();

    /** Swiped back to the current song's page. */
    void onPlayerIdle();

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
