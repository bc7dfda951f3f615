/*
 * A two-tab title bar: the constructor reads one boolean styled attribute, which picks between two
 * layouts, and then binds two titles, their underlines and two clickable containers. A click on a
 * container reports index 0 or 1 to the registered listener without restyling anything, so the
 * selection shows only after the caller passes that index to showItem.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

public class CustomCourseCategoryTitleBar extends LinearLayout implements View.OnClickListener {

    private OnItemClickListener listener;
    private TextView title1;
    private TextView title2;

    private View titleLine1;
    private View titleLine2;
    private ImageView livingTag;

    /**
     * Read before initView because it picks the layout; false when the attribute is absent.
     */
    private boolean isSpoken = false;
    private Context mContext;

    public CustomCourseCategoryTitleBar(Context context) {
        this(context, null);
    }

    public CustomCourseCategoryTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCourseCategoryTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

        // Only the attributes actually given are iterated, and index 0 of the TitleBar styleable
        // is taken as the flag.
        for (int i = 0, n = typedArray.getIndexCount(); i < n; i++) {
            int attr = typedArray.getIndex(i);
            // 0: isSpoken
            if (attr == 0) {
                isSpoken = typedArray.getBoolean(attr, false);
            }
        }
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Both layouts must contain the ids looked up below, since the bindings do not depend on
        // the mode.
        LayoutInflater.from(context).inflate(isSpoken?R.layout.spoken_record_title_bar:R.layout.favor_question_title_bar, this, true);
        title1 = findViewById(R.id.tv_kaoyan_category_title1);
        title2 = findViewById(R.id.tv_kaoyan_category_title2);
        titleLine1 = findViewById(R.id.view_kaoyan_category1);
        titleLine2 = findViewById(R.id.view_kaoyan_category2);
        findViewById(R.id.rv_course_category1).setOnClickListener(this);
        findViewById(R.id.rv_course_category2).setOnClickListener(this);
    }

    public void showLivingTag(boolean showTag){
        if (livingTag != null) {
            livingTag.setVisibility(showTag ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title1, String title2) {
        this.title1.setText(title1);
        this.title2.setText(title2);
    }

    /**
     * Selects tab item, 0 or 1. In isSpoken mode only the text colors change, black14 for the
     * chosen title and c_848ba2 for the other, and the typefaces are left as they are; otherwise
     * only the typeface switches between bold and normal. In both modes the chosen tab's underline
     * is shown and the other's is GONE: item 1 hides titleLine1 and shows titleLine2, and any
     * other value hides both.
     */
    public void showItem(int item) {
        if (isSpoken) {
            title1.setTextColor(mContext.getResources().getColor(item == 0 ? R.color.black14 : R.color.c_848ba2));
            title2.setTextColor(mContext.getResources().getColor(item == 1 ? R.color.black14 : R.color.c_848ba2));
        } else {
            title1.setTypeface(item == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            title2.setTypeface(item == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        titleLine1.setVisibility(item == 0 ? VISIBLE : GONE);
        titleLine2.setVisibility(item == 1 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks arriving while no listener is set are dropped, and no index other than 0 or 1 is
        // ever reported.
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
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
