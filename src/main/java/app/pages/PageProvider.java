package app.pages;

import android.content.Context;

import ads.core.PageFragment;

import java.util.List;

/**
 * 页面提供器接口定义了页面管理的核心功能和规范。<br/>
 * 实现类需要实现页面的初始化、获取、列表维护、释放等基础操作。<br/>
 */
public interface PageProvider {

    /**
     * 初始化页面提供器
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 获取指定位置的页面实例。
     *
     * @param position 页面的位置索引，用于指定要获取的页面
     * @return 返回指定位置的页面实例
     */
    PageFragment getPage(int position);

    /**
     * 获取页面列表
     *
     * @return 包含所有页面实例的列表
     */
    List getPageList();

    /**
     * 获取当前页面提供器中的页面数量。
     *
     * @return 返回当前页面的总数，类型为整型
     */
    int size();

    /**
     * 释放所有页面。
     */
    void releaseAll();
}
