/*
 * Shows spoken topic labels in a vertical list and opens SpokenTopicQuestionListActivity for the
 * tapped label. Label data comes from outside through setTopicData, which can run before or after
 * the view exists. If it runs before, initRecyclerView hands the stored data to a new
 * TopicLabelAdapter; if after, the data is pushed into the existing adapter. The fragment
 * registers itself as the adapter's label listener, so onLabelClick receives the tapped position.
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
import com.ixleria.toefl2019.listen.SpokenTopicQuestionListActivity;
import com.ixleria.toefl2019.listen.adapter.TopicLabelAdapter;
import com.ixleria.toefl2019.model.TopicLabelListResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Frgment:Spoken话题
 */
public class SpokenTopicFragment extends BaseFragmentOfDimen implements TopicLabelAdapter.OnLabelClickListener {
    private TopicLabelAdapter adapter;
    /**
     * Activity captured in onCreate and used for inflation and for the adapter; null before
     * onCreate.
     */
    private Context context;
    /**
     * Last data passed to setTopicData; while it is null, a tap only shows an error toast.
     */
    TopicLabelListResponse.ObjBean topicLabel;
    RecyclerView recyclerView;

    public SpokenTopicFragment() {

    }

    /**
     * The caller's bundle becomes the arguments; nothing in this class reads them.
     */
    public static SpokenTopicFragment newInstance(Bundle bundle) {
        AppMethodBeat.i(54612);
        SpokenTopicFragment fragment = new SpokenTopicFragment();
        fragment.setArguments(bundle);
        AppMethodBeat.o(54612);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54613);
        super.onCreate(savedInstanceState);
        context = getActivity();
        AppMethodBeat.o(54613);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(54614);
        // Inflates with the stored context rather than the passed inflater; rootView is the
        // inherited field that initRecyclerView searches.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_spoken_topic_practise_index, container, false);
        initRecyclerView();
        View view = rootView;
        AppMethodBeat.o(54614);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        AppMethodBeat.i(54615);
        // Only forwards the click to the GrowingIO agent; no other click handling happens here.
        VdsAgent.onClick(this, view);
        AppMethodBeat.o(54615);
    }


    @Override
    public void onLabelClick(int position) {
        AppMethodBeat.i(54616);
        Bundle bundle = new Bundle();
        // A tap is rejected when no data is set, the label has no children, or the position is
        // past the end of the children list.
        if (topicLabel == null || topicLabel.getChildren() == null || (topicLabel != null && topicLabel.getChildren().size() <= position)) {
            ToeflApp.toast("数据有误");
        } else {
            // The child's id is passed to the next screen as a string under parentLabelId.
            bundle.putString("parentLabelId", topicLabel.getChildren().get(position).getId() + "");
            getNavigator().openActivity(SpokenTopicQuestionListActivity.class, bundle);
        }
        AppMethodBeat.o(54616);
    }

    private void initRecyclerView() {
        AppMethodBeat.i(54617);
        recyclerView = rootView.findViewById(R.id.topicRecycleView);
        adapter = new TopicLabelAdapter(context, topicLabel);
        adapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        AppMethodBeat.o(54617);
    }

    public void setTopicData(TopicLabelListResponse.ObjBean data) {
        AppMethodBeat.i(54618);
        topicLabel = data;
        // The adapter is null until onCreateView runs; data set earlier is picked up there by
        // initRecyclerView.
        if (adapter != null) {
            adapter.setTopic(topicLabel);
        }
        AppMethodBeat.o(54618);
    }
}
