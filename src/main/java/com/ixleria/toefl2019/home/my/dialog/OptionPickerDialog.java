/*
 * Single-choice list picker whose height follows the option count, capped at visibleCount rows.
 */
package com.ixleria.toefl2019.home.my.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 单列选项选择，选中项为该选项的文字
 */
public class OptionPickerDialog extends SelecortBaseDialog {
    private static final int ROW_HEIGHT_DP = 48;
    private final ListView listView;
    private int visibleCount = 5;

    public OptionPickerDialog(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        setPickerView(listView);
    }

    /**
     * Only the first inner list is shown, so data must hold at least one list; the first option
     * starts selected.
     */
    public void setData(ArrayList<ArrayList<String>> data) {
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, data.get(0)));
        setSelectedIndex(0);
        updateHeight();
    }

    public void setSelectedIndex(int index) {
        listView.setItemChecked(index, true);
        listView.setSelection(index);
    }

    /** 同时显示的选项数，多出的需滚动 */
    public void setVisibleCount(int count) {
        visibleCount = count;
        updateHeight();
    }

    private void updateHeight() {
        // For example, 3 options with visibleCount 5 at density 2 give 3 × 48 × 2 = 288 px. With
        // no adapter yet, the full visibleCount is used. The layout params already exist because
        // setPickerView attached them in the constructor.
        int rows = listView.getAdapter() == null ? visibleCount : Math.min(visibleCount, listView.getAdapter().getCount());
        listView.getLayoutParams().height = (int) (rows * ROW_HEIGHT_DP * getContext().getResources().getDisplayMetrics().density);
        listView.requestLayout();
    }

    @Override
    protected String getSelectedOption() {
        // Null when no row is checked.
        int position = listView.getCheckedItemPosition();
        return position == ListView.INVALID_POSITION ? null : (String) listView.getItemAtPosition(position);
    }
}
