/*
 * Shows the withdraw records in an AdapterView, inflating item_record rows and filling their
 * money, time and status text views on each getView call.
 */
package com.garrilix.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.CzjlInfo;

import java.util.List;

/**
 * Rows of the withdrawal records: amount, time and state. The list may be null (no records).
 */
public class RecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<CzjlInfo> records;

    public RecordAdapter(Context context, List<CzjlInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no positions and getItem and getView
        // never read it.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise inflates a fresh row with no parent.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_record, null);
        CzjlInfo record = records.get(position);
        ((TextView) view.findViewById(R.id.recordMoneyTv)).setText(context.getString(R.string.record_money, record.getMoney()));
        ((TextView) view.findViewById(R.id.recordTimeTv)).setText(record.getTime());
        ((TextView) view.findViewById(R.id.recordStatusTv)).setText(record.getStatus());
        return view;
    }
}
