/*
 * Wraps a PopupWindow that shows a menu for one row of a list and reports taps on its first item
 * to a listener, together with that row's position. Callers chain the setters, which forward to
 * the PopupWindow and return this, and then show it with showAsDropDown or showAtLocation. The
 * menu TextViews are looked up only in setContentView, so it must be called before setMenuItem0 or
 * showMenuItem3, which use those views without a null check.
 */
package com.ixleria.toefl2019.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 显示一个弹窗，点击其中Item进行操作
 */

public class ItemMenuPopupWindow implements View.OnClickListener {
    private PopupWindow mPopupWindow;
    private TextView menuItem0;
    private TextView menuItem1;
    private TextView menuItem3;
    private int listItemPostion; //List条目对应的位置
    private OnMenuItemClickListener mOnItemClickListener;

    public ItemMenuPopupWindow(View contentView) {
        AppMethodBeat.i(52367);
        // Wraps the given view at its own size but does not look up the menu items, so menuItem0,
        // menuItem1 and menuItem3 stay null until setContentView runs.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AppMethodBeat.o(52367);
    }

    public ItemMenuPopupWindow setContentView(View contentView) {
        AppMethodBeat.i(52368);
        mPopupWindow.setContentView(contentView);
        // The lookup runs after the content swap so the item fields and click listeners refer to
        // the views now inside the popup.
        findViewId(contentView);
        AppMethodBeat.o(52368);
        return this;
    }

    public ItemMenuPopupWindow setBackgroundDrawable(Drawable background) {
        AppMethodBeat.i(52369);
        mPopupWindow.setBackgroundDrawable(background);
        AppMethodBeat.o(52369);
        return this;
    }

    public ItemMenuPopupWindow setOutsideTouchable(boolean touchable) {
        AppMethodBeat.i(52370);
        mPopupWindow.setOutsideTouchable(touchable);
        AppMethodBeat.o(52370);
        return this;
    }

    public ItemMenuPopupWindow setFocusable(boolean focusable) {
        AppMethodBeat.i(52371);
        mPopupWindow.setFocusable(focusable);
        AppMethodBeat.o(52371);
        return this;
    }

    public ItemMenuPopupWindow setAnimationStyle(int animationStyle) {
        AppMethodBeat.i(52372);
        mPopupWindow.setAnimationStyle(animationStyle);
        AppMethodBeat.o(52372);
        return this;
    }

    public ItemMenuPopupWindow setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        AppMethodBeat.i(52373);
        mPopupWindow.setOnDismissListener(onDismissListener);
        AppMethodBeat.o(52373);
        return this;
    }

    public ItemMenuPopupWindow showAsDropDown(View anchor) {
        AppMethodBeat.i(52374);
        mPopupWindow.showAsDropDown(anchor);
        // Each show method displays the popup first and then passes the same popup and arguments
        // to VdsAgent for GrowingIO tracking.
        VdsAgent.showAsDropDown(mPopupWindow, anchor);
        AppMethodBeat.o(52374);
        return this;
    }

    public ItemMenuPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {
        AppMethodBeat.i(52375);
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        VdsAgent.showAsDropDown(mPopupWindow, anchor, xoff, yoff);
        AppMethodBeat.o(52375);
        return this;
    }

    public ItemMenuPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        AppMethodBeat.i(52376);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        VdsAgent.showAtLocation(mPopupWindow, parent, gravity, x, y);
        AppMethodBeat.o(52376);
        return this;
    }

    public boolean isShowing() {
        AppMethodBeat.i(52377);
        boolean showing = mPopupWindow.isShowing();
        AppMethodBeat.o(52377);
        return showing;
    }

    /**
     * Stores the list row this menu belongs to, which comes back unchanged as the third callback
     * argument. It is 0 if never set.
     */
    public ItemMenuPopupWindow setListItemPostion(int position) {
        listItemPostion = position;
        return this;
    }


    public ItemMenuPopupWindow setMenuItem0(CharSequence text) {
        AppMethodBeat.i(52378);
        menuItem0.setText(text);
        AppMethodBeat.o(52378);
        return this;
    }

    public ItemMenuPopupWindow showMenuItem3(boolean show) {
        AppMethodBeat.i(52379);
        // Uses GONE rather than INVISIBLE, so a hidden item takes no space in the popup layout.
        menuItem3.setVisibility(show ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(52379);
        return this;
    }

    public void dismiss() {
        AppMethodBeat.i(52380);
        mPopupWindow.dismiss();
        AppMethodBeat.o(52380);
    }

    /**
     * 关联View，并设置Listener
     */
    private void findViewId(View contentView) {
        AppMethodBeat.i(52381);
        // A missing id yields null and is skipped, so a content view may hold any subset of the
        // three items.
        menuItem0 = (TextView) contentView.findViewById(R.id.tv_menu_item_number0);
        if (menuItem0 != null)
            menuItem0.setOnClickListener(this);

        menuItem1 = (TextView) contentView.findViewById(R.id.tv_menu_item_number1);
        if (menuItem1 != null)
            menuItem1.setOnClickListener(this);

        menuItem3 = (TextView) contentView.findViewById(R.id.tv_menu_item_number3);
        if (menuItem3 != null)
            menuItem3.setOnClickListener(this);

        AppMethodBeat.o(52381);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(52382);
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // Dispatch keys on the view id, so it works for whichever content view is current. For
        // item 0 the listener receives the TextView, index 0 and the stored row position; a null
        // listener makes the tap do nothing.
        if (i == R.id.tv_menu_item_number0) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onMenuItemClick(menuItem0, 0, listItemPostion);
            }

        }

        AppMethodBeat.o(52382);
    }

    public ItemMenuPopupWindow setOnItemClickListener(OnMenuItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }


    public interface OnMenuItemClickListener {
        void onMenuItemClick(TextView v, int index, int listItemPostion);
    }
}
