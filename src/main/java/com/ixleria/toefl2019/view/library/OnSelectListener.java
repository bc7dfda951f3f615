/*
 * Callback interface: onTextSelected receives a content string, and onTextSelectBefor takes no
 * arguments.
 */
package com.ixleria.toefl2019.view.library;

public interface OnSelectListener {
    void onTextSelected(String content);
    void onTextSelectBefor();
}
