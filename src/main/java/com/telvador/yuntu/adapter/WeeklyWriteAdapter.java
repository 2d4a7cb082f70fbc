/*
 * Binds the task rows on the report-writing screen. Each row shows a task's taskContent as its
 * title and an EditText holding the taskComplete answer. Edits are written straight into the
 * WeeklyTask object bound to the row, so the answers live on the list's own data items rather than
 * being reported through the activity.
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
import com.telvador.yuntu.model.WeeklyTask;
import com.telvador.yuntu.util.StringUtils;

public class WeeklyWriteAdapter extends AbsAdapter<WeeklyTask> {

	private Context mContext;

	public WeeklyWriteAdapter(Activity context, int layoutId) {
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
		private TextWatcher mTaskWatcher;

		@Override
		public void initViews(View v, int position) {
			tvWeeklyWriteTitle = (TextView) v.findViewById(R.id.tvWeeklyWriteTitle);
			etWeeklyWriteTask = (EditText) v.findViewById(R.id.etWeeklyWriteTask);
		}

		@Override
		public void updateData(final WeeklyTask weeklyTask, int position) {
			tvWeeklyWriteTitle.setText(weeklyTask.taskContent);
			// Removing the previous watcher before setText stops this task's text from being
			// written into the task the recycled view held before.
			if (mTaskWatcher != null) {
				etWeeklyWriteTask.removeTextChangedListener(mTaskWatcher);
			}
			etWeeklyWriteTask.setText(weeklyTask.taskComplete);
			// The watcher is added after setText, so the initial fill does not rewrite
			// taskComplete.
			mTaskWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Only non-blank text is stored, so clearing the field or typing only spaces
					// leaves taskComplete at its last non-blank value. For example, deleting
					// "done" one character at a time stores "don", "do" and "d", then skips "",
					// leaving "d".
					if (!StringUtils.isBlank(s.toString()) && s.length() > 0) {
						weeklyTask.taskComplete = etWeeklyWriteTask.getText().toString();
					}
				}
			};
			etWeeklyWriteTask.addTextChangedListener(mTaskWatcher);

			etWeeklyWriteTask.setOnTouchListener(new View.OnTouchListener() {

		            // Setting on Touch Listener for handling the touch inside ScrollView
		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		                // Disallow the touch request for parent scroll on touch of child view
		                    v.getParent().requestDisallowInterceptTouchEvent(true);
		                    // Touch is handled as in the detail rows: the parent may not intercept
		                    // while the finger is down, so the field can scroll its own text. The
		                    // hold is released on ACTION_UP, and returning false keeps normal
		                    // EditText touch handling.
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
