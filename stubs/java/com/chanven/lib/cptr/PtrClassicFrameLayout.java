// Replacement of chanven CommonPullToRefresh (com.chanven.lib.cptr, not served): the layout the app
// puts in XML; its header is given with setHeaderView.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
