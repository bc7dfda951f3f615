package com.ixleria.toefl2019.view.textview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class RedPointTextView extends AppCompatTextView {
	public RedPointTextView(Context context) {
		super(context);
	}

	public RedPointTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public RedPointTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * All setText overloads pass through here. Any text longer than two characters becomes "99+",
	 * so "7" and "99" stay and "100" shows 99+. Null text throws.
	 */
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		AppMethodBeat.i(56229);
		// 超过两位数时显示 99+
		super.setText(text.length() > 2?"99+":text,type);
		AppMethodBeat.o(56229);
	}

}
