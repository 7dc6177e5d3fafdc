package com.garrilix.walk.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrilix.common.bean.WithdrawExtraProgressBean;
import com.garrilix.walk.R;

/**
 * The rows of the video progress list of the "watch videos, then withdraw" dialog: each video's label and
 * whether it is watched (2), the next one (1) or later (0).
 */
public class WithdrawExtraItemAdapter extends BaseQuickAdapter<WithdrawExtraProgressBean, BaseViewHolder> {

    public WithdrawExtraItemAdapter() {
        super(R.layout.item_withdraw_extra);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WithdrawExtraProgressBean item) {
        holder.setText(R.id.tv_video, item.text);
        int status = item.status == 2 ? R.string.wdextra_video_done
                : item.status == 1 ? R.string.wdextra_video_next : R.string.wdextra_video_later;
        holder.setText(R.id.tv_status, status);
    }
}
