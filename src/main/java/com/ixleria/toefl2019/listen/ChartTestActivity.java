/*
 * Test screen that binds a HistogramView, adds six sample entries under one key to a
 * StatisticsBean map and starts the histogram with that map.
 */
package com.ixleria.toefl2019.listen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.bean.StatisticsBean;
import com.ixleria.toefl2019.view.HistogramView;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChartTestActivity extends AppCompatActivity {

    StatisticsBean statistics = new StatisticsBean(false);
    @BindView(R.id.histogram)
    HistogramView histogram;
    private int[] histogramValues = {0, 10, 20, 40, 50, 70, 80, 90, 100, 50, 0, 50, 0, 10, 50, 50, 100, 10, 50, 60, 0, 5, 60, 90};
    private String[] histogramLabels = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "11", "12", "13", "14", "15", "16", "17", "18",
            "21", "22", "23", "24", "25", "26", "27"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(54157);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_test);
        // ButterKnife.bind must run after setContentView, so histogram is set before it is used
        // below.
        ButterKnife.bind(this);

        // All six samples use the same key "05.21"; how repeated keys are combined is up to
        // myMap.add.
        statistics.myMap.add("05.21", 5, 6);
        statistics.myMap.add("05.21", 2, 3);
        statistics.myMap.add("05.21", 1, 5);
        statistics.myMap.add("05.21", 3, 5);
        statistics.myMap.add("05.21", 0, 2);
        statistics.myMap.add("05.21", 0, 5);

        histogram.start(true, statistics.myMap);
        AppMethodBeat.o(54157);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
