/*
 * Bottom picker dialog around a DatePicker; the selection is returned as a zero-padded
 * year-month-day string.
 */
package com.ixleria.toefl2019.home.my.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import com.ixleria.toefl2019.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择，选中项为 "yyyy-MM-dd"；初始为今天
 */
public class DatePickerDialog extends SelecortBaseDialog {
    private final DatePicker datePicker;

    public DatePickerDialog(Context context) {
        super(context);
        datePicker = (DatePicker) LayoutInflater.from(context).inflate(R.layout.dialog_picker_date, null);
        setPickerView(datePicker);
    }

    /** 可选范围从今年之前 years 年的1月1日开始 */
    public void setRangeStart(int years) {
        Calendar calendar = Calendar.getInstance();
        // Keeps the current time of day. For example, with years 3 in year Y, the earliest
        // selectable day is 1 January of Y-3.
        calendar.set(calendar.get(Calendar.YEAR) - years, Calendar.JANUARY, 1);
        datePicker.setMinDate(calendar.getTimeInMillis());
    }

    /** 可选范围到今年之后 years 年的12月31日为止 */
    public void setRangeEnd(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) + years, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(calendar.getTimeInMillis());
    }

    @Override
    protected String getSelectedOption() {
        // DatePicker months are zero-based, hence the +1, so the fifth of March gives month 03 and
        // day 05. The fixed locale keeps the digits ASCII whatever the device language.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }
}
