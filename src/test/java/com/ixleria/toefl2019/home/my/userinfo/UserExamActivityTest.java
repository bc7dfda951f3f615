/*
 * Signs in and opens the exam target editor. It then drives each of its pickers and checks both
 * the screen text and the server's stored target map after every save. The total score follows the
 * listening and speaking picks. The date picker refuses a past day with a toast and keeps the
 * dialog open, then accepts a day 40 days ahead. The pick helper opens a row's list dialog,
 * optionally taps an option and presses save.
 */
package com.ixleria.toefl2019.home.my.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;

import com.ixleria.toefl2019.AppTest;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.TestServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** The exam target editor: each picker saves its own field on the server, and the screen shows what was saved. */
public class UserExamActivityTest extends AppTest {
    @Test
    public void eachPickerSavesItsFieldAndTheTotalFollows() throws Exception {
        String userId = signIn();
        UserExamActivity exam = Robolectric.buildActivity(UserExamActivity.class).setup().get();
        // The server creates the user's target record only once the screen has loaded, and the map
        // fetched next is the live one, so later saves show up in it.
        await(() -> TestServer.server().examTargets.containsKey(userId));
        Map<String, Object> target = TestServer.server().examTargets.get(userId);
        assertEquals("请选择", text(exam, R.id.tv_listening));

        // The option at index 27 of the listening list reads "28".
        pick(exam, R.id.ll_listening, 27);
        await(() -> text(exam, R.id.tv_listening).equals("28"));
        assertEquals("28分", text(exam, R.id.tv_total_score));
        // Saving listening leaves the speaking field at 0, so each picker writes only its own
        // field.
        assertEquals(0, target.get("oral"));
        pick(exam, R.id.ll_speaking, -1); // the preselected 25
        // The total is the sum of the two scores: 28 + 25 = 53.
        await(() -> text(exam, R.id.tv_total_score).equals("53分"));
        assertEquals(25, target.get("oral"));
        assertEquals(28, target.get("listening"));

        pick(exam, R.id.ll_exam_target, 2);
        await(() -> text(exam, R.id.tv_exam_target).equals("自我提高"));
        assertEquals(2, target.get("examTarget"));
        // Index 0 of the yes/no list is "是", which the server stores as 1, so a list index is not
        // always the stored value.
        pick(exam, R.id.ll_is_join_exam, 0);
        await(() -> text(exam, R.id.tv_is_join_exam).equals("是"));
        assertEquals(1, target.get("hasJoinTofel"));

        click(exam.findViewById(R.id.ll_exam_time));
        Dialog dates = ShadowDialog.getLatestDialog();
        // The dialog puts its picker as the first child of a shared content frame, the same frame
        // the list pickers use.
        DatePicker picker = (DatePicker) ((ViewGroup) dates.findViewById(R.id.fl_picker_content)).getChildAt(0);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months count from 0 while LocalDate months count from 1, hence the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        click(dates.findViewById(R.id.tv_picker_save));
        assertEquals("不能设置过去日期", ShadowToast.getTextOfLatestToast());
        // A refused date leaves the dialog open, so the same picker can be set again and saved.
        assertTrue(dates.isShowing());
        LocalDate day = LocalDate.now().plusDays(40);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(dates.findViewById(R.id.tv_picker_save));
        // The screen and the server both hold the date as yyyy-MM-dd, the form LocalDate.toString
        // produces.
        await(() -> text(exam, R.id.tv_exam_time).equals(day.toString()));
        assertEquals(day.toString(), target.get("examTime"));
    }

    /** Opens a row's option picker, taps the option at index (-1: keeps the preselected one) and saves. */
    private static void pick(UserExamActivity exam, int row, int index) throws Exception {
        click(exam.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) ((ViewGroup) dialog.findViewById(R.id.fl_picker_content)).getChildAt(0);
        if (index >= 0) {
            // performItemClick needs a view for the row, so one is built from the adapter; the
            // index also serves as the item id.
            options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
        }
        // Save is pressed in both cases; with -1 it stores whatever option the dialog preselected.
        click(dialog.findViewById(R.id.tv_picker_save));
    }
}
