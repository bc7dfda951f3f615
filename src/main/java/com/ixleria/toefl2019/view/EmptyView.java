/*
 * An empty-state panel that shows an icon, a message and an optional button, inflated into this
 * FrameLayout at construction. The two-argument constructor reads the styled attributes first,
 * because one of them picks the layout and the rest configure the views bound in initView. The
 * one-argument constructor skips them and keeps the field defaults. Button clicks go to whatever
 * listener is set at the moment of the click.
 */
package com.ixleria.toefl2019.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.toefl2019.R;

public class EmptyView extends FrameLayout {

    private ImageView mImgIcon;
    private TextView mTxtMessage;
    private Button btn;
    private Context mContext;
    private Drawable iconRes;
    /**
     * These defaults apply only with the one-argument constructor: an empty message, no icon or
     * button text, an image width of 0 so the size is not overridden, and the button left as the
     * layout defines it.
     */
    private String message = "";
    private String btnMessage;
    private OnViewClickListener onViewClickListener;
    private int emptyImgWidth;
    private int emptyImgHeight;
    private boolean visible;
    private boolean isWrapImg = false;
    private int colorId;

    public EmptyView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Attributes are read by their numeric positions in the EmptyView styleable, and a missing
        // image size yields -1.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        iconRes = ta.getDrawable(3);
        message = ta.getString(4);
        btnMessage = ta.getString(0);
        emptyImgWidth = ta.getDimensionPixelSize(5, -1);
        emptyImgHeight = ta.getDimensionPixelSize(2, -1);
        visible = ta.getBoolean(6, false);
        isWrapImg = ta.getBoolean(7, false);
        colorId = ta.getColor(1,0);
        ta.recycle();
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent and then added with MATCH_PARENT in both directions, so the
        // panel fills this view.
        View view = inflater.inflate(isWrapImg?R.layout.empty_wrap_layout:R.layout.empty_view_layout, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, lp);
        initView();
    }

    private void initView() {

        mTxtMessage = findViewById(R.id.txt_message);
        mImgIcon = findViewById(R.id.img_icon);
        // The image size is overridden only for a positive width; an unset height stays -1, which
        // equals MATCH_PARENT.
        if (emptyImgWidth > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(emptyImgWidth, emptyImgHeight);
            mImgIcon.setLayoutParams(lp);
        }

        // A color of 0 means no override, so the layout's own text color stays.
        if(colorId!=0){
            mTxtMessage.setTextColor(colorId);
        }

        mTxtMessage.setText(message);
        mImgIcon.setImageDrawable(iconRes);

        btn = findViewById(R.id.btn);
        btn.setText(btnMessage);

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(v);
                }
            }
        });
        // This only ever switches the button on; when the flag is false, the button's visibility
        // comes from the layout.
        if (visible) {
            btn.setVisibility(VISIBLE);
        }

    }

    public void setEmptyMsg(String msg) {
        // The null checks cover views that were not bound; after construction these fields are set
        // whenever the layout has these ids.
        if (mTxtMessage != null) {
            mTxtMessage.setText(msg);
        }
    }

    public void setEmptyImg(int resId) {
        if (mImgIcon != null) {
            mImgIcon.setImageDrawable(mContext.getResources().getDrawable(resId));
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }
}
