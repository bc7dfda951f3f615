/*
 * A tab title bar with two or three tabs: the constructor reads two boolean styled attributes,
 * which pick one of three layouts, and then binds the title texts, underline views and clickable
 * containers found in that layout. A click on a container reports its tab index, 0 to 2, to the
 * registered listener but changes no styling. The caller must then pass that index to showItem,
 * which bolds the chosen title and shows only its underline. The third title and underline stay
 * null unless the spoken-topic attribute is set, so anything touching them needs that mode.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

/**
 * @Description: 两个标题切换的TitleBar
 */
public class CourseCategoryTitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the tab index from onClick; while null, clicks are ignored.
     */
    private OnItemClickListener listener;
    private TextView title1;
    private TextView title2;
    /**
     * title3 and titleLine3 are bound only in the three-tab layout and stay null otherwise, which
     * showItem checks before styling them.
     */
    private TextView title3;

    private View titleLine1;
    private View titleLine2;
    private View titleLine3;

    /**
     * Both flags default to false when the attribute is absent. They are read before initView
     * because they choose the layout, and isSpokenTopic takes precedence over isSpoken.
     */
    private boolean isSpoken = false;
    private boolean isSpokenTopic = false;
    private Context mContext;

    public CourseCategoryTitleBar(Context context) {
        this(context, null);
    }

    public CourseCategoryTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseCategoryTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

        // getIndexCount covers only the attributes actually given, so unset flags keep their false
        // defaults; each index is compared with the styleable positions 0 and 1.
        for (int i = 0, n = typedArray.getIndexCount(); i < n; i++) {
            int attr = typedArray.getIndex(i);
            // 0: isSpoken
            if (attr == 0) {
                isSpoken = typedArray.getBoolean(attr, false);
            }
            // 1: isSpokenTopic
            if (attr == 1) {
                isSpokenTopic = typedArray.getBoolean(attr, false);
            }
        }
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
       // Spoken-topic mode inflates the three-tab layout; otherwise isSpoken picks between two
       // two-tab layouts, and both must contain the ids looked up below.
       if(isSpokenTopic){
           LayoutInflater.from(context).inflate(R.layout.topic_spoken_category_title_bar, this, true);

           title1 = findViewById(R.id.tv_kaoyan_category_title1);
           title2 = findViewById(R.id.tv_kaoyan_category_title2);
           title3 = findViewById(R.id.tv_kaoyan_category_title3);

           titleLine1 = findViewById(R.id.view_kaoyan_category1);
           titleLine2 = findViewById(R.id.view_kaoyan_category2);
           titleLine3 = findViewById(R.id.view_kaoyan_category3);

           findViewById(R.id.rv_course_category1).setOnClickListener(this);
           findViewById(R.id.rv_course_category2).setOnClickListener(this);
           findViewById(R.id.rv_course_category3).setOnClickListener(this);
       }else{
           LayoutInflater.from(context).inflate(isSpoken ? R.layout.spoken_record_title_bar : R.layout.topic_category_title_bar, this, true);

           title1 = findViewById(R.id.tv_kaoyan_category_title1);
           title2 = findViewById(R.id.tv_kaoyan_category_title2);

           titleLine1 = findViewById(R.id.view_kaoyan_category1);
           titleLine2 = findViewById(R.id.view_kaoyan_category2);

           findViewById(R.id.rv_course_category1).setOnClickListener(this);
           findViewById(R.id.rv_course_category2).setOnClickListener(this);

       }
    }

    public void setTitle(String title1, String title2) {
        this.title1.setText(title1);
        this.title2.setText(title2);
    }

    /**
     * Only for the three-tab layout, since title3 is bound only there.
     */
    public void setTitle(String title1,String title2,String title3) {
        this.title1.setText(title1);
        this.title2.setText(title2);
        this.title3.setText(title3);
    }

    /**
     * Highlights tab item, counted from 0, by bolding its title and showing only its underline; in
     * isSpoken mode the title colors also switch, black14 for the chosen title and c_848ba2 for
     * the rest. Example: item 1 in three-tab mode bolds title2, sets title1 and title3 to normal
     * and shows only titleLine2. An index outside 0 to 2, such as -1, leaves every title normal
     * and hides every underline.
     */
    public void showItem(int item) {
        if (isSpoken) {
            title1.setTextColor(mContext.getResources().getColor(item == 0 ? R.color.black14 : R.color.c_848ba2));
            title2.setTextColor(mContext.getResources().getColor(item == 1 ? R.color.black14 : R.color.c_848ba2));

            title1.setTypeface(item == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            title2.setTypeface(item == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            title1.setTypeface(item == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            title2.setTypeface(item == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            if(title3!=null){
                title3.setTypeface(item == 2 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        titleLine1.setVisibility(item == 0 ? VISIBLE : GONE);
        titleLine2.setVisibility(item == 1 ? VISIBLE : GONE);
        if(titleLine3!=null){
            titleLine3.setVisibility(item == 2 ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each container id to its tab index. No styling happens here; the listener decides
        // whether to call showItem.
        switch (v.getId()) {
            case R.id.rv_course_category1:
                if (listener != null) {
                    listener.onItemClick(0);
                }
                break;
            case R.id.rv_course_category2:
                if (listener != null) {
                    listener.onItemClick(1);
                }
                break;
            case R.id.rv_course_category3:
                if (listener != null) {
                    listener.onItemClick(2);
                }
                break;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
