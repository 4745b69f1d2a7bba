/* Stand-in for the MZBannerView library (com.zhouwei.mzbanner), written for this app: only the members the app calls. */
package com.zhouwei.mzbanner.holder;

/**
 * Makes a new page holder for each page the banner creates.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
