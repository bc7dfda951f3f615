/*
 * Shows one practice tab with two entries, ordered questions and questions by topic; their texts
 * and target screens depend on the type argument. A type of 1 picks listening and any other value
 * picks speaking. newInstance stores the type in the arguments, onCreateView reads it back and
 * fills the four texts, and onClick opens the matching list screen through the host's navigator.
 */
package com.ixleria.toefl2019.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.base.useddimen.BaseFragmentOfDimen;
import com.ixleria.toefl2019.listen.ListenOrderQuestionListActivity;
import com.ixleria.toefl2019.listen.ListenTopicListActivity;
import com.ixleria.toefl2019.listen.SpokenQuestionListActivity;
import com.ixleria.toefl2019.listen.SpokenTopicListActivity;

/**
 * 练习首页的听力(type 1)、口语(type 2)标签页：按顺序刷题和分话题刷题两个入口。
 */
public class PractiseTypeFragment extends BaseFragmentOfDimen {
    private int type;

    /**
     * The type travels in the arguments so it survives the system recreating the fragment.
     */
    public static Fragment newInstance(int type) {
        PractiseTypeFragment fragment = new PractiseTypeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments or a missing key fall back to 1, the listening tab. type is set here,
        // and onClick relies on it.
        type = getArguments() == null ? 1 : getArguments().getInt("type", 1);
        rootView = inflater.inflate(R.layout.fragment_practise_type, container, false);
        boolean listening = type == 1;
        ((TextView) rootView.findViewById(R.id.tv_practise_order_title)).setText(listening ? R.string.practise_listen_order : R.string.practise_spoken_order);
        ((TextView) rootView.findViewById(R.id.tv_practise_order_hint)).setText(listening ? R.string.practise_listen_order_hint : R.string.practise_spoken_order_hint);
        ((TextView) rootView.findViewById(R.id.tv_practise_topic_title)).setText(listening ? R.string.practise_listen_topic : R.string.practise_spoken_topic);
        ((TextView) rootView.findViewById(R.id.tv_practise_topic_hint)).setText(listening ? R.string.practise_listen_topic_hint : R.string.practise_spoken_topic_hint);
        // The fragment itself handles clicks on both entries.
        rootView.findViewById(R.id.rl_practise_order).setOnClickListener(this);
        rootView.findViewById(R.id.rl_practise_topic).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // BaseFragment's handling runs first; then the two entries are told apart by view id.
        super.onClick(view);
        if (view.getId() == R.id.rl_practise_order) {
            // For example, type 2 opens SpokenQuestionListActivity and type 1 opens the listening
            // order list.
            getNavigator().openActivity(type == 1 ? ListenOrderQuestionListActivity.class : SpokenQuestionListActivity.class);
        } else if (view.getId() == R.id.rl_practise_topic) {
            getNavigator().openActivity(type == 1 ? ListenTopicListActivity.class : SpokenTopicListActivity.class);
        }
    }
}
