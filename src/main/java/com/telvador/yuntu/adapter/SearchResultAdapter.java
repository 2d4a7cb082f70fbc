/*
 * Binds Question search results into list rows: avatar, title, asker, time, content, answer and
 * collect counts, plus a collect toggle. getHolder hands the base adapter a holder whose initViews
 * caches the row's views, so initViews must run before updateData, which reads those fields. The
 * option field is shared by every row and rewritten on each bind to pick the placeholder image. A
 * click on the collect count calls back into the hosting SearchQuestionActivity with the row
 * position and question id.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.active.SearchQuestionActivity;
import com.telvador.yuntu.model.Question;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SearchResultAdapter extends AbsAdapter<Question> {

	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions option;

	public SearchResultAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		imageLoader = ImageLoader.getInstance();
		// Starting placeholder settings; updateData replaces them whenever a row picks its own
		// placeholder.
		option = MyApplication.getDisplayImageOptions(mContext, 30,
				R.mipmap.default_boy_small);
	}

	@Override
	public ViewHolder<Question> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<Question> {

		private ImageView ivQuestionAvatar;
		private TextView tvActiveQuestionTitle, tvActiveQuestionTime,
				tvActiveQuestionName, tvActiveQuestionContent,
				tvActiveQuestionCollect,tvActiveQuestionComment;

		@Override
		public void initViews(View convertView, int position) {
			ivQuestionAvatar = (ImageView) convertView
					.findViewById(R.id.ivQuestionAvatar);
			tvActiveQuestionTitle = (TextView) convertView
					.findViewById(R.id.tvActiveQuestionTitle);
			tvActiveQuestionTime = (TextView) convertView
					.findViewById(R.id.tvActiveQuestionTime);
			tvActiveQuestionName = (TextView) convertView
					.findViewById(R.id.tvActiveQuestionName);
			tvActiveQuestionContent = (TextView) convertView
					.findViewById(R.id.tvActiveQuestionContent);
			tvActiveQuestionCollect = (TextView) convertView
					.findViewById(R.id.tvActiveQuestionCollect);
			tvActiveQuestionComment = (TextView) convertView
					.findViewById(R.id.tvActiveQuestionComment);
		}

		@Override
		public void updateData(final Question question, final int position) {
			// 展示数据
			if (question.isPublic.equals("1")) {
				if (question.askPersonGener.equals("0"))
					option = MyApplication.getDisplayImageOptions(mContext, 30,
							R.mipmap.default_girl_big);
				if (question.askPersonGener.equals("1"))
					option = MyApplication.getDisplayImageOptions(mContext, 30,
							R.mipmap.default_boy_big);
				imageLoader.displayImage(question.askPersonPhoto,
						ivQuestionAvatar, option);
			} else {
				option = MyApplication.getDisplayImageOptions(mContext, 30,
						R.mipmap.default_symbol);
				imageLoader.displayImage("", ivQuestionAvatar, option);
			}

			tvActiveQuestionTitle.setText(question.questionTitle);
			tvActiveQuestionName.setText(question.askPersonName);
			tvActiveQuestionTime.setText(question.createTime);
			tvActiveQuestionContent.setText(question.questionContent);
			tvActiveQuestionComment.setText(question.answerNum);
			tvActiveQuestionComment.setVisibility(View.VISIBLE);
			tvActiveQuestionCollect.setText(question.collectNum);
			tvActiveQuestionCollect.setVisibility(View.VISIBLE);
			// The icon is set only for "1" (collected) or "0"; any other value leaves the
			// TextView's compound drawable as it was.
			if (question.isMyCollect.equals("1"))
				showCollectImage(mContext, tvActiveQuestionCollect, true);
			if (question.isMyCollect.equals("0"))
				showCollectImage(mContext, tvActiveQuestionCollect, false);
			// Flips the state through the host: "1" sends false, anything else sends true.
			// mContext is cast to SearchQuestionActivity, so the adapter must be built with that
			// activity or a click throws ClassCastException.
			tvActiveQuestionCollect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (question.isMyCollect.equals("1"))
						((SearchQuestionActivity) mContext).uploadCollectQuestion(position,question.questionId, false);
					else
						((SearchQuestionActivity) mContext).uploadCollectQuestion(position,question.questionId, true);
				}
			});

		}

		@Override
		public void doOthers(Question question, int position) {
		}

	}

	// 显示收藏状态图片
	private void showCollectImage(Context mContext,
			TextView tvActiveQuestionCollect, boolean isYES) {
		Drawable drawable = null;
		if (isYES) {
			drawable = mContext.getResources().getDrawable(R.mipmap.collect);
		} else {
			drawable = mContext.getResources().getDrawable(R.mipmap.collect1);
		}
		// Bounds must be set because setCompoundDrawables draws nothing for a drawable without
		// them; the minimum size keeps the icon at its intrinsic dimensions, left of the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvActiveQuestionCollect.setCompoundDrawables(drawable, null, null, null);
	}
}
