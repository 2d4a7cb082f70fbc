/*
 * Binds the editable task rows of one weekly report. Each WeeklyTaskViewHolder shows a task title
 * and its content in an EditText, and every keystroke is pushed back to the hosting
 * WeeklyDetailActivity by task id through setWeeklyTasks. That activity also decides through
 * getSubmitStatus whether the fields can be edited, so the adapter must be built with a
 * WeeklyDetailActivity or the casts fail.
 */
package com.telvador.yuntu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.weekly.WeeklyDetailActivity;
import com.telvador.yuntu.model.WeeklyTask;

public class WeeklyDetailAdapter extends AbsAdapter<WeeklyTask> {

	private Context mContext;

	public WeeklyDetailAdapter(Activity context, int layoutId) {
		super(context, layoutId);
		this.mContext = context;
	}

	@Override
	public ViewHolder<WeeklyTask> getHolder() {
		return new WeeklyTaskViewHolder();
	}

	private class WeeklyTaskViewHolder implements ViewHolder<WeeklyTask> {

		private TextView tvWeeklyWriteTitle;
		private EditText etWeeklyWriteTask;
		private TextWatcher mWatcher;

		@Override
		public void initViews(View v, int position) {
			tvWeeklyWriteTitle = (TextView) v
					.findViewById(R.id.tvWeeklyWriteTitle);
			etWeeklyWriteTask = (EditText) v
					.findViewById(R.id.etWeeklyWriteTask);
		}

		@Override
		public void updateData(final WeeklyTask weeklyTask, int position) {
			tvWeeklyWriteTitle.setText(weeklyTask.taskTitle);
			// The watcher from the task this recycled view showed before is detached first;
			// otherwise the setText below would report this task's text under the old task id.
			if (mWatcher != null) {
				etWeeklyWriteTask.removeTextChangedListener(mWatcher);
			}
			etWeeklyWriteTask.setText(weeklyTask.taskContentDetail);
			// Only a submit status of "0" leaves the field editable; any other value locks it, and
			// a null status would throw.
			if (((WeeklyDetailActivity) mContext).getSubmitStatus().equals("0")) {
				etWeeklyWriteTask.setEnabled(true);
			} else {
				etWeeklyWriteTask.setEnabled(false);
			}
			// The watcher is attached only after setText, so filling the field does not itself
			// call setWeeklyTasks. It captures this row's task, so edits land under its taskId.
			mWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					((WeeklyDetailActivity) mContext).setWeeklyTasks(
							weeklyTask.taskId, s.toString());
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};
			etWeeklyWriteTask.addTextChangedListener(mWatcher);

			etWeeklyWriteTask.setOnTouchListener(new View.OnTouchListener() {

				// Setting on Touch Listener for handling the touch inside
				// ScrollView
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Disallow the touch request for parent scroll on touch of
					// child view
					v.getParent().requestDisallowInterceptTouchEvent(true);
					// Holding the parent off keeps a surrounding scrolling container from taking
					// drags meant for the field. The hold is released on ACTION_UP, and returning
					// false lets the EditText still handle the touch itself.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						// Allow ScrollView to intercept touch events once again.
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}

					return false;
				}
			});
		}

		@Override
		public void doOthers(WeeklyTask weeklyTask, int position) {
		}

	}

}
