/*
 * Shows a two-column staggered list of SysAudio items loaded from the server and marks the one
 * saved for this fragment's type as in use. The type travels in the fragment arguments and is read
 * back in onCreate. onActivityCreated calls setup, which wires pull-to-refresh and the grid layout
 * and starts the first load. Each response refills the audios list behind the data-source
 * callbacks. Each bind compares the item's guid with the audio HQFDataCore holds for the type and
 * remembers the matching cell in selectCell.
 */
package com.bratevo.app.chargingwizard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.chargingwizard.core.HQFDataCore;
import com.bratevo.app.chargingwizard.fragment.cell.AudioListCell;
import com.bratevo.app.chargingwizard.http.CommonHttpAction;
import com.bratevo.app.chargingwizard.model.SysAudio;
import com.bratevo.app.common.config.HttpConfig;
import com.bratevo.app.common.model.http.HttpResponseListHandler;
import com.lanvalio.library.recyclerview.XYIndexPath;
import com.lanvalio.library.recyclerview.XYRecyclerView;
import com.lanvalio.library.recyclerview.XYRecyclerViewCell;
import com.lanvalio.library.recyclerview.XYStaggeredDividerItemDecoration;
import com.lanvalio.library.recyclerview.delegate.XYRecyclerViewDataSource;
import com.lanvalio.library.recyclerview.delegate.XYRecyclerViewDelegate;
import com.lanvalio.library.utils.ViewUtils;
import com.lanvalio.library.view.refresh.OnRefreshListener;
import com.lanvalio.library.view.refresh.XYRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AudioListFragment extends BaseFragment implements XYRecyclerViewDataSource, XYRecyclerViewDelegate {

    @BindView(R.id.refresh_layout)
    XYRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    XYRecyclerView recyclerView;

    private int type = 0;
    /**
     * Cell most recently bound as the in-use audio; other code can read or replace it through the
     * getter and setter.
     */
    private AudioListCell selectCell;

    public AudioListFragment() {
    }

    /**
     * Storing type in the arguments lets it survive when the system re-creates the fragment
     * through the no-argument constructor; onCreate then restores it.
     */
    public AudioListFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    private List<SysAudio> audios = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hqf_audio_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field from the arguments, so the arguments must already be set by the
        // time onCreate runs.
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setup();
    }

    /**
     * Page index sent with each request; when it equals PAGE_BEGIN, a non-empty response replaces
     * the list instead of extending it.
     */
    private int pageNum = HttpConfig.PAGE_BEGIN;

    private void setup() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(XYRefreshLayout layout) {
                loadData();
            }
        });

        recyclerView.init(this, this);
        // Two vertical columns; GAP_HANDLING_NONE keeps items in their columns instead of moving
        // them to fill gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // 5dp spacing, converted to pixels, with a span count of 2 to match the layout manager.
        recyclerView.addItemDecoration(new XYStaggeredDividerItemDecoration(getContext(),
                ViewUtils.dp2px(getContext(), 5.0F), 2));
        // Shows the empty list before the network request returns.
        recyclerView.reloadData();


        loadData();
    }

    private void loadData() {
        CommonHttpAction.getAudioList(pageNum, HttpConfig.PAGE_SIZE, 1, new HttpResponseListHandler<SysAudio>() {
            @Override
            public void onResponse(List<SysAudio> result, int totalCount, String errMsg) {
                // The refresh indicator is dismissed on every response, whatever it contains.
                refreshLayout.dismiss();

                // A null or empty result leaves the list and the screen unchanged, so a refresh
                // that returns nothing keeps the old items.
                if (result != null && result.size() > 0) {
                    if (pageNum == HttpConfig.PAGE_BEGIN) {
                        audios.clear();
                    }

                    audios.addAll(result);
                    recyclerView.reloadData();
                }
            }
        });
    }

    @Override
    public int xy_numberOfSections(XYRecyclerView recyclerView) {
        return 1;
    }

    @Override
    public int xy_numberOfRowsInSection(XYRecyclerView recyclerView, int section) {
        return audios.size();
    }

    @Override
    public XYRecyclerViewCell xy_cellForRowAtIndexPath(XYRecyclerView recyclerView, ViewGroup parent, XYIndexPath indexPath) {
        return AudioListCell.init(parent);
    }

    @Override
    public void xy_cellForRowAtIndexPathBindViewHolder(XYRecyclerView recyclerView, XYRecyclerViewCell cell, XYIndexPath indexPath) {
        AudioListCell audioListCell = (AudioListCell) cell;
        SysAudio audio = audios.get(indexPath.row);
        audioListCell.setType(type);
        audioListCell.setAudio(audio);
        // The saved audio is read from preferences again on every bind. isUse is cleared first
        // because recycled cells may still carry the mark from an earlier row.
        SysAudio curAudio = HQFDataCore.sharedCore().getAudio(type);
        audioListCell.setIsUse(false);
        // Guids are compared ignoring letter case; the matching cell becomes selectCell.
        if (curAudio != null && audio.getGuid().equalsIgnoreCase(curAudio.getGuid())){
            selectCell = audioListCell;
            audioListCell.setIsUse(true);
        }
        audioListCell.setAudioListFragment(this);
    }

    @Override
    public void xy_didSelectRowAtIndexPath(XYRecyclerView recyclerView, XYRecyclerViewCell cell, XYIndexPath indexPath) {

    }


    public AudioListCell getSelectCell() {
        return selectCell;
    }

    public void setSelectCell(AudioListCell selectCell) {
        this.selectCell = selectCell;
    }
}
