/*
 * Builds one row view for a single diameter class of logs. It fills the diameter, count, volume,
 * unit-price and subtotal cells from a FCCalculatorDetailData and copies the same values into a
 * CalculatorHistoryDetailNew. All totals are computed once in the constructor. Getters expose
 * those totals and the history record to the owner. Tapping a cell shows its value as a toast.
 * Tapping the unit price opens an edit dialog whose completion calls the refresh listener held by
 * BaseAssistantDetailItem.
 */
package com.bririvan.fcassistant.activitys.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.assistant.bean.FCCalculatorDetailData;
import com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryDetailNew;
import com.bririvan.fcassistant.util.BigUtil;

public class AssistantDiameterItem extends BaseAssistantDetailItem {

	private final Context mContext;
	private CalculatorHistoryDetailNew history_detailNew;
	private TextView tv_diameter;
	private TextView tv_count;
	private TextView tv_volume;
	private TextView tv_unit_price;
	private TextView tv_total_price;
	/**
	 * Row totals are set only in the constructor and stay 0 when data is null. total_price also
	 * stays 0 when the unit price is 0.
	 */
	private double total_volume;
	private double total_price;
	private int total_count;
	private final FCCalculatorDetailData mData;
	
	public AssistantDiameterItem(Context context, FCCalculatorDetailData data,String shou_liao_dan_id,String companyId,String adminId) {
		this(context,null,data,shou_liao_dan_id,companyId,adminId);
	}
	
	public AssistantDiameterItem(Context context, AttributeSet attrs,FCCalculatorDetailData data,String shou_liao_dan_id,String companyId,String adminId) {
		this(context, attrs, 0,data,shou_liao_dan_id,companyId,adminId);
	}
	
	public AssistantDiameterItem(Context context, AttributeSet attrs, int defStyle,final FCCalculatorDetailData data,final String shou_liao_dan_id,final String companyId,final String adminId) {
		super(context, attrs,defStyle);
		mContext = context;
		mData = data;
		// The history record starts with no id, and its price fields are written at the end, once
		// total_price is settled.
		history_detailNew = new CalculatorHistoryDetailNew();
		history_detailNew.setId(null);
		history_detailNew.setTree_type(data.getTreeType());
		history_detailNew.setLength(data.getLength());
		history_detailNew.setDengji(data.getDengji());
		history_detailNew.setDiameter(data.getDiameter());
		history_detailNew.setCount(data.getCount());
		// The history record keeps the no-argument volume, while the volume cell uses the company
		// and admin variant at 83.
		history_detailNew.setVolume(data.getTotal_volume());
		
		// Inflating with this as root attaches the layout's views as children of this
		// LinearLayout.
		View view = View.inflate(context, R.layout.view_item_calculaor_detail_diameter, this);

		tv_diameter = (TextView) view.findViewById(R.id.tv_diameter);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		tv_volume = (TextView) view.findViewById(R.id.tv_volume);
		tv_unit_price = (TextView) view.findViewById(R.id.tv_unit_price);
		tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);

		total_count = 0;
		total_volume = 0;
		total_price = 0;
		if (data != null) {
			
			tv_diameter.setText(String.valueOf(data.getDiameter()));
			tv_diameter.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String message = "径级：" + String.valueOf(data.getDiameter());
					toastShort(message);
				}
			});
			tv_count.setText(String.valueOf(data.getCount()));
			tv_count.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toastShort("数量：" + data.getCount()+"件");
				}
			});
			// The toast at 89 prints this raw double, while the cell shows the BigUtil-formatted
			// value.
			total_volume = data.getTotal_volume(companyId,adminId);
			tv_volume.setText(BigUtil.valueOf(total_volume));
			tv_volume.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toastShort("材积：" + total_volume +"m³");
				}
			});
			total_count = data.getCount();
			
			tv_unit_price.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The dialog receives the current price and unit. This row never redraws
					// itself after an edit and depends on onEdited calling the refresh listener,
					// if one is set.
					YuanmuPriceUtils.showAssistantEditYuanMuPriceDialog(mContext, shou_liao_dan_id,mData.getTreeType(),mData.getLength(),mData.getDengji(),mData.getDiameter(),data.getUnit_price(),data.getUnit_price_unit(), new YuanmuPriceUtils.EditYuanMuPriceDialogCallBack() {
						
						@Override
						public void onEdited() {
							if(refreashLisener!=null){
								refreashLisener.onRefresh();
							}
						}
					});
				}
			});
			
			// A unit price of 0 counts as unset: the cell gets the edit background and empty text,
			// and the subtotal shows "0".
			if(data.getUnit_price() != 0){
				tv_unit_price.setBackgroundResource(R.drawable.transparent);
				// For "元/m³" only the number is shown. Any other unit is appended after it.
				if("元/m³".equals(data.getUnit_price_unit())){
					tv_unit_price.setText(BigUtil.valueOf(data.getUnit_price()));
				} else {
					tv_unit_price.setText(BigUtil.valueOf(data.getUnit_price())+data.getUnit_price_unit());
				}
				
				// The subtotal depends on price, unit, volume, count and length; how the unit
				// selects among these is decided inside YuanmuPriceUtils.
				total_price = YuanmuPriceUtils.getYuanmuTotalPrice(
						new YuanmuPriceUtils.YuanmuUnitPrice(data.getUnit_price(),data.getUnit_price_unit()), 
						total_volume, 
						total_count, 
						data.getLength());
				
				// The cast truncates toward zero, so 123.9 becomes 123.0 before display and
				// storage.
				if(SystemConfig.isXiaojiShequ()){
					total_price = (long)total_price;
				}
				
				tv_total_price.setText(BigUtil.valueOf(total_price));
			}else{
				tv_unit_price.setBackgroundResource(R.drawable.text_bg_edit);
				tv_unit_price.setText("");
				tv_total_price.setText("0");
			}
			
			tv_total_price.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This reads the displayed text, so the toast shows the formatted (and
					// possibly truncated) subtotal.
					String message = "小计：" + tv_total_price.getText().toString() + "元";
					toastShort(message);
				}
			});
		}
		
		history_detailNew.setUnit_price(data.getUnit_price());
		history_detailNew.setUnit_price_unit(data.getUnit_price_unit());
		history_detailNew.setTotal_price(total_price);
	}

	public double getTotal_volume() {
		return total_volume;
	}

	public double getTotal_price() {
		return total_price;
	}

	public int getTotal_count() {
		return total_count;
	}
	
	private void toastShort(String message){
		// The toast uses the application-wide App.app context, not the row's mContext.
		Toast.makeText(App.app, message, Toast.LENGTH_SHORT).show();
	}
	
	public CalculatorHistoryDetailNew getCalculatorHistoryDetail(){
		return this.history_detailNew;
	}
	
	/**
	 * Returns 0 when no data was supplied.
	 */
	public double getUnit_ptice(){
		double unit_price = 0;
		if(mData != null){
			unit_price = mData.getUnit_price();
		}
		return unit_price;
	}
	
	public String getUnit_ptice_unit(){
		// "元/m³" is returned only when mData is null; otherwise the data's own unit is returned.
		String unit_ptice_unit = "元/m³";
		if(mData != null){
			unit_ptice_unit = mData.getUnit_price_unit();
		}
		return unit_ptice_unit;
	}

}
