/*
 * Stores and edits the voice announcement mode, one of three integer settings kept through SpTools
 * under VOICE_SETTINGS_KEY. showVoiceSelectDialog lists the three labels in a dialog, and each
 * row's position is also the stored setting value, so picking row i saves i and checks that row's
 * box. A row click, its checkbox and its text each save the setting and close the dialog, but only
 * the row click passes the choice to the SelectDialogCallBack.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * @Description: 语音设置 工具类
 */
public class VoiceUtils {

    public static final int VOICE_SETTINGS_SHORT = 0; // 0 语音播报径级
    public static final int VOICE_SETTINGS_LONG = 1; // 1 语音播报长度+径级
    public static final int VOICE_SETTINGS_NULL = 2; // 2 不使用语音播报
    private static final String VOICE_SETTINGS_KEY = "voice_settings_key3"; // 语音设置的存储键

    /**
     * Label order must match the constants (index 0 is VOICE_SETTINGS_SHORT, 1
     * VOICE_SETTINGS_LONG, 2 VOICE_SETTINGS_NULL), because the list position is what gets saved.
     */
    private static final String[] voices = new String[]{"语音播报径级", "语音播报长度+径级", "不使用语音播报"};
    private static final List<String> voiceSettings = Arrays.asList(voices);

    /**
     * Returns VOICE_SETTINGS_SHORT when nothing has been saved under the key yet.
     */
    public static int getVoiceSetting() {
        return SpTools.getInt(VOICE_SETTINGS_KEY, VOICE_SETTINGS_SHORT);
    }

    /**
     * The value is stored without a range check, and a value outside 0 to 2 leaves every checkbox
     * in the dialog unchecked.
     */
    public static void setVoiceSetting(int voiceSetting) {
        SpTools.setInt(VOICE_SETTINGS_KEY, voiceSetting);
    }

    /**
     * 显示语音设置选择对话框
     * @param mActivity
     * @param callBack
     */
    public static void showVoiceSelectDialog(Activity mActivity, final SelectDialogCallBack callBack) {
        final Dialog dialog = new Dialog(mActivity, R.style.dialog_center_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_select);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000)); // 背景透明
        final ListView listView = (ListView) dialog.findViewById(R.id.lv_list);

        final ListCommAdapter adapter = new ListCommAdapter<String>(mActivity, voiceSettings, R.layout.dialog_list_select_item2) {
            @Override
            public void convert(ListViewHolder holder, String setting) {
                final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
                TextView tvText = (TextView) holder.getView(R.id.tv_text);
                View vLine = holder.getView(R.id.v_line);
                tvText.setText(setting);
                final int pos = holder.getmPosition();
                // Hides the divider under the last row only.
                if (pos == voiceSettings.size() - 1) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
                // The listener is cleared before setChecked so that a reused row view does not
                // fire the listener from its previous binding and save a position while it is
                // being rebound.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(pos == getVoiceSetting());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        setVoiceSetting(pos);
                        // Rebinding all rows makes the newly saved position the only checked box.
                        notifyDataSetChanged();
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
                tvText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setVoiceSetting(pos);
                        notifyDataSetChanged();
                        if (dialog != null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
            }
        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setVoiceSetting(i); // 0 播报径级  1 播报长度+径级  2 不播报
                adapter.notifyDataSetChanged();
                // The callback runs before the dismiss, so the caller receives the dialog while it
                // is still showing.
                if (callBack != null){
                    callBack.onItemClick(dialog, i);
                }
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        listView.setAdapter(adapter);
        dialog.show();
    }

    public interface SelectDialogCallBack {
        void onItemClick(Dialog dialog, int index);
    }
}
