/*
 * Activity that shows a layout with a FlexibleScrollView and registers one of its child views as
 * the scroll view's header.
 */
package com.ixleria.toefl2019.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class testac extends BaseActivityOfDimen {
  private FlexibleScrollView scrollView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    AppMethodBeat.i(53363);
    super.onCreate(savedInstanceState);
    // The lookups come after super.onCreate and depend on the content view being set by that
    // point. The scroll view and header ids must be present in the layout.
    scrollView = findViewById(R.id.flexible_scroll_vew);
    //设置ScrollView中的HeaderView
    scrollView.setHeaderView(findViewById(R.id.flexible_header_view));
    AppMethodBeat.o(53363);
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.testlayoyt;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // The window focus change is reported to the tracing library, along with this activity.
    AppMethodBeat.at(this, hasFocus);
  }
}
