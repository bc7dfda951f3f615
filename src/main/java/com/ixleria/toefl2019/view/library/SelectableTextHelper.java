/*
 * Selects a word on a TextView with a long press. The touch listener records the last touch point
 * without consuming it, so the long click that follows can map that point to a text offset. A
 * selection marks its range with one shared background span and one shared SelectionInfo, shows
 * two popup handles at the range's ends, and reports the text to the listener. Dragging a handle
 * moves its end of the range on each move and reports again when the finger lifts. onOutSideClick
 * clears the span, the content and the popups.
 */
package com.ixleria.toefl2019.view.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Word selection on a TextView: a long press selects the word under the finger (highlighted, with
 * a handle at each end that can be dragged to widen or narrow it) and reports the selected text.
 */
public class SelectableTextHelper {
    private static final int SELECTED_COLOR = 0xFFAFE1F4;
    private final TextView textView;
    private final int handleSize;
    private final BackgroundColorSpan span = new BackgroundColorSpan(SELECTED_COLOR);
    /**
     * The current range and its text, shared by select, report and both handles.
     */
    private final SelectionInfo selection = new SelectionInfo();
    private OnSelectListener listener;
    private CursorHandle startHandle, endHandle;
    /**
     * Last touch point in view coordinates, read by the long-click listener.
     */
    private int touchX, touchY;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        // Converts dp to px: the default 24 dp on a density-2.0 screen gives 48 px, used as both
        // width and height of each handle popup.
        handleSize = (int) (builder.handleSizeDp * textView.getResources().getDisplayMetrics().density);
        // Returns false so the TextView's own handling, including the long click, still runs.
        textView.setOnTouchListener((v, e) -> {
            touchX = (int) e.getX();
            touchY = (int) e.getY();
            return false;
        });
        textView.setOnLongClickListener(v -> selectWordAt(touchX, touchY));
    }

    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** A touch outside the selection: the selection and its handles go away. */
    public void onOutSideClick() {
        // removeSpan needs Spannable text, and before the first selection the text may be plain.
        if (textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(span);
        }
        // A null content makes report do nothing until something is selected again.
        selection.mSelectionContent = null;
        // Both handles are created together in showHandles, so a non-null start handle means the
        // end handle exists too.
        if (startHandle != null) {
            startHandle.popup.dismiss();
            endHandle.popup.dismiss();
        }
    }

    int offsetAt(int x, int y) {
        Layout layout = textView.getLayout();
        // Turns view coordinates into layout coordinates (padding subtracted, scroll added), then
        // finds the line from y and the offset within that line from x.
        int line = layout.getLineForVertical(y - textView.getTotalPaddingTop() + textView.getScrollY());
        return layout.getOffsetForHorizontal(line, x - textView.getTotalPaddingLeft() + textView.getScrollX());
    }

    boolean selectWordAt(int x, int y) {
        // There is no layout before the first layout pass; returning false leaves the long click
        // unconsumed.
        if (textView.getLayout() == null) {
            return false;
        }
        CharSequence text = textView.getText();
        // Grows outward from the touched offset while letters continue: in "go home", offset 4
        // walks start back to 3 and end forward to 7, selecting "home". Digits, apostrophes and
        // spaces stop it.
        int start = offsetAt(x, y), end = start;
        while (start > 0 && Character.isLetter(text.charAt(start - 1))) {
            start--;
        }
        while (end < text.length() && Character.isLetter(text.charAt(end))) {
            end++;
        }
        // A touch between two non-letters gives an empty range; nothing is selected and the long
        // click is not consumed.
        if (start == end) {
            return false;
        }
        if (listener != null) {
            // The listener hears of the selection before the highlight and handles appear.
            listener.onTextSelectBefor();
        }
        select(start, end);
        showHandles();
        report();
        return true;
    }

    private void select(int start, int end) {
        if (!(textView.getText() instanceof Spannable)) {
            // Re-sets the text as a SPANNABLE buffer so the cast below holds and the span can be
            // attached.
            textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        }
        Spannable text = (Spannable) textView.getText();
        selection.mStart = start;
        selection.mEnd = end;
        selection.mSelectionContent = text.subSequence(start, end).toString();
        // The same span object is reused, and setting an attached span moves it, so at most one
        // highlight exists.
        text.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void report() {
        if (listener != null && selection.mSelectionContent != null) {
            listener.onTextSelected(selection.mSelectionContent);
        }
    }

    private void showHandles() {
        // Created once, on the first selection, and reused for later ones.
        if (startHandle == null) {
            startHandle = new CursorHandle(textView.getContext(), true);
            endHandle = new CursorHandle(textView.getContext(), false);
        }
        startHandle.show();
        endHandle.show();
    }

    /**
     * A small View hosted in its own PopupWindow, so it can be drawn below the TextView's bounds.
     */
    private class CursorHandle extends View {
        final PopupWindow popup;
        final boolean isStart;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CursorHandle(Context context, boolean isStart) {
            super(context);
            this.isStart = isStart;
            paint.setColor(0xFF5FC0B8);
            popup = new PopupWindow(this, handleSize, handleSize);
            // With clipping off, the popup may extend past the window edge, e.g. a start handle at
            // the very left of the text.
            popup.setClippingEnabled(false);
        }

        /** Places the handle under its end of the selection. */
        void show() {
            Layout layout = textView.getLayout();
            int offset = isStart ? selection.mStart : selection.mEnd;
            int[] loc = new int[2];
            textView.getLocationInWindow(loc);
            // Window position of the text origin plus the offset's x. The start handle shifts left
            // by its full size so it sits left of the selection start; the end handle sits right
            // of the end. y is the bottom of the offset's line, so handles hang below the text.
            int x = loc[0] + textView.getTotalPaddingLeft() - textView.getScrollX()
                    + (int) layout.getPrimaryHorizontal(offset) - (isStart ? handleSize : 0);
            int y = loc[1] + textView.getTotalPaddingTop() - textView.getScrollY()
                    + layout.getLineBottom(layout.getLineForOffset(offset));
            // update moves a popup already showing; -1 keeps its size.
            if (popup.isShowing()) {
                popup.update(x, y, -1, -1);
            } else {
                popup.showAtLocation(textView, Gravity.NO_GRAVITY, x, y);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A circle plus one filled quarter square: the start handle fills its top-right
            // quarter and the end handle its top-left, so the square corner points up at the
            // selection edge.
            float r = handleSize / 2f;
            canvas.drawCircle(r, r, r, paint);
            canvas.drawRect(isStart ? r : 0, 0, isStart ? handleSize : r, r, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int[] loc = new int[2];
            textView.getLocationOnScreen(loc);
            // Screen coordinates are made relative to the TextView; handleSize is subtracted from
            // y so the offset is read from the text above the finger rather than under the handle.
            int offset = offsetAt((int) event.getRawX() - loc[0], (int) event.getRawY() - loc[1] - handleSize);
            // The clamps keep at least one character: the start goes no further right than mEnd -
            // 1, the end no further left than mStart + 1, so the handles cannot cross.
            int start = isStart ? Math.min(offset, selection.mEnd - 1) : selection.mStart;
            int end = isStart ? selection.mEnd : Math.max(offset, selection.mStart + 1);
            // Only a move that changes the range reselects and repositions both handles; the text
            // is reported once on lift, not on every move.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && (start != selection.mStart || end != selection.mEnd)) {
                select(start, end);
                startHandle.show();
                endHandle.show();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                report();
            }
            // Consumes every event so the handle keeps receiving the whole gesture.
            return true;
        }
    }

    public static class Builder {
        private final TextView textView;
        private float handleSizeDp = 24;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder setCursorHandleSizeInDp(float dp) {
            handleSizeDp = dp;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
