/*
 * Callback that receives the adapter position of a tapped popup-list row.
 */
package com.ixleria.toefl2019.listen.popwindow;

public interface ItemSelectListener {
    void onItemSelected(int position);
}
