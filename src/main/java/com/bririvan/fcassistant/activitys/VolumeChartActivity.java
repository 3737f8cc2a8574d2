/*
 * Shows a log volume table for the currently selected standard in an ExcelPanel. The panel is
 * filled by CaiJiAdapter from row titles, column titles and cells that VolumeChartUtils computes
 * for the saved l and d ranges. initView creates the empty lists, the adapter and the title-bar
 * menu. initData clears those lists and refills them in its async callback, and it runs again
 * after the settings dialog is confirmed. Export asks for its own ranges, writes a file through
 * ExcelUtils and offers to send it to QQ or WeChat; choosing either sets clickShare, so the next
 * onResume shows one interstitial ad.
 */
package com.bririvan.fcassistant.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import cn.zhouchaoyuan.excelpanel.ExcelPanel;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.ad.controller.DetailController;
import com.bririvan.fcassistant.ad.qq.TEInteractionAd;
import com.bririvan.fcassistant.ad.tt.ExpressHalfInteractionAd;
import com.bririvan.fcassistant.ad.tt.TTBannerAd;
import com.bririvan.fcassistant.adapter.CaiJiAdapter;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.dialog.VolumeChartSettingDialog;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.ExcelUtils;
import com.bririvan.fcassistant.util.ShareUtil;
import com.bririvan.fcassistant.util.VolumeChartUtils;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VolumeChartActivity extends BaseTitleActivity {

    @BindView(R.id.content_container)
    ExcelPanel excelPanel;
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;

    /**
     * Holds the adapter's data; setAllData always receives these same three list objects, which
     * initData empties and refills in place.
     */
    private CaiJiAdapter adapter;
    private List<String> rowTitles;
    private List<String> colTitles;
    private List<List<String>> cells;
    private TEInteractionAd teInteractionAd;
    private ExpressHalfInteractionAd expressHalfInteractionAd;
    private TTBannerAd ttBannerAd;
    /**
     * Name of the selected standard, read once in initView; it is used in the title and in the
     * share prompt.
     */
    private String biaozhun;
    private VolumeChartSettingDialog settingDialog;


    @Override
    protected void initView() {
        super.initView();
        // The banner is created only when ads are enabled, so ttBannerAd can stay null; onDestroy
        // checks for that.
        if (AdUtils.isShowAd()) {
            ttBannerAd = new TTBannerAd(this, "YOUR_TT_BANNER_AD_ID", fl_ad_content);
            ttBannerAd.loadBannerAd_600_90();
        }
        biaozhun = BiaozhunUtils.getCurrentSelectBiaozhunName();
        setTitle("材积表-" + biaozhun);

        rowTitles = new ArrayList<>();
        colTitles = new ArrayList<>();
        cells = new ArrayList<>();
        adapter = new CaiJiAdapter(this);
        excelPanel.setAdapter(adapter);


        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItem = new ArrayList<>();
        menuItem.add(new TitleMenuItem(R.id.menu_setting, R.drawable.ic_set, "设置"));
        menuItem.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "导出"));

        titleMenu.setMenus(menuItem);
        // Menu items are matched by menu_id: menu_setting opens the display settings and
        // menu_share_excel opens the export dialog.
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id) {
                    case R.id.menu_setting:
                        showSettingDialog();
                        break;
                    case R.id.menu_share_excel:
                        showOutputDialog();
                        break;
                }
            }
        });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_volume_chart;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // clickShare is true only after a share button was pressed, so returning from QQ or WeChat
        // shows one ad. It is reset first so that later resumes show nothing.
        if (clickShare) {
            clickShare = false;
            if (AdUtils.isShowAd()) {
                // Ad type 2 selects the TEInteractionAd; any other value selects the
                // ExpressHalfInteractionAd. Any earlier instance of that kind is destroyed before
                // it is replaced.
                if (new DetailController().getShowAdType() == 2) {
                    if (teInteractionAd != null) {
                        teInteractionAd.onDestroy();
                    }
                    teInteractionAd = new TEInteractionAd(this, "YOUR_GDT_INTERACTION_AD_ID");
                    teInteractionAd.loadAndShow();
                } else {
                    if (expressHalfInteractionAd != null) {
                        expressHalfInteractionAd.onDestroy();
                    }
                    expressHalfInteractionAd = new ExpressHalfInteractionAd(this, "YOUR_TT_INTERACTION_AD_ID");
                    expressHalfInteractionAd.loadAdAndShow();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases each of the three ads that was created; any that stayed null are skipped.
        super.onDestroy();
        if (expressHalfInteractionAd != null) {
            expressHalfInteractionAd.onDestroy();
        }
        if (teInteractionAd != null) {
            teInteractionAd.onDestroy();
        }
        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }

    /**
     * 显示设置对话框
     */
    private void showSettingDialog() {
        // The dialog is built once and then reused, so the saved defaults are read only the first
        // time it opens. Confirming saves the four values and calls initData to rebuild the table.
        if (settingDialog == null) {
            settingDialog = new VolumeChartSettingDialog(this);
            settingDialog.setTitle("显示设置");
            VolumeChartUtils.DefVolumeChartValue def = VolumeChartUtils.getDefVolumeChartValue();
            settingDialog.setDef_l_start(String.valueOf(def.getStart_l()));
            settingDialog.setDef_l_end(String.valueOf(def.getEnd_l()));
            settingDialog.setDef_d_start(String.valueOf(def.getStart_d()));
            settingDialog.setDef_d_end(String.valueOf(def.getEnd_d()));

            settingDialog.setOnPositiveButtonClickListener(new VolumeChartSettingDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick(double start_l, double end_l, int start_d, int end_d) {
                    //保存设置
                    VolumeChartUtils.setDefVolumeChartValue(start_l, end_l, start_d, end_d);
                    //刷新页面
                    initData();

                }
            });
        }
        settingDialog.show();
    }

    private void showOutputDialog() {
        // Builds a fresh dialog on every export, with fixed defaults (l 1 to 10, d 4 to 100) that
        // ignore the saved chart settings; the ranges chosen here are never saved.
        VolumeChartSettingDialog outputSettingDialog = new VolumeChartSettingDialog(this);
        outputSettingDialog.setTitle("导出材积表");
        outputSettingDialog.setDef_l_start("1");
        outputSettingDialog.setDef_l_end("10");
        outputSettingDialog.setDef_d_start("4");
        outputSettingDialog.setDef_d_end("100");
        outputSettingDialog.setOnPositiveButtonClickListener(new VolumeChartSettingDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(final double start_l, final double end_l, final int start_d, final int end_d) {
                // The waiting dialog cannot be cancelled while the file is written, and becomes
                // cancellable again once onResult arrives.
                final Dialog waitingDialog = showWaitingDialog();
                waitingDialog.setCancelable(false);

                ExcelUtils.exportExcel(start_l, end_l, start_d, end_d, new ExcelUtils.CallBack() {
                    @Override
                    public void onResult(final File file) {
                        dismissWaitingDialog();
                        waitingDialog.setCancelable(true);
                        // A null file means the export failed, so only a toast is shown.
                        if (file != null) {
                            toastLong("导出成功:" + file.getAbsolutePath());
                            new AlertDialog.Builder(VolumeChartActivity.this)
                                    .setTitle("发送到好友")
                                    .setCancelable(false)
                                    .setMessage("发送原木材积表" + biaozhun + ".xls到微信或QQ")
                                    .setNegativeButton("发送到QQ", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The flag is set before the share screen opens, so
                                            // the onResume that follows the return shows the
                                            // interstitial ad.
                                            clickShare = true;
                                            ShareUtil.sendExcelToQQForResult(VolumeChartActivity.this, file.getAbsolutePath(), SHARE_REQUEST_CODE);
                                        }
                                    })
                                    .setPositiveButton("发送到微信", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            clickShare = true;
                                            ShareUtil.sendExcelToWeiXinFriendForResult(VolumeChartActivity.this, file, SHARE_REQUEST_CODE);
                                        }
                                    })
                                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        } else {
                            toastShort("导出失败");
                        }
                    }
                });
            }
        });
        outputSettingDialog.show();
    }

    @Override
    protected void initData() {
        // Each inner row list is emptied before the outer list is cleared, so the adapter, which
        // holds these same lists, sees no stale rows while reloading.
        rowTitles.clear();
        colTitles.clear();
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).clear();
        }
        cells.clear();
        // The waiting dialog is dismissed in both onResult and onError.
        showWaitingDialog();
        VolumeChartUtils.DefVolumeChartValue def = VolumeChartUtils.getDefVolumeChartValue();
        VolumeChartUtils.getVolumeChartDatas(def.getStart_l(), def.getEnd_l(), def.getStart_d(), def.getEnd_d(), new VolumeChartUtils.VolumeChartCallBack() {
            @Override
            public void onResult(List<String> row_titles, List<String> col_titles, List<List<String>> datas) {
                dismissWaitingDialog();

                // The results are copied into the existing lists rather than assigned, keeping the
                // objects the adapter already refers to.
                rowTitles.addAll(row_titles);
                colTitles.addAll(col_titles);
                cells.addAll(datas);
                // The arguments go in the order columns, rows, cells.
                adapter.setAllData(colTitles, rowTitles, cells);
            }

            @Override
            public void onError() {
                dismissWaitingDialog();
            }
        });


    }

    /**
     * Passed to both share helpers; the ad after sharing is driven by clickShare in onResume, not
     * by this request code.
     */
    private static final int SHARE_REQUEST_CODE = 1003;
    private boolean clickShare = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
