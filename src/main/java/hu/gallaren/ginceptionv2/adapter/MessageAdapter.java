/*
 * Shows message rows in a RecyclerView, wrapping each Message in a MessageItem that binds itself
 * to a holder using the adapter's context.
 */
package hu.gallaren.ginceptionv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hu.gallaren.ginceptionv2.adapter.item.MessageItem;
import hu.gallaren.ginceptionv2.domain.messagegetresponse.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter responsible for menu messages.
 */

public class MessageAdapter extends RecyclerView.Adapter<MessageItem.MessageViewHolder> {

    private final Context mContext;

    private final LayoutInflater mLayoutInflater;
    private final List<MessageItem> mMessageList;

    public MessageAdapter(Context context) {
        mContext = context;

        mLayoutInflater = LayoutInflater.from(context);
        mMessageList = new ArrayList<>();
    }

    /**
     * A null list is ignored and the rows already shown stay. Otherwise the old items are replaced
     * in the given order and every row is redrawn.
     */
    public void setMessageList(List<Message> messageList) {
        if (messageList != null) {
            mMessageList.clear();
            for (Message message : messageList) {
                mMessageList.add(new MessageItem(message));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public MessageItem.MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return MessageItem.MessageViewHolder.createViewHolder(mLayoutInflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(MessageItem.MessageViewHolder holder, int i) {
        // Position i maps directly to list index i, since the item count is the list size.
        mMessageList.get(i).bindViewHolder(holder, mContext);
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }
}
