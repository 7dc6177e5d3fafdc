/*
 * Shows a paged list of the current user's withdrawal records, loaded through RecordModel into a
 * list view that supports load-more. onCreate reads the user id and calls loadData with isHead
 * true. Scrolling to the end calls loadData with isHead false. The callback either replaces the
 * list and adapter with the first page, or appends to records and notifies the existing adapter.
 * It advances pageIndex only when a full pageSize page comes back.
 */
package com.garrilix.wifi.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.RecordAdapter;
import com.garrilix.wifi.bean.CzjlInfo;
import com.garrilix.wifi.listener.DataCallback;
import com.garrilix.wifi.main.model.RecordModel;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.LoadingDialog;
import com.garrilix.wifi.view.ScollListView;

import java.util.ArrayList;
import java.util.List;

public class WithDrawDataActivity extends BaseActivity  {
    public Context context;
    public ScollListView listView;
    public RecordAdapter adapter;
    public List<CzjlInfo> records=new ArrayList<>();
    /**
     * Compared with each response's size to decide whether another page is expected.
     */
    public int pageSize = 20;
    /**
     * Page number sent by load-more requests, starting at 1. Head loads always send "1" instead.
     */
    public int pageIndex = 1;
    public LoadingDialog loadingDialog;
    public String userId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawjl_layout);
        initImmersionBar();
        context = this;
        UserManager userManager=UserManager.getInstance();
        userId = userManager.getUserId();
        bindListeners();
        loadData( userId, true);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    public void loadData(final String userId, final boolean isHead) {
        loadingDialog = new LoadingDialog(context, "正在获取记录...", true, true);
        RecordModel model = new RecordModel(new DataCallback<List<CzjlInfo>>() {
            @Override
            public void onSuccess(List<CzjlInfo> response, int from) {
                // A result arriving after the screen closed is dropped before any view is touched.
                if(isFinishing()|| isDestroyed())return;
                if(records==null)return;
                loadingDialog.dismiss();
                // An empty first result shows the "no records" toast and sets an adapter over that
                // response instead of over records.
                if(records.isEmpty()&&(response == null || response.isEmpty())){
                    ToastUtils.show("没有提现记录");
                    adapter = new RecordAdapter(context, response);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else {
                    if(response == null)response = new ArrayList<>();
                    // A full page advances the index and tells the list to allow more. For
                    // example, 20 items move pageIndex from 1 to 2 and pass true, while 7 items
                    // leave it at 1 and pass false.
                    if(response.size()== pageSize)pageIndex++;
                    listView.setLoadComplete(response.size() == pageSize, "");
                    Log.d("TAG", "---------- responseStr isHead =" + isHead);
                    // A head load replaces the contents and builds a new adapter over records. A
                    // later page appends and relies on the adapter created by an earlier head
                    // load.
                    if (isHead) {
                        records.clear();
                        records.addAll(response);
                        adapter = new RecordAdapter(context, records);
                        listView.setAdapter(adapter);
                    } else {
                        records.addAll(response);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFail(String msg, int from) {
                if(isFinishing()|| isDestroyed())return;
                if(loadingDialog==null)return;
                loadingDialog.dismiss();
                ToastUtils.show("数据加载失败，请重试...");
            }
        });
        // Pages after the first are sent as the decimal string of pageIndex.
        model.loadRecords(userId, isHead ? "1" : (pageIndex + ""));
    }

    public final void bindListeners() {
        ImageView telephone_back = findViewById(R.id.telephone_back);
        telephone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.tx_result_lv);
        listView.setOnLoadMoreListener(new ScollListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData(userId, false);
            }
        });
    }

    public final void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor("#EEEEEE");
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        // These later calls replace the earlier #EEEEEE colour and the plain dark-font setting, so
        // the status bar ends white with dark icons at 0.2 alpha.
        immersionBar.statusBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }
}
