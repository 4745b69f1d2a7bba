/* Stand-in for the swipe menu of the XRecyclerView fork (com.jcodecraeer.swipe), written for this app: only what the app needs. */
package com.jcodecraeer.swipe;

/**
 * The menu a SwipeMenuCreator fills. The app only names this type (in SwipeMenuCreator) and never
 * builds or shows a swipe menu, so it carries no members.
 */
public class SwipeMenu {
}
