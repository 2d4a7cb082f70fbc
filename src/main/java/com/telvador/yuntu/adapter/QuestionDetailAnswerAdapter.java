/*
 * Renders answers to a question: avatar, responder name, a time line naming who replied to whom,
 * the content and a praise counter. Public answers show the responder's photo over a gender-based
 * placeholder, while non-public ones show "匿名" and a symbol placeholder. Tapping the counter
 * passes the row position and answer id to the hosting QuestionDetailActivity, so the adapter must
 * be created with that activity.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.QuestionDetailActivity;
import com.telvador.yuntu.model.Answer;
import com.telvador.yuntu.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class QuestionDetailAnswerAdapter extends AbsAdapter<Answer> {
	private Context mContext;
	private String name;
	private DisplayImageOptions option;
	private ImageLoader imageLoader;

	/**
	 * name is the asker's display name, inserted into each public answer's "回复了" line.
	 */
	public QuestionDetailAnswerAdapter(Activity context, int resId, String name) {
		super(context, resId);
		this.mContext = context;
		this.name = name;
		imageLoader = ImageLoader.getInstance();
		// imageLoader and option are shared by every row; option is overwritten on each bind, so
		// this value only serves as the starting placeholder.
		option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_boy_small);
	}

	@Override
	public ViewHolder<Answer> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<Answer> {
		private TextView tvQuestionAnswerName;// 回复人
		private TextView tvQuestionAnswerTime;// 回复时间
		private TextView tvQuestionAnswerContent;// 回复内容
		private TextView tvQuestionAnswerZan;// 赞
		private ImageView ivQuestionDetailPhoto;

		public void initViews(View v, int position) {
			tvQuestionAnswerName = (TextView) v.findViewById(R.id.tvQuestionAnswerName);
			tvQuestionAnswerTime = (TextView) v.findViewById(R.id.tvQuestionAnswerTime);
			tvQuestionAnswerContent = (TextView) v.findViewById(R.id.tvQuestionAnswerContent);
			tvQuestionAnswerZan = (TextView) v.findViewById(R.id.tvQuestionAnswerZan);
			ivQuestionDetailPhoto = (ImageView) v.findViewById(R.id.ivQuestionDetailPhoto);
		}

		public void updateData(final Answer answer, final int position) {
			if (answer.isPublic.equals("1")) {// 公开
				// A public answer whose askPersonGener is neither "0" nor "1" uses the
				// constructor's default_boy_small.
				option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_boy_small);
				// Gender "0" picks the large girl placeholder and "1" the large boy one; these are
				// separate checks, but only one can match.
				if (answer.askPersonGener.equals("0")) {
					option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_girl_big);
				}
				if (answer.askPersonGener.equals("1")) {
					option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_boy_big);
				}
				imageLoader.displayImage(answer.answersPhoto, ivQuestionDetailPhoto, option);
				tvQuestionAnswerName.setText(answer.answerName);
				// For example time "10:00", responder "A" and name "B" give "10:00 A 回复了 B".
				tvQuestionAnswerTime.setText(answer.answersTime + " " + answer.answerName + " 回复了 " + name);

			} else {// 不公开
				option = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_symbol);
				imageLoader.displayImage("", ivQuestionDetailPhoto, option);
				tvQuestionAnswerName.setText("匿名");
				tvQuestionAnswerTime.setText(answer.answersTime + " " + answer.answerName + " 回复了 匿名");
			}
			tvQuestionAnswerContent.setText(answer.answerContent);
			// A blank or "0" praise count shows the outline heart and a literal "0"; any other
			// value shows the filled heart and the count as given, such as "3".
			if (StringUtils.isBlank(answer.praiseNum) || answer.praiseNum.equals("0")) {
				showZanImage(mContext, tvQuestionAnswerZan, false);
				tvQuestionAnswerZan.setText("0");
			} else {
				showZanImage(mContext, tvQuestionAnswerZan, true);
				tvQuestionAnswerZan.setText(answer.praiseNum);
			}
			// 点赞
			tvQuestionAnswerZan.setOnClickListener(new OnClickListener() {
				// The listener only reports position and answer id; it changes no count or icon
				// itself.
				public void onClick(View v) {
					((QuestionDetailActivity) mContext).uploadAnswerPraise(position, answer.answerId);
				}
			});
		}

		public void doOthers(final Answer answer, final int position) {

		}

	}

	private void showZanImage(Context context, TextView tvQuestionAnswerZan, boolean isZan) {
		Drawable drawable;
		if (isZan) {
			drawable = context.getResources().getDrawable(R.mipmap.heart);
		} else {
			drawable = context.getResources().getDrawable(R.mipmap.heart1);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set from its
		// minimum size first; without them the heart is laid out with empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight()); // 设置边界
		tvQuestionAnswerZan.setCompoundDrawables(drawable, null, null, null);
	}
}
