/*
 * Checks that WeekDaysView puts one tappable cell per WeekDayBean into its content layout and
 * passes the tapped cell's bean to its listener. The view is built in code, so the test adds the
 * content layout with the id hsv_content itself and calls onFinishInflate by hand before setDays.
 */
package com.ixleria.toefl2019.view.weekview;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WeekDaysViewTest extends AppTest {
    @Test
    public void tappingADayCellReportsItsDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeekDaysView week = new WeekDaysView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setId(R.id.hsv_content);
        week.addView(content);
        week.onFinishInflate();
        List<WeekDayBean> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Seven beans, indexes 0 to 6, each with a weekday label and a day string whose day
            // part is the index plus 2, so cells 3 and 6 carry days 5 and 8.
            days.add(new WeekDayBean(i, "周" + "日一二三四五六".charAt(i), "2019-06-0" + (i + 2)));
        }
        final List<String> tapped = new ArrayList<>();
        // Records getNumDay of each bean the listener receives, in tap order.
        week.setmListener(bean -> tapped.add(bean.getNumDay()));
        week.setDays(days, false);

        // One child per bean.
        assertEquals(7, content.getChildCount());
        content.getChildAt(3).performClick();
        content.getChildAt(6).performClick();
        assertEquals(Arrays.asList("2019-06-05", "2019-06-08"), tapped);
    }
}
