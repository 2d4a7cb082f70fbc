/*
 * Shows one card per Adviser, with a photo loaded through the shared ImageLoader, name, type,
 * phone, email, QQ and WeChat text, and a background chosen by the adviser's type. getHolder hands
 * out an AdviserViewHolder. Its initViews finds the widgets in a row view and its updateData fills
 * them, so initViews must run on a holder before updateData. The outer option field is shared by
 * every holder and may be replaced on each bind according to the adviser's gender.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Adviser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdviserAdapter extends AbsAdapter<Adviser> {

    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Display options for the photo. The constructor starts it with the male placeholder and
     * updateData may overwrite it, so its value carries over from one bind to the next.
     */
    private DisplayImageOptions option;

    public AdviserAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_teacher_man);
    }

    @Override
    public ViewHolder<Adviser> getHolder() {
        return new AdviserViewHolder();
    }

    private class AdviserViewHolder implements ViewHolder<Adviser> {
        private TextView tvAdviserName, tvAdviserType, tvAdviserMobile, tvAdviserEmail, tvAdviserQQ, tvAdviserWeChat;
        private ImageView ivAdviserBack, ivAdviserPhoto;

        @Override
        public void initViews(View converView, int position) {
            tvAdviserName = (TextView) converView.findViewById(R.id.tvAdviserName);
            tvAdviserType = (TextView) converView.findViewById(R.id.tvAdviserType);
            tvAdviserMobile = (TextView) converView.findViewById(R.id.tvAdviserMobile);
            tvAdviserEmail = (TextView) converView.findViewById(R.id.tvAdviserEmail);
            tvAdviserQQ = (TextView) converView.findViewById(R.id.tvAdviserQQ);
            tvAdviserWeChat = (TextView) converView.findViewById(R.id.tvAdviserWeChat);
            ivAdviserBack = (ImageView) converView.findViewById(R.id.ivAdviserBack);
            ivAdviserPhoto = (ImageView) converView.findViewById(R.id.ivAdviserPhoto);
        }

        @Override
        public void updateData(final Adviser adviser, int position) {
            // Gender "0" picks the female placeholder and "1" the male one. Any other value keeps
            // whatever option the previous bind or the constructor left, and a null gender throws
            // NullPointerException.
            if (adviser.guidanceTeacherGender.equals("0")) {
                option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_teacher_women);
            }
            if (adviser.guidanceTeacherGender.equals("1")) {
                option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_teacher_man);
            }
            imageLoader.displayImage(adviser.guidanceTeacherHeadFaceURL, ivAdviserPhoto,
                    option);
            tvAdviserName.setText(adviser.guidanceTeacherName);
            tvAdviserType.setText(adviser.guidanceTeacherType);
            tvAdviserMobile.setText(adviser.guidanceTeacherPhoneNum);
            tvAdviserEmail.setText(adviser.guidanceTeacherMail);
            tvAdviserQQ.setText(adviser.guidanceTeacherQQ);
            tvAdviserWeChat.setText(adviser.guidanceTeacherWeChat);
            // Type ID "1" and "2" choose between the two background images. For any other ID,
            // ivAdviserBack is left as it was.
            if (adviser.guidanceTeacherTypeID.equals("1")) {
                ivAdviserBack.setImageResource(R.mipmap.bg_school_adviser);
            }
            if (adviser.guidanceTeacherTypeID.equals("2")) {
                ivAdviserBack.setImageResource(R.mipmap.bg_job_adviser);
            }

            // A new listener is set on each bind, replacing the earlier one, so a tap dials the
            // adviser now shown. ACTION_DIAL opens the dialer with the number filled in rather
            // than placing the call.
            tvAdviserMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + adviser.guidanceTeacherPhoneNum)));
                }
            });

        }

        @Override
        public void doOthers(Adviser content, int position) {

        }
    }

}
