/*
 * A modal progress dialog with a title, a percentage label, a 0 to 100 progress bar and an
 * optional close icon. Neither an outside touch nor the back key closes it, so the caller has to
 * close it, for example from a listener set with setOnCloseClick.
 */
package com.bririvan.fcassistant.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bririvan.fcassistant.R;

public class FcProgressDialog extends Dialog {
	@SuppressWarnings("unused")
	private Context context = null;
	private ProgressBar progress_bar;
	private TextView tv_progress;
	private TextView tv_title;
	private ImageView iv_close;

	public FcProgressDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.dialog_progress);
		setCanceledOnTouchOutside(false);
		// Color 0 is fully transparent, so only the layout's own drawing shows around the content.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The first press and the release of back both have a repeat count of 0 and are
				// consumed here, so back never cancels the dialog.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				} else {
					return false;
				}
			}
		});
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		progress_bar.setProgress(0);
		progress_bar.setMax(100);
	}

	/**
	 * Ignores its argument and always passes false, so no caller can turn outside-touch cancelling
	 * back on.
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(false);
	}
	public void setOnCloseClick(View.OnClickListener clickListener) {
		iv_close.setOnClickListener(clickListener);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/**
	 * 设置百分比
	 * 范围只能为0f-1f
	 * @param progress
     */
	public void setProgress(float progress) {
		progress_bar.setMax(100);
		// Truncates rather than rounds: 0.456 becomes 45, both on the bar and in the label.
		progress_bar.setProgress((int) (progress * 100));
		Log.d("setProgress",progress+"%");
		tv_progress.setText((int)(progress*100) + "%");
	}
	public void setProgress(long total, long current) {
		// Scales current against total: current 3 and total 8 give 0.375, times 100 is 37.5, which
		// the cast truncates to 37.
		int progress = (int)((current/(float)total)*100f);
		progress_bar.setMax(100);
		progress_bar.setProgress(progress);
		Log.d("setProgress",progress+"%");
		tv_progress.setText( progress+ "%");
	}
	/**
	 * 设置是否可以关闭
	 * @param visible true可关闭
     */
	public void setCloseable (boolean visible) {
		if (visible) {
			iv_close.setVisibility(View.VISIBLE);
		} else {
			iv_close.setVisibility(View.GONE);
		}
	}
}
