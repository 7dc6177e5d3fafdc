package com.garrilix.walk.plays.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HongBaoBean;
import com.garrilix.common.bean.walk.HongBaoBeanList;
import com.garrilix.common.bean.walk.HongBaoMessage1Bean;
import com.garrilix.walk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.ChatTextLeftBinder;
import unnamed.HongBaoAdapter;
import unnamed.HongBaoCallback;
import unnamed.HongBaoListPresenter;

/**
 * The red-packet group: the members' messages, then the red packets they sent; a tap on a packet goes to the
 * host's callback, which opens it. The group comes in whole on create (page 100); after an opening only the
 * packets are asked again (page 101), so the opened one shows as taken.
 */
public class HongBaoListView {

    private static final int PAGE_GROUP = 100;
    private static final int PAGE_HONGBAO = 101;

    private final HongBaoListPresenter presenter;
    private final View contentView;
    private final RecyclerView listView;
    private final TextView resultView;
    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    private List<HongBaoMessage1Bean> messages = Collections.emptyList();
    private List<HongBaoBean> hongBaos = Collections.emptyList();
    private boolean destroyed;

    public HongBaoListView(FragmentActivity activity, HongBaoListPresenter presenter, HongBaoCallback callback) {
        this.presenter = presenter;
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_hong_bao_list, null);
        listView = contentView.findViewById(R.id.hongBaoRv);
        resultView = contentView.findViewById(R.id.hongBaoResultTv);
        adapter.register(HongBaoMessage1Bean.class, new ChatTextLeftBinder());
        adapter.register(HongBaoBean.class, new HongBaoAdapter(callback));
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
    }

    public void onCreate(Bundle savedInstanceState) {
        presenter.requestType(PAGE_GROUP);
    }

    public View getView() {
        return contentView;
    }

    public void showData(HongBaoBeanList list, int type) {
        if (destroyed) {
            return;
        }
        if (list.getMsg_list() != null) {
            messages = list.getMsg_list();
        }
        if (list.getHongbao_list() != null) {
            hongBaos = list.getHongbao_list();
        }
        List<Object> items = new ArrayList<>(messages);
        items.addAll(hongBaos);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        listView.scrollToPosition(items.size() - 1);
    }

    public void showError(int type, String message) {
        if (!destroyed) {
            resultView.setText(message);
        }
    }

    /** The host opened a packet: its message is shown and the packets are asked again. */
    public void onRequest(String message) {
        if (destroyed) {
            return;
        }
        resultView.setText(message);
        presenter.requestType(PAGE_HONGBAO);
    }

    public void onPause() {
        // Nothing runs while the group is out of sight.
    }

    public void onDestroy() {
        destroyed = true;
    }
}
