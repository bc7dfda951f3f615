/*
 * Builds inline question-type icons for titles and maps answer letters to positions and back.
 * createIconSpan gets a span from createTypeIcon, which wraps the drawable chosen by type, and
 * places it over the first of two leading spaces. The letter helpers index a fixed A–Z list.
 */
package com.ixleria.toefl2019.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.ixleria.toefl2019.R;

import java.util.Arrays;
import java.util.List;

public class QuestionIconUtils {
    private static List<String> letters = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z") ;


    public static CenteredImageSpan createTypeIcon(Context context, String type) {
        // Loaded before the switch, so any type not listed keeps the single-choice icon. type must
        // not be null, because a switch on a null String throws NullPointerException.
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_select_question_only);
        switch (type) {
            case "listening_single_choice":
                drawable = context.getResources().getDrawable(R.drawable.icon_select_question_only);
                break;
            case "listening_multi_choice":
                drawable = context.getResources().getDrawable(R.drawable.icon_select_quetion_more);
                break;
            case "listening_sorting":
                drawable = context.getResources().getDrawable(R.drawable.icon_sorting_question);
                break;
            case "listening_table":
                drawable = context.getResources().getDrawable(R.drawable.icon_table_question);
                break;
            default:
                break;
        }
        // Gives the drawable its natural size; without bounds it would have zero size and draw
        // nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        return span;
    }

    public static SpannableString createIconSpan(Context context, String type, String title) {
        CenteredImageSpan span = createTypeIcon(context, type);
        SpannableString spannableString = new SpannableString("  " + title);
        // The span covers index 0 only, and the second space stays as a gap. For example, "  Q1"
        // shows the icon, a space, then "Q1".
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static int indexOfLetter(String letter){
        // Matches upper case only: "A" gives 0 and "Z" gives 25, while "a" or "AB" gives -1.
        return letters.indexOf(letter);
    }

    public static String letterAt(int index){
        // Valid for 0 to 25; any other index throws IndexOutOfBoundsException.
        return letters.get(index);
    }
}
