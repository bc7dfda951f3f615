/*
 * Callback interface that tells a single click apart from a double click, passing the view and an
 * item position.
 */
package com.ixleria.toefl2019.view.lrcView;

import android.view.View;

public interface LrcClickListener {

    void oneClick(View v, int position);
    void doubleClick(View v, int position);
}
