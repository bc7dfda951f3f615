/*
 * Shows favorited questions as two fragments in a pager that does not swipe, with a title bar
 * whose taps switch pages. A page change highlights the tab, copies the fragment's title into
 * listenChooseTv and stores the index of the fragment's current label in selectedPosition. Tapping
 * listenChooseTv builds a popup from the current fragment's selection list. Picking an entry sets
 * that fragment's label id and reloads its questions. onDismiss clears filterWindow, so each later
 * tap rebuilds the popup from whichever page is current at that time.
 */
package com.ixleria.toefl2019.listen.favor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseActivityOfDimen;
import com.ixleria.toefl2019.home.adapter.FavorQuestionPagerAdapter;
import com.ixleria.toefl2019.listen.fragment.BaseFavorQuestionFragment;
import com.ixleria.toefl2019.listen.fragment.ListeningFavorQuestionFragment;
import com.ixleria.toefl2019.listen.fragment.SpokenFavorQuestionFragment;
import com.ixleria.toefl2019.listen.popwindow.FavorPopWindowHelper;
import com.ixleria.toefl2019.listen.popwindow.FavorQuestionAdapter;
import com.ixleria.toefl2019.listen.popwindow.ItemSelectListener;
import com.ixleria.toefl2019.model.FavorQuestionSelectionResponse;
import com.ixleria.toefl2019.utils.LogUtils;
import com.ixleria.toefl2019.utils.ToastUtils;
import com.ixleria.toefl2019.view.CustomCourseCategoryTitleBar;
import com.ixleria.toefl2019.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class FavorQuestionActivityNew extends BaseActivityOfDimen implements PopupWindow.OnDismissListener, ItemSelectListener {

    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.tbl_exercise_type)
    CustomCourseCategoryTitleBar tblExerciseType;
    @BindView(R.id.vp_exercise_type)
    CustomViewPager vpExerciseType;
    @BindView(R.id.listenChooseTv)
    TextView listenChooseTv;
    private ArrayList<BaseFavorQuestionFragment> fragments;
    /**
     * Index in the current fragment's selection list that the popup is shown with; set by page
     * changes and by picks.
     */
    private int selectedPosition = 0;
    protected FavorPopWindowHelper filterWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {
        getCommonPperation().setTitle("收藏题目");
        // Pages change only through setCurrentItem from the title bar listener below.
        vpExerciseType.setForbidScroll(true);
        fragments = new ArrayList<BaseFavorQuestionFragment>();
        fragments.add(ListeningFavorQuestionFragment.newInstance());
        fragments.add(SpokenFavorQuestionFragment.newInstance());
        FavorQuestionPagerAdapter adapter = new FavorQuestionPagerAdapter(getSupportFragmentManager(), this, fragments);
        vpExerciseType.setAdapter(adapter);
        // With a limit equal to the fragment count (2), both pages stay loaded when the other is
        // shown.
        vpExerciseType.setOffscreenPageLimit(fragments.size());
        tblExerciseType.setTitle("听力", "口语");
        tblExerciseType.setOnItemClickListener(new CustomCourseCategoryTitleBar.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The page change listener then updates the tab highlight, the chooser text and
                // selectedPosition.
                if (vpExerciseType != null) {
                    vpExerciseType.setCurrentItem(position);
                }
            }
        });
        vpExerciseType.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tblExerciseType.showItem(i);
                String title = fragments.get(i).getTitle();
                listenChooseTv.setText(title);
                selectedPosition = positionOfLabel(fragments.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick({R.id.listenChooseTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.listenChooseTv:
                // The popup is built only when none exists; while one exists, a tap reuses it as
                // built.
                if (filterWindow == null) {
                    BaseFavorQuestionFragment fragment = fragments.get(vpExerciseType.getCurrentItem());
                    List<FavorQuestionSelectionResponse.ObjBean> selList = fragment.getSelectionList();
                    // With no selection list the tap does nothing: no popup and no arrow change.
                    if (ObjectUtils.isEmpty(selList)) {
                        return;
                    }

                    // Puts an entry with typeId 0 and a fixed name at the head unless the first
                    // entry already has typeId 0, so it is added only once to the same list.
                    if (selList.get(0).getTypeId() != 0) {
                        FavorQuestionSelectionResponse.ObjBean  quesionItem = new FavorQuestionSelectionResponse.ObjBean();
                        quesionItem.setTypeId(0);
                        quesionItem.setTypeName("全部收藏");
                        selList.add(0, quesionItem);
                    }
                    FavorQuestionAdapter lAdapter = new FavorQuestionAdapter(this, selList);
                    filterWindow = new FavorPopWindowHelper(this, 0, null, this, lAdapter, this);
                }

                if (filterWindow != null) {
                    filterWindow.show(this, tblExerciseType, selectedPosition);
                    if (listenChooseTv!=null){
                        Drawable drawable= getResources().getDrawable(R.drawable.listen_up_arrow);
                        // setCompoundDrawables draws using the drawable's own bounds, so without
                        // setBounds the arrow would have zero size and not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        listenChooseTv.setCompoundDrawables(null, null, drawable, null);
                    }
                } else {
                    ToastUtils.showToast("没有分类!", Gravity.CENTER);
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        if (listenChooseTv!=null){
            Drawable drawable= getResources().getDrawable(R.drawable.listen_down_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            listenChooseTv.setCompoundDrawables(null, null, drawable, null);
        }
        // Dropping the helper makes the next tap build a new popup, so it reflects the page
        // current at that time.
        filterWindow=null;
    }

    @Override
    protected void onResume() {
        if (fragments != null && vpExerciseType.getCurrentItem() >= 0) {
            // Reloads only the visible fragment each time the activity resumes, before the base
            // class's onResume runs.
            fragments.get(vpExerciseType.getCurrentItem()).loadQuestions();
            LogUtils.e("00000", "--------------------");
        }
        super.onResume();
    }

    @Override
    public void onItemSelected(int position) {
        BaseFavorQuestionFragment fragment = fragments.get(vpExerciseType.getCurrentItem());
        // position is used as an index into the list the fragment returns now, so it must match
        // the order the popup was built from.
        FavorQuestionSelectionResponse.ObjBean selection = fragment.getSelectionList().get(position);
        int oldTag = fragment.getLabelId();
        if (selection != null) {
            selectedPosition = position;
            int newTag = selection.getTypeId();
            // Picking the label already in use skips the reload but still moves selectedPosition
            // and closes the popup.
            if (newTag != oldTag) {
                if (ObjectUtils.isNotEmpty(selection.getTypeName())) {
                    listenChooseTv.setText(selection.getTypeName());
                    fragment.setTitle(selection.getTypeName());
                }
                fragment.setLabelId(newTag);
                fragment.loadQuestions();
            }
        }
        filterWindow.dismiss();
    }

    /**
     * Returns the first index whose typeId equals the fragment's label id, or 0 when the list is
     * null or nothing matches; a label id of 0 with the head entry inserted gives 0.
     */
    private int positionOfLabel(BaseFavorQuestionFragment fragment) {
        List<FavorQuestionSelectionResponse.ObjBean> selList = fragment.getSelectionList();
        if (selList != null) {
            for (int i = 0; i < selList.size(); i++) {
                FavorQuestionSelectionResponse.ObjBean item = selList.get(i);
                if (item != null && item.getTypeId() == fragment.getLabelId()) {
                    return i;
                }
            }
        }
        return 0;
    }

        @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_favor_question_new;
    }


}
