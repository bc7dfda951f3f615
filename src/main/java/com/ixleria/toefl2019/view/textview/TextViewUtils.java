package com.ixleria.toefl2019.view.textview;

import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixleria.toefl2019.utils.LogUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Helpers that map character offsets and touch points in a laid-out TextView.
 */
public class TextViewUtils {
	/**
	 * 根据字符串中某个下标，查找此位置所在的RECT
	 */
	public static Rect getTextViewSelectionRect(TextView textView,
			int currentCharIndex) {
		AppMethodBeat.i(56222);
		// getLayout() is null until the view has been laid out, so call this only after layout.
		Layout layout = textView.getLayout();
		Rect bound = new Rect();
		int line = layout.getLineForOffset(currentCharIndex);
		layout.getLineBounds(line, bound);
		int bottom = bound.bottom;
		int top = bound.top;
		int left = (int) layout.getPrimaryHorizontal(currentCharIndex);
		int right = (int) layout.getSecondaryHorizontal(currentCharIndex);
		// When both horizontals match, the width comes from measuring the single character.
		// currentCharIndex must be below the text length for the substring.
		if (left == right) {
			String s = textView.getText()
					.toString()
					.substring(currentCharIndex, currentCharIndex + 1);
			right += (int) textView.getPaint().measureText(s);
		}
		// 取滚动值
		int scrollOffset = textView.getScrollY();
		int dx = textView.getTotalPaddingLeft() - textView.getScrollX();
		int dy = textView.getTotalPaddingTop() - scrollOffset;
		bound = new Rect(left + dx, top + dy, right + dx, bottom + dy);
		AppMethodBeat.o(56222);
		return bound;
	}

	/**
	 * 根据触摸坐标返回所在的英文单词
	 */
	public static String getTextViewSelectionByTouch(TextView textView, int x,
			int y) {
		AppMethodBeat.i(56223);
		String s = "";
		CharSequence text = textView.getText();
		text.toString().split("\\s+");
		// Returns the first character whose rect holds the point. The comparisons are strict, so a
		// point on an edge matches nothing. The result is "" when nothing is hit, and " " when a
		// space is hit. Example: for "don't stop", touching 'n' (i=2) scans back to 0 and forward
		// to the space at 5, which gives "don't".
		for (int i = 0; i < text.length(); i++) {
			Rect bound = getTextViewSelectionRect(textView, i);
			if (x < bound.right && x > bound.left && y < bound.bottom
					&& y > bound.top) {
				s = text.toString().substring(i, i + 1);
				if (!TextUtils.isEmpty(s) && !" ".equals(s)) {
					// 向前、向后查找单词边界
					int star = 0;
					// star stays 0 when the word runs to the start of the text.
					for (int j = i; j >= 0; j--) {
						char c = text.charAt(j);
						if (!checkType(c)) {
							star = j + 1;
							break;
						}
					}
					int end = text.length();
					for (int k = i + 1; k < text.length(); k++) {
						char charAt = text.charAt(k);
						if (!checkType(charAt)) {
							end = k;
							break;
						}
					}
					s = text.toString().substring(star, end);
				}
				break;
			}
		}
		AppMethodBeat.o(56223);
		return s;
	}

	/**
	 * Word characters are A-Z (65-90), a-z (97-122), hyphen, apostrophe and right single quote.
	 * Digits and all other characters end a word.
	 */
	public static boolean checkType(char c) {
		if ((c >= 65 && c <= 90) || c >= 97 && c <= 122 || c == '-' || c=='\'' || c =='’') {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 根据触摸坐标返回所在英文单词的起止下标，未找到时返回 null
	 */
	public static int[] getTextViewSelectionByTouchWithIndex(TextView textView, int x,
										   int y) {
		AppMethodBeat.i(56224);
		String s = "";
		CharSequence text = textView.getText();
		text.toString().split("\\s+");
		for (int i = 0; i < text.length(); i++) {
			Rect bound = getTextViewSelectionRect(textView, i);
			if (x < bound.right && x > bound.left && y < bound.bottom
					&& y > bound.top) {
				s = text.toString().substring(i, i + 1);
				if (!TextUtils.isEmpty(s) && !" ".equals(s)) {
					LogUtils.log("return", "S="+s+"------");
					int star = 0;

					for (int j = i; j >= 0; j--) {
						char c = text.charAt(j);
						if (!checkType(c)) {
							star = j + 1;
							break;
						}
					}
					int end = text.length();
					for (int k = i + 1; k < text.length(); k++) {
						char charAt = text.charAt(k);
						if (!checkType(charAt)) {
							end = k;
							break;
						}
					}
					LogUtils.log("return", "world=" + text.toString().substring(star, end) + "---s=" + s+"---i="+i+"---star="+star+"----end="+end);
					// end is exclusive, so the pair suits substring(star, end). Hitting a space
					// returns null.
					int[] indexs = new int[]{star,end};
					AppMethodBeat.o(56224);
					return indexs;
				}
				break;
			}
		}
		AppMethodBeat.o(56224);
		return null;
	}
}
