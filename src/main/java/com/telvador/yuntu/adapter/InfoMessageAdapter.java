/*
 * Binds info messages to rows with a title, an optional picture, content, creation time and a
 * favorite count. The holder caches its views in initViews. updateData fills those views and loads
 * the picture through the application's default FinalBitmap instance only when the item has a
 * picture address.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.model.InfoMessage;
import com.telvador.yuntu.util.StringUtils;

public class InfoMessageAdapter extends AbsAdapter<InfoMessage>{
    public InfoMessageAdapter(Activity context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public ViewHolder<InfoMessage> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<InfoMessage> {
        private TextView tvMessageTitle;
        private ImageView ivMessagePhoto;
        private TextView tvMessageContent;
        private TextView tvMessageTime;
        private TextView tvMessageFavoriteCount;
        @Override
        public void initViews(View rootView, int position) {
            tvMessageTitle = (TextView) rootView.findViewById(R.id.tvMessageTitle);
            ivMessagePhoto = (ImageView) rootView.findViewById(R.id.ivMessagePhoto);
            tvMessageContent = (TextView) rootView.findViewById(R.id.tvMessageContent);
            tvMessageTime = (TextView) rootView.findViewById(R.id.tvMessageTime);
            tvMessageFavoriteCount = (TextView) rootView.findViewById(R.id.tvMessageFavoriteCount);
        }
        @Override
        public void updateData(final InfoMessage infoMessage, int position) {
            tvMessageTitle.setText(infoMessage.title);
            // Hiding the picture first resets a recycled row, so an item without a picture never
            // shows an image left over from an earlier item.
            ivMessagePhoto.setVisibility(View.GONE);
            // An address that StringUtils.isBlank treats as blank leaves the view hidden; any
            // other address is requested and the view is shown.
            if(!StringUtils.isBlank(infoMessage.picture)) {
                MyApplication.getDefaultFinalBitmap(context).display(ivMessagePhoto, infoMessage.picture);
                ivMessagePhoto.setVisibility(View.VISIBLE);
            }
            tvMessageContent.setText(infoMessage.content);
            tvMessageTime.setText(infoMessage.createTime);
            // The count is joined to the favorites suffix, so a count of 12 shows as "12收藏".
            tvMessageFavoriteCount.setText(infoMessage.favoriteCount+"收藏");
        }
        @Override
        public void doOthers(InfoMessage infoMessage, int position) {
        }
    }
}
