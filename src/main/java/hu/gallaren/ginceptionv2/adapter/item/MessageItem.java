/*
 * Shows one Message as a chat-style row. bindViewHolder fills in the content and the date, then
 * places the bubble on the start side for incoming messages and on the end side otherwise, with a
 * margin on the opposite side. The item listens for clicks on the row root and posts the message
 * on the application bus. MessageViewHolder inflates listitem_message and gets its views through
 * ButterKnife.
 */
package hu.gallaren.ginceptionv2.adapter.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.gallaren.ginceptionv2.GinceptionApplication;
import hu.gallaren.ginceptionv2.R;
import hu.gallaren.ginceptionv2.domain.messagegetresponse.Message;
import hu.gallaren.ginceptionv2.event.OnMessageItemClickEvent;
import hu.gallaren.ginceptionv2.utils.DateTimeHelper;

public class MessageItem implements View.OnClickListener {

    private final Message mMessage;

    public MessageItem(Message message) {
        this.mMessage = message;
    }

    public Message getMessage() {
        return mMessage;
    }

    public void bindViewHolder(MessageViewHolder holder, Context context) {
        holder.mMessageContent.setText(mMessage.getMessageData().getContent());
        // The stored date string is parsed first and then reformatted as a full date for display.
        holder.mMessageDate.setText(DateTimeHelper.getFullDate(DateTimeHelper.parseDate(mMessage.getMessageData().getDate())));

        // The cast needs the bubble's parent to be a LinearLayout. This same params object is
        // changed and set back further down.
        LinearLayout.LayoutParams messageRootParams = (LinearLayout.LayoutParams) holder.mMessageRoot.getLayoutParams();

        // Each branch writes both margins because holders are recycled. A row that last showed an
        // outgoing message must lose its left margin when it is reused for an incoming one.
        if (mMessage.getMessageData().isIncoming()) {
            holder.mRoot.setGravity(Gravity.START);
            messageRootParams.leftMargin = 0;
            messageRootParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.message_opposite_side_margin);
        } else {
            holder.mRoot.setGravity(Gravity.END);
            messageRootParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.message_opposite_side_margin);
            messageRootParams.rightMargin = 0;
        }

        // Setting the params again is what makes the view apply the changed margins.
        holder.mMessageRoot.setLayoutParams(messageRootParams);
        holder.mRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GinceptionApplication.getBus().post(new OnMessageItemClickEvent(mMessage));

    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_message_content)
        TextView mMessageContent;
        @BindView(R.id.txt_message_date)
        TextView mMessageDate;
        @BindView(R.id.wrapper_item_message_root)
        ViewGroup mMessageRoot;
        LinearLayout mRoot;

        public MessageViewHolder(View rootView){
            super(rootView);
            // The cast requires the listitem_message root to be a LinearLayout, since binding
            // changes its gravity.
            this.mRoot = (LinearLayout) rootView;
            ButterKnife.bind(this, rootView);
        }

        public static MessageViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
            View rootView = inflater.inflate(R.layout.listitem_message, parent, false);

            return new MessageViewHolder(rootView);
        }

    }





}
