/*
 * Enum of exactly two constants, NORMOL and MAIN, with no fields or methods.
 */
package com.jcodecraeer.xrecyclerview;

/**
 * Description: xrecyclerView的样式
 */
public enum LoadingStyle {
    NORMOL,
    MAIN
}
