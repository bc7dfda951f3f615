/*
 * Base RecyclerView adapter for a wall of voice recordings. It inflates a layout the subclass
 * supplies, binds the row views through Butter Knife, and toggles the review controls by mode. It
 * forwards play, verify and like taps to a RecordActionListener as row positions. Playback is
 * tracked in the static playId, which holds a record id rather than a position. startPlay and
 * stopPlay turn that id into a row through the subclass's findPosition and refresh that row, so
 * the subclass's binding can redraw the play icon with updatePlayIcon.
 */
package com.ixleria.toefl2019.listen.spoken.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.view.MyImageView;
import com.ixleria.toefl2019.view.roundimageview.RoundedImageView;
import com.ixleria.toefl2019.view.swipelayout.adapters.RecyclerSwipeAdapter;

/**
 * 录音墙BaseAdapter
 */
public abstract class BaseRecordAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    /**
     * The three states are passed to updatePlayIcon. Any value other than loading or playing draws
     * the idle icon.
     */
    protected final int stateIdle = 1;
    protected final int statePlaying = 2;
    protected final int stateLoading = 3;
    protected Context context;
    // 是否处于审核模式
    private boolean verifyMode = false;
    /**
     * Every click handler checks this for null, so taps are silently ignored until setListener is
     * called.
     */
    protected RecordActionListener listener;
    /**
     * Static, so the value is shared by every adapter instance. It holds a record id, not a row
     * index, and -1 means nothing is playing.
     */
    public static int playId = -1;// 正在播放的音频id，默认是-1

    // 播放回调接口
    public interface RecordActionListener {
        void onPlayClick(int position);// 播放 播放位置

        void onVerifyClick(int position);// 审核 播放位置

        void onSupportClick(int position);// 点赞

        void onDelete(int position);// 删除
    }

    /**
     * @param verifyMode 是否是审核模式：false，不是审核模式；true,是审核模式
     */
    public BaseRecordAdapter(Context context, boolean verifyMode) {
        this.context = context;
        this.verifyMode = verifyMode;
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row's swipe container must use this id, whatever the position.
        return R.id.swipe;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewholder(parent, viewType);
    }

    @NonNull
    public RecordViewholder createViewholder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(), null);
        RecordViewholder viewholder = new RecordViewholder(view);

        return viewholder;
    }

    public class RecordViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_head)
        public RoundedImageView userHeadImg;
        @BindView(R.id.userTag)
        public TextView userTag;
        @BindView(R.id.userNameTv)
        public TextView userNameTv;
        @BindView(R.id.recordUploadTimeTv)
        public TextView recordUploadTimeTv;
        @BindView(R.id.perfectTagTxt)
        public TextView perfectTagTxt;
        @BindView(R.id.perfectImgTag)
        public ImageView perfectImgTag;
        @BindView(R.id.recordPlayRl)
        public RelativeLayout recordPlayRl;
        @BindView(R.id.recordPlayImg)
        public ImageView recordPlayImg;
        @BindView(R.id.recordPlayTime)
        public TextView recordPlayTime;
        @BindView(R.id.recordSupportLl)
        public LinearLayout recordSupportLl;
        @BindView(R.id.recordSupportImg)
        public MyImageView recordSupportImg;
        @BindView(R.id.recordSupportTv)
        public TextView recordSupportTv;
        @BindView(R.id.recordVerifyRl)
        public RelativeLayout recordVerifyRl;
        @BindView(R.id.recordVerifyImg)
        public ImageView recordVerifyImg;
        @BindView(R.id.recordVerifyTv)
        public TextView recordVerifyTv;
        @BindView(R.id.myLine)
        public View line;

        public RecordViewholder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from itemView, so they are usable as soon as the
            // holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }


    public abstract int getItemLayoutId();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecordViewholder viewholder = (RecordViewholder) holder;
        // Both branches set all four views, so a recycled row never keeps the visibility left by
        // its previous bind.
        if (verifyMode) {
            viewholder.userTag.setVisibility(View.GONE);
            viewholder.perfectImgTag.setVisibility(View.GONE);
            viewholder.perfectTagTxt.setVisibility(View.GONE);
            viewholder.recordVerifyRl.setVisibility(View.VISIBLE);
        } else {
            viewholder.userTag.setVisibility(View.VISIBLE);
            viewholder.perfectImgTag.setVisibility(View.VISIBLE);
            viewholder.perfectTagTxt.setVisibility(View.VISIBLE);
            viewholder.recordVerifyRl.setVisibility(View.GONE);
        }
        // Each listener captures the position from this bind, so a tap reports where the row was
        // when it was last bound.
        viewholder.recordPlayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick(position);
                }
            }
        });

        viewholder.recordVerifyRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVerifyClick(position);
                }
            }
        });

        viewholder.recordSupportLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSupportClick(position);
                }
            }
        });
    }

    protected void updatePlayIcon(@NonNull final ImageView iv, int state) {
        // Clears the looping loading animation first, so it does not keep spinning over a playing
        // or idle icon.
        iv.clearAnimation();
        if (state == stateLoading) { // 加载中
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.practice_download_loading));
            Animation downloadingGifAnimation = AnimationUtils.loadAnimation(context, R.anim.downloading_gif);
            iv.startAnimation(downloadingGifAnimation);
        } else if (state == statePlaying) {// 正在播放
            final AnimationDrawable playingImg = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animation_playing_icon2);
            iv.setImageDrawable(playingImg);
            // On these two manufacturers the frame animation is started later by posting to a
            // Handler on the current thread's looper, after the current bind work finishes. On
            // other devices it starts at once.
            if ("nubia".equalsIgnoreCase(Build.MANUFACTURER) || "samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        playingImg.start();
                    }
                });
            } else {
                playingImg.start();
            }
        } else {
            iv.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_play_icon_3));
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // The position is looked up before playId is reset, because after the reset there is no id
        // left to search for. The rebind then sees -1 and draws the idle icon.
        int position = findPosition(playId);
        playId = -1;
        LogUtils.d("BaseRecordAdapter", "stopPlay:");
        if(position >= 0){
            notifyItemChanged(position);
        }
    }

    // 设置playId；
    public void setPlayId(int position) {
        // Stores the value as playId without notifying any row, so nothing redraws until the next
        // bind.
        LogUtils.d("BaseRecordAdapter", "setPlayId:" + position);
        this.playId = position;
    }

    /**
     * 开始播放
     */
    public void startPlay(int playId) {
        LogUtils.d("BaseRecordAdapter", "startPlay:" + playId);
        // Assigned before notifying, so the refreshed row compares against the new id. An id not
        // found in the list is stored but refreshes nothing.
        this.playId = playId;
        int position = findPosition(playId);
        if(position >= 0){
            notifyItemChanged(position);
        }
    }

    // 点赞
    public abstract void animateSupport(int position);

    /**
     * 通过id找到item的position
     * @param recordId
     * @return
     */
    public abstract int findPosition(int recordId);


    @Override
    public int getItemCount() {
        // The base class holds no items. A subclass with data overrides this.
        return 0;
    }

    public void setListener(RecordActionListener listener) {
        this.listener = listener;
    }
}
