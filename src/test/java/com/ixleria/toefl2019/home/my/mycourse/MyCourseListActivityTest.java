package com.ixleria.toefl2019.home.my.mycourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My courses lists the signed-in user's courses, an expired one marked as such. */
public class MyCourseListActivityTest extends AppTest {
    @Test
    public void listsTheUsersCourses() throws InterruptedException {
        PrefsUtils.setSid(TestServer.server().login("10001"));
        MyCourseListActivity activity = Robolectric.buildActivity(MyCourseListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_my_course);
        for (long end = System.currentTimeMillis() + 10000; list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("已过期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_course_date)).getText().toString());
    }
}
