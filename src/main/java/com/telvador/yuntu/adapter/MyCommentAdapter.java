/*
 * Lists job placements with their company evaluations. Each row shows either a prompt to rate the
 * company or the company's five scored ratings, remark and photo. Each bind fills the company and
 * job header, then switches sections on appraiseStatus: 0 shows the prompt and 1 shows the
 * ratings. Tapping the prompt's go view opens AppraiseActivity for a result and passes the
 * company, application and plan identifiers. Tapping the photo opens BigImageActivity with the
 * photo address. The holder's views are looked up once in initViews and reused across binds.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.AppraiseActivity;
import com.telvador.yuntu.activity.mine.BigImageActivity;
import com.telvador.yuntu.model.Comment;

public class MyCommentAdapter extends AbsAdapter<Comment> {

    public MyCommentAdapter(Activity context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public ViewHolder<Comment> getHolder() {
        return new MyCommentViewHolder();
    }

    /**
     * Holds the views of one row. Each numbered label, rating bar and score text forms one of five
     * parallel rating lines, and each line is filled from one score field of the comment.
     */
    private class MyCommentViewHolder implements ViewHolder<Comment>{
        private TextView tvCommentCompanyName;
        private TextView tvCommentJobName;
        private TextView tvComment1_;
        private RatingBar rbComment1;
        private TextView tvCommentScore1;
        private TextView tvComment2_;
        private RatingBar rbComment2;
        private TextView tvCommentScore2;
        private TextView tvComment3_;
        private RatingBar rbComment3;
        private TextView tvCommentScore3;
        private TextView tvComment4_;
        private RatingBar rbComment4;
        private TextView tvCommentScore4;
        private TextView tvComment5_;
        private RatingBar rbComment5;
        private TextView tvCommentScore5;

        private TextView tvCommentContent;
        private ImageView ivCommentPhoto;
        private LinearLayout llCompanyComment;
        private LinearLayout llCommentNo;
        private TextView tvCommentGo;

        @Override
        public void initViews(View rootView, int position) {
            tvCommentCompanyName = (TextView) rootView.findViewById(R.id.tvCommentCompanyName);
            tvCommentJobName = (TextView) rootView.findViewById(R.id.tvCommentJobName);

            tvComment1_ = (TextView) rootView.findViewById(R.id.tvComment1_);
            rbComment1 = (RatingBar) rootView.findViewById(R.id.rbComment1);
            tvCommentScore1 = (TextView) rootView.findViewById(R.id.tvCommentScore1);
            tvComment2_ = (TextView) rootView.findViewById(R.id.tvComment2_);
            rbComment2 = (RatingBar) rootView.findViewById(R.id.rbComment2);
            tvCommentScore2 = (TextView) rootView.findViewById(R.id.tvCommentScore2);
            tvComment3_ = (TextView) rootView.findViewById(R.id.tvComment3_);
            rbComment3 = (RatingBar) rootView.findViewById(R.id.rbComment3);
            tvCommentScore3 = (TextView) rootView.findViewById(R.id.tvCommentScore3);
            tvComment4_ = (TextView) rootView.findViewById(R.id.tvComment4_);
            rbComment4 = (RatingBar) rootView.findViewById(R.id.rbComment4);
            tvCommentScore4 = (TextView) rootView.findViewById(R.id.tvCommentScore4);
            tvComment5_ = (TextView) rootView.findViewById(R.id.tvComment5_);
            rbComment5 = (RatingBar) rootView.findViewById(R.id.rbComment5);
            tvCommentScore5 = (TextView) rootView.findViewById(R.id.tvCommentScore5);

            tvCommentContent = (TextView) rootView.findViewById(R.id.tvCommentContent);
            ivCommentPhoto = (ImageView) rootView.findViewById(R.id.ivCommentPhoto);
            llCompanyComment = (LinearLayout) rootView.findViewById(R.id.llCompanyComment);
            llCommentNo = (LinearLayout) rootView.findViewById(R.id.llCommentNo);
            tvCommentGo = (TextView) rootView.findViewById(R.id.tvCommentGo);
        }

        @Override
        public void updateData(final Comment comment, int position) {
            tvCommentCompanyName.setText(comment.enpName);
            // The job name and its period are joined with two spaces between them.
            tvCommentJobName.setText(comment.jobName + "  " + comment.startAndEndTime);
            // Status 0 means the company has not been rated yet, so only the prompt section shows.
            // Statuses other than 0 and 1 change no visibility, so a recycled row keeps whatever
            // sections the previous item showed.
            if(comment.appraiseStatus==0){
                llCommentNo.setVisibility(View.VISIBLE);
                llCompanyComment.setVisibility(View.GONE);
                tvCommentContent.setVisibility(View.GONE);
                ivCommentPhoto.setVisibility(View.GONE);
            }
            // Status 1 shows the five rating lines, the remark and the photo, and hides the
            // prompt.
            if(comment.appraiseStatus==1){
                llCommentNo.setVisibility(View.GONE);
                tvCommentContent.setVisibility(View.VISIBLE);
                ivCommentPhoto.setVisibility(View.VISIBLE);
                llCompanyComment.setVisibility(View.VISIBLE);
                // The five labels read work attitude, professional skill, learning ability,
                // teamwork and professional integrity, and each is paired with the matching score
                // field.
                tvComment1_.setText("工作态度：");
                // Each score string must parse as a float: other text makes Float.parseFloat throw
                // NumberFormatException, and null makes it throw NullPointerException. A score of
                // "4.5" sets the bar to 4.5 and the text to "4.5分".
                rbComment1.setRating(Float.parseFloat(comment.workAttitude));//设置评分值
                tvCommentScore1.setText(comment.workAttitude+"分");
                tvComment2_.setText("专业技能：");
                rbComment2.setRating(Float.parseFloat(comment.professionalSkill));//设置评分值
                tvCommentScore2.setText(comment.professionalSkill+"分");
                tvComment3_.setText("学习能力：");
                rbComment3.setRating(Float.parseFloat(comment.learningAbility));//设置评分值
                tvCommentScore3.setText(comment.learningAbility+"分");
                tvComment4_.setText("团队合作：");
                rbComment4.setRating(Float.parseFloat(comment.teamwork));//设置评分值
                tvCommentScore4.setText(comment.teamwork+"分");
                tvComment5_.setText("职业诚信：");
                rbComment5.setRating(Float.parseFloat(comment.profIntegrity));//设置评分值
                tvCommentScore5.setText(comment.profIntegrity+"分");

                // The remark is shown after the company-remark label.
                tvCommentContent.setText("企业评语："+comment.evaluate);
                // The photo loads through the application's default FinalBitmap for this adapter's
                // context.
                MyApplication.getDefaultFinalBitmap(context).display(ivCommentPhoto, comment.photo);
            }
            // Listeners are set on every bind, whatever the status, so each one captures the
            // comment currently shown in this row.
            tvCommentGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, AppraiseActivity.class);
                    intent.putExtra("enpId",comment.enpId);
                    intent.putExtra("appId",comment.appId);
                    intent.putExtra("planId",comment.planId);
                    // Request code 1000 lets the starting activity recognise this result in
                    // onActivityResult.
                    context.startActivityForResult(intent,1000);
                }
            });
            // The photo tap passes the same address that was loaded, under the imageUrl extra.
            ivCommentPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, BigImageActivity.class);
                    intent.putExtra("imageUrl",comment.photo);
                    context.startActivity(intent);
                }
            });
        }
        @Override
        public void doOthers(Comment comment, int position) {
        }
    }
}
