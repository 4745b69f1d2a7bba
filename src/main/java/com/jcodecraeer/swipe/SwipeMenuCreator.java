/*
 * Single-method callback interface that receives a SwipeMenu named rightMenu.
 */
package com.jcodecraeer.swipe;

public  interface SwipeMenuCreator {

    /**
     * 创建菜单
     *
     */
    void create(SwipeMenu rightMenu);
}
