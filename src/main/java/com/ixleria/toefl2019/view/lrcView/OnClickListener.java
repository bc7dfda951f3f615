/*
 * Callback interface with a single method that receives an item position as an int.
 */
package com.ixleria.toefl2019.view.lrcView;

public interface OnClickListener {

    void onClickListener(int itemPos);
}
