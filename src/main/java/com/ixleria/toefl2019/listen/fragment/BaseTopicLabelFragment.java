/*
 * Shows a two-level topic label tree in a grouped RecyclerView and opens the question list for a
 * tapped child label. labelData can arrive before or after the view exists. initRecyclerView
 * builds the adapter from whatever labelData holds at that moment, and setLabelData also pushes
 * new data to the adapter once one exists. A child tap sends that child's id as "parentLabelId" to
 * ListenTopicQuestionListActivity.
 */
package com.ixleria.toefl2019.listen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.toefl2019.R;
import com.ixleria.toefl2019.ToeflApp;
import com.ixleria.toefl2019.base.useddimen.BaseFragmentOfDimen;
import com.ixleria.toefl2019.listen.ListenTopicQuestionListActivity;
import com.ixleria.toefl2019.listen.adapter.TopicGroupAdapter;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.ixleria.toefl2019.view.grouprecycle.adapter.GroupedRecyclerViewAdapter;
import com.ixleria.toefl2019.view.grouprecycle.holder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BaseTopicLabelFragment extends BaseFragmentOfDimen implements GroupedRecyclerViewAdapter.OnChildClickListener, GroupedRecyclerViewAdapter.OnHeaderClickListener {

    RecyclerView recyclerView;
    private TopicGroupAdapter adapter;
    /**
     * Taken from getActivity() in onCreate, and used for inflating the layout and building the
     * adapter.
     */
    private Context context;
    TopicLabelListResponse.ObjBean labelData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54589);
        super.onCreate(savedInstanceState);
        context = getActivity();
        AppMethodBeat.o(54589);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54590);
        // Inflates from the captured context instead of the supplied inflater, so onCreate must
        // have run first.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_listen_topic_practise_index, container, false);
        initRecyclerView();
        AppMethodBeat.o(54590);
        return rootView;
    }

    /**
     * Only passes the click to VdsAgent and does no handling of its own.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        AppMethodBeat.i(54591);
        VdsAgent.onClick(this, v);
        AppMethodBeat.o(54591);
    }

    @Override
    public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        AppMethodBeat.i(54592);
        Bundle bundle = new Bundle();
        // Checks both positions against the list sizes before reading. For example, groupPosition
        // 2 with two groups fails size() > 2 and shows the toast instead.
        if (labelData != null && labelData.getChildren() != null && labelData.getChildren().size() > groupPosition &&
                labelData.getChildren().get(groupPosition).getChildren().size() > childPosition) {
            bundle.putString("parentLabelId",
                    labelData.getChildren().get(groupPosition).getChildren().get(childPosition).getId() + "");
            getBaseActivity().openActivity(ListenTopicQuestionListActivity.class, bundle);
        } else {
            ToeflApp.toast("数据有误");
        }
        AppMethodBeat.o(54592);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        AppMethodBeat.i(54593);
        recyclerView = rootView.findViewById(R.id.topicRecycleView);
        adapter = new TopicGroupAdapter(context, labelData);
        adapter.setOnChildClickListener(this);
        adapter.setOnHeaderClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        AppMethodBeat.o(54593);
    }


    /**
     * Before onCreateView the adapter is still null, so the data is only stored and
     * initRecyclerView picks it up later.
     */
    public void setLabelData(TopicLabelListResponse.ObjBean labelData) {
        AppMethodBeat.i(54594);
        this.labelData = labelData;
        if (adapter != null) {
            adapter.setTopic(labelData);
        }
        AppMethodBeat.o(54594);
    }


}
