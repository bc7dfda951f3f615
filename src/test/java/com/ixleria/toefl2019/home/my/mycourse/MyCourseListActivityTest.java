package com.ixleria.toefl2019.home.my.mycourse;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;
import com.ixleria.toefl2019.utils.PrefsUtils;

import org.junit.Test;

/** My courses lists the signed-in user's courses, an expired one marked as such. */
public class MyCourseListActivityTest extends AppTest {
    @Test
    public void listsTheUsersCourses() {
        PrefsUtils.setSid(TestServer.server().login("10001"));
        MyCourseListActivity activity = open(MyCourseListActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_my_course);
        await(() -> list.getAdapter().getItemCount() > 0);
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("已过期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_course_date)).getText().toString());
    }
}
