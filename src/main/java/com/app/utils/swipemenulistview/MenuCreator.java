package com.app.utils.swipemenulistview;

/**
 * 为列表每一行创建侧滑菜单
 */
public interface MenuCreator {

    void create(SwipeMenu menu);
}
