/*
 * Looks up each child view of a recording-list row by resource id and stores it in the matching
 * public field of a RecordViewholder, then clears those fields on unbind. All lookups happen at
 * once in the constructor through Butter Knife's Utils, which fails with a message naming the
 * field when a view is missing or has the wrong type. The holder reference doubles as the "still
 * bound" flag, so unbind may run only once per binding.
 */
package com.ixleria.toefl2019.listen.spoken.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.view.MyImageView;
import com.ixleria.toefl2019.view.roundimageview.RoundedImageView;

public class BaseRecordAdapter$RecordViewholder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a second unbind checks it to detect the
   * repeat call.
   */
  private BaseRecordAdapter.RecordViewholder holder;

  @UiThread
  public BaseRecordAdapter$RecordViewholder_ViewBinding(BaseRecordAdapter.RecordViewholder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws when the id is absent from the row or the view cannot be cast
    // to the requested class. The quoted string only names the field in that error.
    holder.userHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHeadImg'", RoundedImageView.class);
    holder.userTag = Utils.findRequiredViewAsType(source, R.id.userTag, "field 'userTag'", TextView.class);
    holder.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    holder.recordUploadTimeTv = Utils.findRequiredViewAsType(source, R.id.recordUploadTimeTv, "field 'recordUploadTimeTv'", TextView.class);
    holder.perfectTagTxt = Utils.findRequiredViewAsType(source, R.id.perfectTagTxt, "field 'perfectTagTxt'", TextView.class);
    holder.perfectImgTag = Utils.findRequiredViewAsType(source, R.id.perfectImgTag, "field 'perfectImgTag'", ImageView.class);
    holder.recordPlayRl = Utils.findRequiredViewAsType(source, R.id.recordPlayRl, "field 'recordPlayRl'", RelativeLayout.class);
    holder.recordPlayImg = Utils.findRequiredViewAsType(source, R.id.recordPlayImg, "field 'recordPlayImg'", ImageView.class);
    holder.recordPlayTime = Utils.findRequiredViewAsType(source, R.id.recordPlayTime, "field 'recordPlayTime'", TextView.class);
    holder.recordSupportLl = Utils.findRequiredViewAsType(source, R.id.recordSupportLl, "field 'recordSupportLl'", LinearLayout.class);
    holder.recordSupportImg = Utils.findRequiredViewAsType(source, R.id.recordSupportImg, "field 'recordSupportImg'", MyImageView.class);
    holder.recordSupportTv = Utils.findRequiredViewAsType(source, R.id.recordSupportTv, "field 'recordSupportTv'", TextView.class);
    holder.recordVerifyRl = Utils.findRequiredViewAsType(source, R.id.recordVerifyRl, "field 'recordVerifyRl'", RelativeLayout.class);
    holder.recordVerifyImg = Utils.findRequiredViewAsType(source, R.id.recordVerifyImg, "field 'recordVerifyImg'", ImageView.class);
    holder.recordVerifyTv = Utils.findRequiredViewAsType(source, R.id.recordVerifyTv, "field 'recordVerifyTv'", TextView.class);
    // The field is a plain View, so no cast is needed and findRequiredView is used instead of the
    // typed lookup.
    holder.line = Utils.findRequiredView(source, R.id.myLine, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecordAdapter.RecordViewholder holder = this.holder;
    // A second call fails loudly instead of nulling fields that a newer binding may own.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above also stops any re-entry
    // during unbinding.
    this.holder = null;

    // Nulling every view field means the holder no longer keeps the row's views reachable after
    // unbinding.
    holder.userHeadImg = null;
    holder.userTag = null;
    holder.userNameTv = null;
    holder.recordUploadTimeTv = null;
    holder.perfectTagTxt = null;
    holder.perfectImgTag = null;
    holder.recordPlayRl = null;
    holder.recordPlayImg = null;
    holder.recordPlayTime = null;
    holder.recordSupportLl = null;
    holder.recordSupportImg = null;
    holder.recordSupportTv = null;
    holder.recordVerifyRl = null;
    holder.recordVerifyImg = null;
    holder.recordVerifyTv = null;
    holder.line = null;
  }
}
