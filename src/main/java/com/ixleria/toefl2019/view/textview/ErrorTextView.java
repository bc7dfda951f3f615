package com.ixleria.toefl2019.view.textview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ixleria.toefl2019.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Text view for an error message that shows a tip icon at its left only while there is text.
 */
public class ErrorTextView extends AppCompatTextView {
	public ErrorTextView(Context context) {
		super(context);
	}

	public ErrorTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ErrorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * text must not be null, because its length decides the icon. Empty text removes all compound
	 * drawables.
	 */
	public void setErrorText(CharSequence text){
		AppMethodBeat.i(56230);
		super.setText(text);
		// 有错误文字时在左侧显示提示图标
		if (text.length() > 0) {
			setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.error_tips_tv), null, null, null);
			// This padding is in pixels, not dp.
			setCompoundDrawablePadding(4);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		AppMethodBeat.o(56230);
	}

}
