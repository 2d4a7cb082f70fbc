/*
 * Binds messages to rows that show their content and an unread marker driven by the readStatus
 * string.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Message;

public class MessageAdapter extends AbsAdapter<Message>{

    private Context mContext;
    public MessageAdapter(Activity context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }
    @Override
    public ViewHolder<Message> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<Message>{
        private TextView tvMessageRead;
        private TextView tvMessageContent;
        @Override
        public void initViews(View rootView, int position) {
            tvMessageRead = (TextView) rootView.findViewById(R.id.tvMessageRead);
            tvMessageContent = (TextView) rootView.findViewById(R.id.tvMessageContent);
        }
        @Override
        public void updateData(final Message message, int position) {
            // "N" shows the marker and "Y" hides it. Any other value leaves the marker as the
            // previous bind of this row set it, and a null readStatus throws NullPointerException.
            if(message.readStatus.equals("N")){
                tvMessageRead.setVisibility(View.VISIBLE);
            }
            if(message.readStatus.equals("Y")){
                tvMessageRead.setVisibility(View.GONE);
            }
            // The content is set on every bind, whatever the read status.
            tvMessageContent.setText(message.content);
        }
        @Override
        public void doOthers(Message job, int position) {
        }
    }

}
