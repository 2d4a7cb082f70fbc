/*
 * Binds questions to rows that show the asker's nickname and avatar, the title, content, time,
 * answer count and favorite count. Avatars load through the shared Universal Image Loader
 * instance. The constructor builds two option sets once: one with the default user image and one
 * with the default symbol image. When a question's open flag is "0", the normal name and avatar
 * are set first and then replaced with the anonymous label and the symbol image.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.model.InfoQuestion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InfoQuestionAdapter extends AbsAdapter<InfoQuestion>{

    /**
     * Display options for a named asker's avatar, built with the default user image.
     */
    private DisplayImageOptions options;
    /**
     * Display options for an anonymous question, built with the default symbol image.
     */
    private DisplayImageOptions symbolOptions;
    private ImageLoader imageLoader=ImageLoader.getInstance();

    public InfoQuestionAdapter(Activity context, int layoutId) {
        super(context, layoutId);
        options = MyApplication.getDisplayImageOptions(context, 30, R.mipmap.default_user);
        symbolOptions = MyApplication.getDisplayImageOptions(context, 30, R.mipmap.default_symbol);
    }

    @Override
    public ViewHolder<InfoQuestion> getHolder() {
        return new TemplateViewHolder();
    }
    private class TemplateViewHolder implements ViewHolder<InfoQuestion> {
        private TextView tvQuestionTitle;
        private TextView tvQuestionNickName;
        private ImageView ivQuestionPhoto;
        private TextView tvQuestionContent;
        private TextView tvQuestionTime;
        private TextView tvQuestionAnswerCount;
        private TextView tvQuestionFavoriteCount;

        @Override
        public void initViews(View rootView, int position) {
            tvQuestionTitle = (TextView) rootView.findViewById(R.id.tvQuestionTitle);
            tvQuestionNickName = (TextView) rootView.findViewById(R.id.tvQuestionNickName);
            ivQuestionPhoto = (ImageView) rootView.findViewById(R.id.ivQuestionPhoto);
            tvQuestionContent = (TextView) rootView.findViewById(R.id.tvQuestionContent);
            tvQuestionTime = (TextView) rootView.findViewById(R.id.tvQuestionTime);
            tvQuestionAnswerCount = (TextView) rootView.findViewById(R.id.tvQuestionAnswerCount);
            tvQuestionFavoriteCount = (TextView) rootView.findViewById(R.id.tvQuestionFavoriteCount);
        }
        @Override
        public void updateData(final InfoQuestion infoQuestion, int position) {
            tvQuestionNickName.setText(infoQuestion.name);
            imageLoader.displayImage(infoQuestion.photo, ivQuestionPhoto,options);
            // This check runs after the name and avatar are set, so it overrides them. Any value
            // other than "0" keeps the asker's real identity, and a null open flag throws
            // NullPointerException.
            if (infoQuestion.open.equals("0")){
                tvQuestionNickName.setText("匿名");
                // This load uses the symbol options and replaces the avatar requested just above,
                // so an anonymous row does not show the asker's photo.
                imageLoader.displayImage("",ivQuestionPhoto,symbolOptions);
            }
            tvQuestionTitle.setText(infoQuestion.title);
            tvQuestionContent.setText(infoQuestion.content);
            tvQuestionTime.setText(infoQuestion.createTime);
            tvQuestionAnswerCount.setText(infoQuestion.answerCount+"回答");
            tvQuestionFavoriteCount.setText(infoQuestion.favoriteCount+"收藏");
        }
        @Override
        public void doOthers(InfoQuestion questionSelf, int position) {
        }
    }
}
