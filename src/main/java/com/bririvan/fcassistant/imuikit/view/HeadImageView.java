/*
 * Circular avatar view that first shows the default avatar drawable and then loads a message
 * sender's head image through COSUtils into itself.
 */
package com.bririvan.fcassistant.imuikit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.FCMessage;
import com.bririvan.fcassistant.imuikit.IMUiKit;
import com.bririvan.fcassistant.util.COSUtils;

public class HeadImageView extends CircleImageView {
	// 一些常量
	private static final int DEFAULT_AVATAR_RES_ID = R.drawable.avatar_default; // 默认头像

	private static final int DEFAULT_AVATAR_GROUP_RES_ID = R.drawable.avatar_default; // 默认群头像

	private static final int DEFAULT_AVATAR_CHART_ROOM_RES_ID = R.drawable.avatar_default; // 默认聊天室头像

	/**
	 * Computed once when the class loads, through IMUiKit.getContext(), so that context must be
	 * available before this class is first used; getDimension returns pixels, which the cast
	 * truncates to an int.
	 */
	public static final int DEFAULT_AVATAR_THUMB_SIZE = (int) IMUiKit.getContext().getResources()
			.getDimension(R.dimen.avatar_max_size);// 默认缩略图大小

	public static final int DEFAULT_AVATAR_NOTIFICATION_ICON_SIZE = (int) IMUiKit.getContext().getResources()
			.getDimension(R.dimen.avatar_notification_size); // 通知栏头像大小

	public HeadImageView(Context paramContext) {
		super(paramContext);
	}

	public HeadImageView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public HeadImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public void loadBuddyAvatar(FCMessage message) {
		// The placeholder is set before the load starts, so the view shows the default avatar
		// until COSUtils replaces it instead of keeping whatever image it showed before.
		setImageResource(R.drawable.avatar_default);
		String url = message.getFrom_user_head();
		COSUtils.loadSignAvatar(getContext(), url, this);

	}


}
