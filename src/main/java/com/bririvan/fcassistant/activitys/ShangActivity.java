/*
 * Shows two images and, on a long press of either, asks in a dialog whether to save it. Confirming
 * converts the matching drawable resource to a bitmap and passes it under a fixed name to
 * BitmapUtil.saveBitmapToCachePNG. The image fields are filled by ShangActivity_ViewBinding.
 */
package com.bririvan.fcassistant.activitys;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.BitmapUtil;

public class ShangActivity extends BaseTitleActivity {
	/**
	 * Package-private so the binder class in the same package can assign them.
	 */
	@BindView(R.id.iv_weixin) ImageView iv_weixin;
	@BindView(R.id.iv_zhifubao) ImageView iv_zhifubao;
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_shang;
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("感谢捐助");
		iv_weixin.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				showHintDialog(view);
				// Returning true consumes the long press, so no ordinary click is also dispatched.
				return true;
			}
		});
		iv_zhifubao.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				showHintDialog(view);
				return true;
			}
		});
	}

	private void showHintDialog(final View v) {
		new AlertDialog.Builder(ShangActivity.this).setTitle("提示")
			.setMessage("是否保存图片？")
			.setPositiveButton("是", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Chooses the resource by the pressed view's id; a view with any other id
					// saves nothing.
					switch (v.getId()) {
						case R.id.iv_weixin:
							saveImage(R.drawable.pay_weixin, "pay_weixin");
							break;
						case R.id.iv_zhifubao:
							saveImage(R.drawable.pay_zhifubao, "pay_zhifubao");
							break;
					}
				}
			})
			.setNegativeButton("否", null).show();
	}

	private void saveImage(int drawableId, String name) {
		// The cast requires each resource to be a bitmap drawable; any other drawable type throws
		// ClassCastException.
		Bitmap b = ((BitmapDrawable) getResources().getDrawable(drawableId)).getBitmap();
		BitmapUtil.saveBitmapToCachePNG(ShangActivity.this, b, name);
	}
}
