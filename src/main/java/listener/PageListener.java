package listener;

/**
 * Page lifecycle and scroll events, using the same parameters as ViewPager callbacks.
 */
public interface PageListener {

    void onPageSelected();

    void onPageDeselected();

    void onPageReset();

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
