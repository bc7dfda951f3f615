/*
 * Shows the user's own recordings in review mode (super with true). Each row is filled from a list
 * of recording beans plus one shared user-info object, which supplies the name and avatar. Binding
 * sets the duration, upload time, like count and audit label. It also sets the like icon, with a
 * one-shot frame animation after animateSupport, and the play icon, chosen from playId and the
 * download state in BaseRecordWallFragment.downloadInfoMap. Rows are registered with the swipe
 * item manager, and the delete button closes swiped rows before reporting the position to the
 * listener. setUserInfo must be called before rows bind, since binding reads userInfo with no null
 * check.
 */
package com.ixleria.toefl2019.listen.spoken.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ixleria.downLoad.DownLoadTaskState;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.listen.spoken.fragment.BaseRecordWallFragment;
import com.ixleria.toefl2019.model.MyRecordListResponse;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.view.MyImageView;
import com.ixleria.toefl2019.view.swipelayout.SwipeLayout;

import java.util.ArrayList;

/**
 * 录音墙适配器
 */
public class MyRecordWallAdapter extends BaseRecordAdapter {
    /**
     * The caller's list is stored as given, so later changes to it need a notify call to show.
     */
    private ArrayList<MyRecordListResponse.ObjBean.RecordingWallVosBean> records;
    private MyRecordListResponse.ObjBean.UserInfoBean userInfo;//用户信息
    /**
     * Set by animateSupport and cleared by the first liked row that binds while it is set.
     */
    private boolean pendingSupportAnim = false;// 是否需要显示点赞动画了

    public MyRecordWallAdapter(Context context, ArrayList<MyRecordListResponse.ObjBean.RecordingWallVosBean> list) {
        super(context, true);
        this.records = list;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_spoken_my_record_wall;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final RecordViewholder recordHolder = (RecordViewholder) holder;
        MyRecordListResponse.ObjBean.RecordingWallVosBean recordItem = records.get(position);
        // 用户基本信息
        recordHolder.userNameTv.setText(userInfo.getNickName());
        Glide.with(context).load(userInfo.getHeadImage()).error(R.mipmap.home_me_default_head).centerCrop().into(recordHolder.userHeadImg);// 用户头像
        // The stored value is divided by 1000 before formatting; for example, 65000 becomes 65.
        recordHolder.recordPlayTime.setText(DateUtils.formatDuration(recordItem.getRecordingTime() / 1000));
        recordHolder.recordUploadTimeTv.setText(DateUtils.formatDateTime(recordItem.getCreateTimeNum()));
        // Appending "" makes the count a String. setText with an int would be taken as a string
        // resource id.
        recordHolder.recordSupportTv.setText(recordItem.getSupportTimes() + "");
        // 审核结果
        if (recordItem.getAuditStatus() == 1) {
            recordHolder.recordVerifyImg.setImageResource(R.drawable.spoken_verify_success);
            recordHolder.recordVerifyTv.setText("已上墙");
        } else if (recordItem.getAuditStatus() == 2) {// 已上墙
            recordHolder.recordVerifyImg.setImageResource(R.drawable.spoken_verify_success);
            recordHolder.recordVerifyTv.setText("已上墙");
        } else if (recordItem.getAuditStatus() == 3) {// 审核失败
            recordHolder.recordVerifyImg.setImageResource(R.drawable.spoken_verify_failure);
            recordHolder.recordVerifyTv.setText("审核失败");
        }else if (recordItem.getAuditStatus() == 4) {// 申请上墙
            recordHolder.recordVerifyImg.setImageResource(R.drawable.spoken_verify_upload);
            recordHolder.recordVerifyTv.setText("申请上墙");
        } else if (recordItem.getAuditStatus() == 5) {
            recordHolder.recordVerifyImg.setImageResource(R.drawable.spoken_verify_upload);
            recordHolder.recordVerifyTv.setText("申请上墙");
        }else {
            recordHolder.recordVerifyTv.setText("申请上墙");
            recordHolder.recordVerifyImg.setImageResource(R.drawable.spoken_verify_upload);
        }

        // 是否点赞
        if (recordItem.isIsSupport()) {
            // The flag is not tied to a position. Whichever liked row binds first while it is set
            // plays the animation and clears it.
            if (pendingSupportAnim) {
                recordHolder.recordSupportImg.loadAnimation(R.drawable.anim_spoken_to_support, new MyImageView.OnFrameAnimationListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {// 显示最后一帧
                        // When the animation ends, the final frame is left showing, so the icon
                        // matches the static liked state used elsewhere.
                        if (recordHolder != null && recordHolder.recordSupportImg != null) {
                            recordHolder.recordSupportImg.setImageResource(R.drawable.anim_spoken_to_support_00024);
                        }
                    }
                });
                pendingSupportAnim = false;
            } else {
                recordHolder.recordSupportImg.setImageResource(R.drawable.anim_spoken_to_support_00024);
            }
            recordHolder.recordSupportTv.setTextColor(context.getResources().getColor(R.color.c_fe7065));
            recordHolder.recordSupportLl.setBackground(context.getResources().getDrawable(R.drawable.spoken_record_support_red_bg));
        } else {
            recordHolder.recordSupportTv.setTextColor(context.getResources().getColor(R.color.c_848ba2));
            recordHolder.recordSupportImg.setImageResource(R.drawable.anim_spoken_to_support_00000);
            recordHolder.recordSupportLl.setBackground(context.getResources().getDrawable(R.drawable.spoken_record_support_gray_bg));
        }

        // Only the row whose id equals playId can show activity. With no download entry for that
        // id the icon stays idle, an entry not yet COMPLETE shows loading, and a complete one
        // shows playing.
        if (recordItem.getId() == playId && playId != -1) {
            if(BaseRecordWallFragment.downloadInfoMap.get(playId + "") != null){
                if(BaseRecordWallFragment.downloadInfoMap.get(playId + "").getState() != DownLoadTaskState.COMPLETE.value){// 下载中
                    updatePlayIcon(recordHolder.recordPlayImg, stateLoading);
                }else{// 播放中
                    updatePlayIcon(recordHolder.recordPlayImg, statePlaying);
                }
            }else{
                updatePlayIcon(recordHolder.recordPlayImg, stateIdle);
            }
        } else {
            updatePlayIcon(recordHolder.recordPlayImg, stateIdle);
        }
        // Registers this row's swipe layout with the item manager under the current position.
        mItemManger.bind(holder.itemView, position);
        // 删除按钮
        holder.itemView.findViewById(R.id.ll_delete).setOnClickListener(view -> onDeleteClick(holder, position, view));
    }

    private void onDeleteClick(RecyclerView.ViewHolder holder, int position, View view) {
        // Drops this row's swipe layout from the shown set and closes every open row before
        // reporting, so no row stays swiped open while the list changes.
        mItemManger.removeShownLayouts(((SwipeLayout) holder.itemView.findViewById(R.id.swipe)));
        mItemManger.closeAllItems();
        if (listener != null) {
            listener.onDelete(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return records != null ? records.size() : 0;
    }

    // 记录添加动画标识
    @Override
    public void animateSupport(int position) {
        // Sets the flag and then refreshes the row, so its rebind plays the like animation once.
        pendingSupportAnim = true;
        notifyItemChanged(position);
    }


    /**
     * 通过id找到item的position
     * @param id
     * @return
     */
    @Override
    public int findPosition(int id) {
        // Negative ids, including -1, return at once, so stopPlay with nothing playing refreshes
        // no row.
        if(id < 0){
            return -1;
        }
        if(getItemCount() > 0){
            // Linear scan where the first match wins; for example, ids [7, 12, 7] searched for 7
            // give 0.
            for(int i = 0; i< getItemCount();i++){
                if(records.get(i).getId() == id){
                    return i;
                }
            }
            return -1;
        }else{
            return -1;
        }
    }

    /**
     * Replaces the shared user info without refreshing any row. Existing rows update only when
     * they next bind.
     */
    public void setUserInfo(MyRecordListResponse.ObjBean.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
