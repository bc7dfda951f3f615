/*
 * Feeds a grouped list of favorited wrong-answer notes. Each entry of errorNotes becomes one
 * group: its header shows the klb name and its children are the entry's ErrorNoteVoS items. When
 * the list is null or empty, one group is still reported, and its header takes view type 5, which
 * getHeaderLayout turns into the empty-state layout; the bind methods return early in that case.
 * setData swaps the list and calls notifyDataSetChanged, and every count and bind method reads the
 * errorNotes field on each call. Every method is bracketed by AppMethodBeat.i and AppMethodBeat.o
 * with matching ids, and each early return calls o before it leaves.
 */
package com.ixleria.toefl2019.listen.favor.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.model.FavorErrorListResponse;
import com.ixleria.toefl2019.utils.DateUtils;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/*
* 听力收藏 错题收藏列表
* */
public class FavorErrorAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Used only to resolve the background drawables when a child row is bound.
     */
    Context context;

    /**
     * Group data, indexed directly by groupPosition. It may be null, which the count methods
     * handle.
     */
    List<FavorErrorListResponse.ObjBean.DataBean> errorNotes;

    public FavorErrorAdapter(Context context, List<FavorErrorListResponse.ObjBean.DataBean> errorNotes) {
        super(context);
        this.context = context;
        this.errorNotes = errorNotes;
    }

    /**
     * Replaces the whole list and rebinds every row; the adapter keeps no other copy of the data.
     */
    public void setData(List<FavorErrorListResponse.ObjBean.DataBean> errorNotes) {
        AppMethodBeat.i(54479);
        this.errorNotes = errorNotes;
        notifyDataSetChanged();
        AppMethodBeat.o(54479);
    }

    @Override
    public int getGroupCount() {
        AppMethodBeat.i(54480);
        // A null list or a list of 0 entries gives 1 group, so the empty header has a slot; a list
        // of 3 entries gives 3 groups.
        int count = (errorNotes == null || errorNotes.size() == 0) ? 1 : errorNotes.size();
        AppMethodBeat.o(54480);
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AppMethodBeat.i(54481);
        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(errorNotes)) {
            // A null bean or an empty ErrorNoteVoS list gives 0 children, so the placeholder group
            // and any group without notes show only a header.
            FavorErrorListResponse.ObjBean.DataBean bean = errorNotes.get(groupPosition);
            if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean) && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.getErrorNoteVoS())) {
                int size = bean.getErrorNoteVoS().size();
                AppMethodBeat.o(54481);
                return size;
            }
        }
        AppMethodBeat.o(54481);
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * The type comes from the first entry alone and is the same for every group: 5 when the list
     * is empty or its first entry has no notes, otherwise 1. For example, entries [A with 0 notes,
     * B with 2 notes] make both headers type 5.
     */
    @Override
    public int getHeaderViewType(int groupPosition) {
        AppMethodBeat.i(54482);
        if (errorNotes != null && errorNotes.size() > 0) {
            if (errorNotes.size() >= 1) {
                if (errorNotes.get(0).getErrorNoteVoS() == null || errorNotes.get(0).getErrorNoteVoS().size() == 0) {
                    AppMethodBeat.o(54482);
                    return 5;
                }
            }
            AppMethodBeat.o(54482);
            return 1;
        }
        AppMethodBeat.o(54482);
        return 5;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Type 5 selects the empty layout; any other value, 1 included, selects the group header.
        if (viewType == 5) {
            return R.layout.empty_favor_wrong_layout;
        } else {
            return R.layout.item_favor_wrong_header;
        }

    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        AppMethodBeat.i(54484);
        // Passes the base class's type through unchanged; getChildLayout ignores the type, so
        // every child uses item_favor_wrong.
        int childViewType = super.getChildViewType(groupPosition, childPosition);
        AppMethodBeat.o(54484);
        return childViewType;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_favor_wrong;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        AppMethodBeat.i(54483);
        // An empty list means only the placeholder group exists, and nothing is bound on its
        // header.
        if (com.blankj.utilcode.util.ObjectUtils.isEmpty(errorNotes)) {
            AppMethodBeat.o(54483);
            return;
        }
        TextView titleTv = holder.itemView.findViewById(R.id.itemOfficialTitleTv);
        FavorErrorListResponse.ObjBean.DataBean bean = errorNotes.get(groupPosition);
        // A header inflated from a layout without itemOfficialTitleTv is left as inflated.
        if (titleTv == null) {
            AppMethodBeat.o(54483);
            return;
        }
        // The tag is cleared first so that a recycled header never keeps the previous group's
        // name; it is set again only when the klb name is non-empty, otherwise the title reads
        // "...".
        holder.itemView.setTag("");
        if (bean != null && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.getKlbName())) {
            titleTv.setText(bean.getKlbName());
            holder.itemView.setTag(bean.getKlbName());
        } else {
            titleTv.setText("...");
        }
        AppMethodBeat.o(54483);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54485);
        if (com.blankj.utilcode.util.ObjectUtils.isEmpty(errorNotes)) {
            AppMethodBeat.o(54485);
            return;
        }

        View contentView = holder.itemView.findViewById(R.id.itemWrongContent);

        TextView sortTv = holder.itemView.findViewById(R.id.itemWrongTitleSortTv);
        TextView titleTv = holder.itemView.findViewById(R.id.itemWrongTitleTv);
        TextView timeTv = holder.itemView.findViewById(R.id.itemWrongTimeTv);
        TextView countTv = holder.itemView.findViewById(R.id.itemWrongCountTv);
        // sort is 1-based. The row whose sort equals the child count is the last one and gets the
        // bottom background. With 3 children, positions 0 and 1 get the middle background and
        // position 2 gets the bottom one.
        int sort = childPosition + 1;
        if (sort == getChildrenCount(groupPosition)) {
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_as_item_practice_bottom));
        } else {
            contentView.findViewById(R.id.itemWrongContent).setBackground(context.getResources().getDrawable(R.drawable
                    .bg_as_item_practice_middle));
        }

        FavorErrorListResponse.ObjBean.DataBean bean = errorNotes.get(groupPosition);
        if (bean != null && com.blankj.utilcode.util.ObjectUtils.isNotEmpty(bean.getErrorNoteVoS())) {
            List<FavorErrorListResponse.ObjBean.DataBean.ErrorNoteVoSBean> errorNotes = bean.getErrorNoteVoS();
            if (errorNotes != null && errorNotes.get(childPosition) != null) {
                FavorErrorListResponse.ObjBean.DataBean.ErrorNoteVoSBean errorNote = errorNotes.get(childPosition);
                // Zero-pads single digits: sort 7 shows "07. " and sort 12 shows "12. ".
                if (sort < 10) {
                    sortTv.setText("0" + sort + ". ");
                } else {
                    sortTv.setText(sort + ". ");
                }
                titleTv.setText(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(errorNote.getExhibitionName()) ? errorNote.getExhibitionName() : "....");
                // The create time goes through DateUtils.formatDateTime; a missing name or time
                // falls back to dots.
                timeTv.setText(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(errorNote.getCreateTime()) ? DateUtils.formatDateTime(errorNote
                        .getCreateTime()) : "....");
                countTv.setText(com.blankj.utilcode.util.ObjectUtils.isNotEmpty(errorNote.getErrorCount()) ? buildErrorCountText(errorNote
                        .getErrorCount()) : "...");
            }
        }
        AppMethodBeat.o(54485);
    }

    /**
     * Wraps the count in a font tag coloured #F27070 after the label prefix and parses it into a
     * Spanned, so only the number and its unit are coloured; a count of 3 renders "3次" in that
     * colour.
     */
    private Spanned buildErrorCountText(int errorCount) {
        AppMethodBeat.i(54486);
        String text = "累计错误<font color='#F27070'>" + errorCount + "次</font>";
        Spanned spanned;
        // Levels above N use the two-argument fromHtml with FROM_HTML_MODE_LEGACY; N and lower use
        // the one-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(text);
        }
        AppMethodBeat.o(54486);
        return spanned;
    }
}
