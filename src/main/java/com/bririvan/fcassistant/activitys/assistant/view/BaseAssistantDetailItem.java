/*
 * Base LinearLayout for assistant detail rows that holds one optional refresh callback, which
 * subclasses invoke after an edit.
 */
package com.bririvan.fcassistant.activitys.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseAssistantDetailItem extends LinearLayout {


	/**
	 * Null until setRefreashLisener is called, so subclasses check it before calling onRefresh.
	 */
	protected RefreashLisener refreashLisener;

	public BaseAssistantDetailItem(Context context) {
		super(context);
	}

	public BaseAssistantDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseAssistantDetailItem(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRefreashLisener(RefreashLisener lisener){
		this.refreashLisener = lisener;
	}
	
	public interface RefreashLisener{
		void onRefresh();
	}

}
