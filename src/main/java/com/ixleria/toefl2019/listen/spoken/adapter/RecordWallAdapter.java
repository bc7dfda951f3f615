/*
 * Fills each row of a RecyclerView from a list of record-wall entries: the user name, the
 * recording length, the support count, the upload date, the support state, the avatar and tags
 * chosen by user type, and a play icon. The play icon depends on the inherited playId and the
 * shared BaseRecordWallFragment.downloadInfoMap. animateSupport sets a one-shot flag and then asks
 * for a rebind, so the next bind of a supported row plays the frame animation and clears the flag.
 * findPosition maps a record id back to an adapter position so callers can target a single row.
 */
package com.ixleria.toefl2019.listen.spoken.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.spoken.fragment.BaseRecordWallFragment;
import com.ixleria.toefl2019.model.RecordWallResponse;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.view.MyImageView;

import java.util.ArrayList;

public class RecordWallAdapter extends BaseRecordAdapter {
    /**
     * The caller's list reference is stored as is. getItemCount treats null as empty, while
     * onBindViewHolder indexes the list directly.
     */
    private ArrayList<RecordWallResponse.ObjBean> records;

    /**
     * The flag is adapter-wide, not per position, so the first supported row bound after
     * animateSupport takes the animation and resets the flag.
     */
    private boolean animateNextSupport = false;

    public RecordWallAdapter(Context mContext, ArrayList<RecordWallResponse.ObjBean> records) {
        super(mContext, false);
        this.records = records;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_spoken_record_wall;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The cast depends on the base adapter creating RecordViewholder instances.
        final RecordViewholder recordHolder = (RecordViewholder) holder;
        final RecordWallResponse.ObjBean recordsBean = records.get(position);

        recordHolder.userNameTv.setText(recordsBean.getName());
        // The cast applies to the getter result and the division is integer division, so 65500
        // becomes 65 before formatting and any remainder is dropped.
        recordHolder.recordPlayTime.setText(DateUtils.formatDuration((int) recordsBean.getRecordingTime() / 1000));
        recordHolder.recordSupportTv.setText(recordsBean.getSupportTimes() + "");
        recordHolder.recordUploadTimeTv.setText(DateUtils.formatDate(recordsBean.getCreateTimeNum()));
        if (recordsBean.isIsSupport()) {
            //设置点赞动画
            if (animateNextSupport) {
                recordHolder.recordSupportImg.loadAnimation(R.drawable.anim_spoken_to_support, new MyImageView.OnFrameAnimationListener() {
                    @Override public void onStart() { }
                    @Override public void onEnd() {
                        if (recordHolder != null && recordHolder.recordSupportImg != null) {
                            // When the animation ends, the row stays on its last frame, the same
                            // image that a supported row shows without animating.
                            recordHolder.recordSupportImg.setImageResource(R.drawable.anim_spoken_to_support_00024);
                        }
                    }
                });
                // The flag is cleared here so later rebinds, such as scrolling, show the static
                // frame instead of replaying the animation.
                animateNextSupport = false;
            } else {
                recordHolder.recordSupportImg.setImageResource(R.drawable.anim_spoken_to_support_00024);
            }
            recordHolder.recordSupportTv.setTextColor(context.getResources().getColor(R.color.c_fe7065));
            recordHolder.recordSupportLl.setBackground(context.getResources().getDrawable(R.drawable.spoken_record_support_red_bg));
        } else {
            // Every visual set by the supported branch is reset here because recycled holders keep
            // whatever the previous row set.
            recordHolder.recordSupportTv.setTextColor(context.getResources().getColor(R.color.c_848ba2));
            recordHolder.recordSupportImg.setImageResource(R.drawable.anim_spoken_to_support_00000);
            recordHolder.recordSupportLl.setBackground(context.getResources().getDrawable(R.drawable.spoken_record_support_gray_bg));
        }

        // Type 1 gets the larger x49 avatar, the teacher fallback image and a tag. Size and image
        // are set on every bind because views are recycled.
        if (recordsBean.getUserType() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recordHolder.userHeadImg.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.x49);
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.x49);
            recordHolder.userHeadImg.setLayoutParams(layoutParams);

            Glide.with(context)
                    .load(recordsBean.getHeadImage()).error(R.mipmap.teacher_high_score).centerCrop()
                    .into(recordHolder.userHeadImg);
            //老师的录音，头像放大并显示老师标签
            recordHolder.userTag.setVisibility(View.VISIBLE);
            recordHolder.userTag.setText("老师");
            // With no tag text, the badge views are hidden and the name and tag are centred
            // vertically. Otherwise the centring rule is removed so they make room for the badge.
            // Both rules are set explicitly because layout params carry over from an earlier row.
            if (TextUtils.isEmpty(recordsBean.getTag())) {
                recordHolder.perfectImgTag.setVisibility(View.INVISIBLE);
                recordHolder.perfectTagTxt.setVisibility(View.INVISIBLE);

                ((RelativeLayout.LayoutParams) recordHolder.userTag.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) recordHolder.userNameTv.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                ((RelativeLayout.LayoutParams) recordHolder.userTag.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
                ((RelativeLayout.LayoutParams) recordHolder.userNameTv.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);

                recordHolder.perfectImgTag.setVisibility(View.VISIBLE);
                recordHolder.perfectTagTxt.setText(recordsBean.getTag());
                recordHolder.perfectTagTxt.setVisibility(View.VISIBLE);
            }
            recordHolder.userTag.setBackground(context.getResources().getDrawable(R.drawable.spoken_teacher_tag_bg));

        } else if (recordsBean.getUserType() == 0) {
            // Type 0 gets the smaller x35 avatar, a default-head fallback and always-centred
            // labels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recordHolder.userHeadImg.getLayoutParams();
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.x35);
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.x35);
            recordHolder.userHeadImg.setLayoutParams(layoutParams);

            Glide.with(context)
                    .load(recordsBean.getHeadImage()).error(R.mipmap.home_me_default_head).centerCrop()
                    .into(recordHolder.userHeadImg);
            ((RelativeLayout.LayoutParams) recordHolder.userTag.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams) recordHolder.userNameTv.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

            // The own-recording tag reuses userTag with its own background and text. The badge
            // views are GONE, so they take no space.
            if (recordsBean.isSelf()) {
                //自己的录音
                recordHolder.perfectImgTag.setVisibility(View.GONE);
                recordHolder.userTag.setVisibility(View.VISIBLE);
                recordHolder.userTag.setBackground(context.getResources().getDrawable(R.drawable.spoken_mine_tag_bg));
                recordHolder.userTag.setText("我的");
                recordHolder.perfectTagTxt.setVisibility(View.GONE);
            } else {
                //普通学生的录音
                recordHolder.perfectImgTag.setVisibility(View.GONE);
                recordHolder.userTag.setVisibility(View.GONE);
                recordHolder.perfectTagTxt.setVisibility(View.GONE);
            }
        } else {
            // For any other user type, only the three tag views are hidden.
            recordHolder.perfectImgTag.setVisibility(View.GONE);
            recordHolder.userTag.setVisibility(View.GONE);
            recordHolder.perfectTagTxt.setVisibility(View.GONE);
        }

        //播放状态
        if (recordsBean.getId() == playId && playId != -1) {
            // Entries are looked up by the id as a string. State code 3 means an entry exists but
            // has not reached COMPLETE, 2 means it is complete, and a missing entry falls back to
            // 1.
            if (BaseRecordWallFragment.downloadInfoMap.get(playId + "") != null) {
                if (BaseRecordWallFragment.downloadInfoMap.get(playId + "").getState() != DownLoadTaskState.COMPLETE.value) {
                    //未下好时
                    updatePlayIcon(recordHolder.recordPlayImg, 3);
                } else {
                    //已下完
                    updatePlayIcon(recordHolder.recordPlayImg, 2);
                }
            } else {
                //默认状态
                updatePlayIcon(recordHolder.recordPlayImg, 1);
            }

        } else {
            //默认状态
            updatePlayIcon(recordHolder.recordPlayImg, 1);
        }

    }


    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    @Override
    public void animateSupport(int position) {
        // notifyItemChanged rebinds only this position, which is where the flag set here is
        // consumed.
        animateNextSupport = true;
        notifyItemChanged(position);
    }

    @Override
    public int findPosition(int recordId) {
        // A negative id returns -1 without a scan. Otherwise the first index whose id matches is
        // returned. For example, ids [7, 9, 9] with 9 give 1, and an empty list or no match gives
        // -1.
        if (recordId < 0) {
            return -1;
        }
        if (getItemCount() > 0) {
            for (int i = 0; i < getItemCount(); i++) {
                if (records.get(i).getId() == recordId) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
}
