/*
 * Binds MoneyItem records from the inherited mDataSource into rows with a remark, a creation time
 * and an amount shown as a gain. View lookups happen once in onCreateViewHolder; binding only sets
 * text, and rows have no click handling.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.MoneyItem;
import com.garterex.basic.adapter.BaseRecyclerAdapter;

public class MoneyAdapter extends BaseRecyclerAdapter<MoneyItem, RecyclerView.ViewHolder> {
    public MoneyAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolderEx(RecyclerView.ViewHolder holder, int position) {
        // position must index mDataSource.
        MoneyItem messageBean = mDataSource.get(position);
        MoneyHolder mHolder = (MoneyHolder) holder;
        mHolder.titleTv.setText("" + messageBean.getRemark());
        mHolder.time.setText("" + messageBean.getCreatetime());
        // The amount always gets a leading plus, e.g. num 15 shows "+15".
        mHolder.money_count.setText("+" + messageBean.getNum());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.money_item, null);
        MoneyHolder messageHolder = new MoneyHolder(view);
        // Fields are set here, not in MoneyHolder's constructor, so a holder must come from this
        // method to have its text views.
        messageHolder.titleTv = view.findViewById(R.id.money_item_title);
        messageHolder.money_count = view.findViewById(R.id.money_item_money);
        messageHolder.time = view.findViewById(R.id.money_item_time);
        return messageHolder;
    }

    private class MoneyHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private TextView money_count;
        private TextView time;

        MoneyHolder(View view) {
            super(view);
        }
    }
}
