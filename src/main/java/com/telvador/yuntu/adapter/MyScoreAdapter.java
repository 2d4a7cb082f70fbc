/*
 * Binds Score items to rows showing each score's name with its percentage and the score value.
 * getHolder hands out a fresh holder whose initViews looks up the two text views that updateData
 * later fills, so initViews must run first.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.model.Score;

public class MyScoreAdapter extends AbsAdapter<Score> {
	private Context mContext;

	public MyScoreAdapter(Activity context, int resId) {
		super(context, resId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<Score> getHolder() {
		return new TemplateViewHolder();
	}

	private class TemplateViewHolder implements ViewHolder<Score> {
		private TextView tvMyScoreName;
		private TextView tvMyScore;

		public void initViews(View v, int position) {
			tvMyScoreName = (TextView) v.findViewById(R.id.tvMyScoreName);
			tvMyScore = (TextView) v.findViewById(R.id.tvMyScore);
		}

		public void updateData(final Score score, final int position) {
			// The name line joins name and percent, so scoreName "Exam" with scorePercent 40 reads
			// "Exam(40%)".
			tvMyScoreName.setText(score.scoreName + "(" + score.scorePercent
					+ "%)");
			tvMyScore.setText(score.score);
		}

		public void doOthers(final Score score, final int position) {

		}
	}

}
