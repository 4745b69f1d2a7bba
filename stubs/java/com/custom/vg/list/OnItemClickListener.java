/* Stand-in for the CustomListView flow-layout library (com.custom.vg.list), written for this app: only the members the app calls. */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

/**
 * Called when an item of a CustomListView is clicked. CustomListView is not an AdapterView, so
 * parent is always null; view is the clicked item view, id is the adapter's getItemId(position).
 */
public interface OnItemClickListener {

    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
