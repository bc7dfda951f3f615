// Stand-in for the maker's push library com.ixleria.kpush (not served): the handler of a tapped push.
package com.ixleria.kpush;

import android.content.Context;

public interface OnPushHandleListener {
    void pushHandle(Context context, PushModel pushModel);
}
