/*
 * Shows company reviews as rows: a header with avatar, name, job, time, text and total score, plus
 * a section of five detail ratings that opens and closes. getHolder returns a holder whose
 * initViews finds every widget and whose updateData binds one CompanyComment. The outer option
 * field is shared by all holders and replaced during binding. The arrow's click hands the new open
 * state to the hosting CompanyCommentActivity instead of changing the item itself.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.CompanyCommentActivity;
import com.telvador.yuntu.model.CompanyComment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CompanyCommentAdapter extends AbsAdapter<CompanyComment> {

    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Avatar display options. The constructor sets the small boy placeholder and updateData
     * replaces it on each bind, so its value carries over between rows.
     */
    private DisplayImageOptions option;

    public CompanyCommentAdapter(Activity context, int resourceId) {
        super(context, resourceId);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_boy_small);
    }

    @Override
    public ViewHolder<CompanyComment> getHolder() {

        return new TemplateViewHolder();

    }

    private class TemplateViewHolder implements ViewHolder<CompanyComment> {
        private TextView tvCommentDriverTop, tvCommentDriverBottom, tvCommentName, tvCommentJob, tvCommentTime,
                tvCommentContent;
        private LinearLayout llCompanyComment;
        private ImageView ivCommentAvatar, ivCommentDown;
        private RatingBar rbCommentTotalScore, rbCompanySkillScore, rbCompanyCareersScores,
                rbCompanyWorkEnvironmentScore, rbCompanyBenefitsScore, rbCompanyProspectsScores;

        @Override
        public void initViews(View converView, int position) {
            ivCommentAvatar = (ImageView) converView.findViewById(R.id.ivCommentAvatar);
            ivCommentDown = (ImageView) converView.findViewById(R.id.ivCommentDown);
            tvCommentName = (TextView) converView.findViewById(R.id.tvCommentName);
            tvCommentJob = (TextView) converView.findViewById(R.id.tvCommentJob);
            tvCommentTime = (TextView) converView.findViewById(R.id.tvCommentTime);
            tvCommentContent = (TextView) converView.findViewById(R.id.tvCommentContent);
            tvCommentDriverTop = (TextView) converView.findViewById(R.id.tvCommentDriverTop);
            tvCommentDriverBottom = (TextView) converView.findViewById(R.id.tvCommentDriverBottom);
            llCompanyComment = (LinearLayout) converView.findViewById(R.id.llCompanyComment);
            rbCommentTotalScore = (RatingBar) converView.findViewById(R.id.rbCommentTotalScore);
            rbCompanySkillScore = (RatingBar) converView.findViewById(R.id.rbCompanySkillScore);
            rbCompanyCareersScores = (RatingBar) converView.findViewById(R.id.rbCompanyCareersScores);
            rbCompanyWorkEnvironmentScore = (RatingBar) converView.findViewById(R.id.rbCompanyWorkEnvironmentScore);
            rbCompanyBenefitsScore = (RatingBar) converView.findViewById(R.id.rbCompanyBenefitsScore);
            rbCompanyProspectsScores = (RatingBar) converView.findViewById(R.id.rbCompanyProspectsScores);

        }

        @Override
        public void updateData(final CompanyComment comment, final int position) {
            // isAnonymous "0" means a named comment. Its photo is loaded with a placeholder chosen
            // by gender, "0" female and "1" male. Any other gender keeps the option left by the
            // previous bind, and a null isAnonymous or gender throws NullPointerException.
            if (comment.isAnonymous.equals("0")) {
                if (comment.appraiseGender.equals("0")) {
                    option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_girl_big);
                }
                if (comment.appraiseGender.equals("1")) {
                    option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_boy_big);
                }
                imageLoader.displayImage(comment.appraisePhoto, ivCommentAvatar,
                        option);
            } else {
                // Anonymous comments use the symbol placeholder and pass an empty URI instead of
                // appraisePhoto, so the commenter's photo is never requested.
                option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_symbol);
                imageLoader.displayImage("" , ivCommentAvatar,
                        option);
            }

            tvCommentName.setText(comment.appraiseName);
            tvCommentJob.setText(comment.jobName);
            tvCommentTime.setText(comment.appraisetime);
            tvCommentContent.setText(comment.appraiseContent);
            // The six RatingBars take the comment's score fields directly, one bar per score.
            rbCommentTotalScore.setRating(comment.totalScore);
            rbCompanySkillScore.setRating(comment.skillsgrowth);
            rbCompanyCareersScores.setRating(comment.professiondev);
            rbCompanyWorkEnvironmentScore.setRating(comment.environment);
            rbCompanyBenefitsScore.setRating(comment.salary);
            rbCompanyProspectsScores.setRating(comment.prospects);

            // isOpen controls the detail block and both divider views together, and the arrow
            // points up when open and down when closed. Both branches set every view, so the row
            // depends only on the flag.
            if (comment.isOpen) {
                llCompanyComment.setVisibility(View.VISIBLE);
                tvCommentDriverTop.setVisibility(View.VISIBLE);
                tvCommentDriverBottom.setVisibility(View.VISIBLE);
                ivCommentDown.setImageResource(R.mipmap.arrow_up);
            } else {
                llCompanyComment.setVisibility(View.GONE);
                tvCommentDriverTop.setVisibility(View.GONE);
                tvCommentDriverBottom.setVisibility(View.GONE);
                ivCommentDown.setImageResource(R.mipmap.arrow_down);
            }

            // The cast needs the adapter's context to be a CompanyCommentActivity, or a
            // ClassCastException is thrown on tap. The listener passes the inverted flag and the
            // row's position, and the adapter itself does not change comment.isOpen.
            ivCommentDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CompanyCommentActivity) mContext).changeStatus(position, !comment.isOpen);
                }
            });

        }

        @Override
        public void doOthers(final CompanyComment comment, int position) {

        }
    }

}
