/*
 * Base page provider that keeps pages in a SparseArray keyed by position; subclasses fill it
 * through getPages and implement init, getPageList and size.
 */
package app.pages;

import android.util.SparseArray;

import ads.core.PageFragment;

/**
 * PageHolder 是一个抽象类，用于管理和操作多个页面对象。<br/>
 * 该类实现了 PageProvider 接口，提供页面的获取、释放和存储功能。<br/>
 */
public abstract class PageHolder implements PageProvider {

    /**
     * 页面
     */
    private final SparseArray pages = new SparseArray();

    /**
     * 释放所有
     */
    @Override
    public void releaseAll() {
        SparseArray localArray = getPages();
        int count = localArray.size();
        for (int i = 0; i < count; i++) {
            PageFragment pageFragment = (PageFragment) localArray.valueAt(i);
            // Calls release on each stored page but leaves the entries in the array, so getPage
            // still returns them afterwards.
            pageFragment.release();
        }
    }

    /**
     * 获取页面
     *
     * @param position 页面的位置索引，用于指定要获取的页面
     * @return {@link PageFragment}
     */
    @Override
    public PageFragment getPage(int position) {
        SparseArray localArray = getPages();
        // Returns null for a position that has no stored page.
        return (PageFragment) localArray.get(position, null);
    }

    /**
     * 获取页面
     *
     * @return {@link SparseArray}
     */
    protected final SparseArray getPages() {
        return pages;
    }
}
