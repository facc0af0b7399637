/*
 * Binds MessageBean items from the inherited mDataSource into rows showing title, content
 * description and creation time. Views are looked up once in onCreateViewHolder and stored on the
 * holder, so binding only sets text. Taps go to an optional OnItemClickListener with the row
 * position.
 */
package com.elvono.xiaoqil.wenchuang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvono.xiaoqil.wenchuang.R;
import com.elvono.xiaoqil.wenchuang.bean.MessageBean;
import com.garterex.basic.adapter.BaseRecyclerAdapter;

import java.text.ParseException;

public class MessageAdapter extends BaseRecyclerAdapter<MessageBean, RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolderEx(RecyclerView.ViewHolder holder, final int position) throws ParseException {
        // mDataSource and mInflater come from BaseRecyclerAdapter; position must index
        // mDataSource.
        MessageBean messageBean = mDataSource.get(position);
        MessageHolder mHolder = (MessageHolder) holder;
        mHolder.titleTv.setText("" + messageBean.getTitle());
        // getContent must not be null; the "" + prefixes turn a null title, description or time
        // into the text "null".
        mHolder.subtitle.setText("" + messageBean.getContent().getDesc());
        mHolder.time.setText("" + messageBean.getCreatetime());
        // The position passed on tap is the one captured at bind time, and the listener is read
        // when the click happens.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnItemClick(v, position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.message_item_layout, null);
        MessageHolder messageHolder = new MessageHolder(view);
        // The holder's fields are filled here rather than in its constructor; a MessageHolder
        // built elsewhere would have null text views.
        messageHolder.titleTv = view.findViewById(R.id.message_title);
        messageHolder.subtitle = view.findViewById(R.id.message_subtitle);
        messageHolder.time = view.findViewById(R.id.message_time);

        return messageHolder;
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private TextView subtitle;
        private TextView time;

        MessageHolder(View view) {
            super(view);
        }
    }

    /**
     * item的点击事件
     */
    public interface OnItemClickListener {
        /**
         * item的点击事件
         *
         * @param view     view
         * @param position position
         */
        void OnItemClick(View view, int position);
    }

}
