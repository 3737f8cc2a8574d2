/*
 * Hosts two LimuBiaozhunFragment pages, built with newInstance(1) and newInstance(2), in a
 * ViewPager2 whose tabs sit inside the title bar in place of the title text. A title menu offers
 * three actions: sharing one of two Excel templates, picking an Excel file and importing it with
 * ImportLMFExcelDialog, or entering a table by hand with ImportLMFStringDialog. When either dialog
 * reports success, every LimuBiaozhunFragment held by the fragment manager gets onResume called so
 * it can reload its data. The picker launcher is registered in init, so it already exists when the
 * import menu item launches it.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.dialog.ImportLMFExcelDialog;
import com.bririvan.fcassistant.dialog.ImportLMFStringDialog;
import com.bririvan.fcassistant.fragments.LimuBiaozhunFragment;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.ShareUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LimuBiaozhunjiActivity extends BaseTitleActivity {
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;

    /**
     * Asset names of the two templates; the NEW_FILE_PATH constants are built once from the cache
     * path plus these names, and sendToWeiXin checks that path for an existing copy first.
     */
    private static final String FILE_NAME1 = "材积计算器一元立木材积表导入模板.xls";
    private static final String FILE_NAME2 = "材积计算器二元立木材积表导入模板.xls";
    private static final String NEW_FILE_PATH1 = FileUtil.getFileCachePath() + FILE_NAME1;
    private static final String NEW_FILE_PATH2 = FileUtil.getFileCachePath() + FILE_NAME2;

    private TabLayout tablayout;
    private LimuBiaozhunPagerAdapter adapter;
    private ArrayList<LimuBiaozhunFragment> fragments;
    /**
     * Created in init and used only by the import menu item; its callback receives the chosen
     * document's Uri.
     */
    private ActivityResultLauncher<Intent> chooseExcelFileLauncher;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        chooseExcelFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Cancelled picks, other result codes and results without data are ignored, so no
                // import dialog opens.
                if (result != null && result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Uri targetUri = result.getData().getData();
                    // The dialog takes a file path, so the content Uri is turned into one here.
                    String path = PathUtils.getPath(App.app, targetUri);
                    showInputLimuBiaozhunDialog(path);
                }
            }
        });
    }

    /**
     * On success the loop below calls onResume on each LimuBiaozhunFragment directly rather than
     * waiting for a lifecycle change, so both tables refresh at once.
     */
    private void showInputLimuBiaozhunDialog(String excelPath) {
        ImportLMFExcelDialog dialog = new ImportLMFExcelDialog(this);
        dialog.setExcelPath(excelPath);
        dialog.setInputCallback(new ImportLMFExcelDialog.ImportCallback() {
            @Override
            public void onSuccess() {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof LimuBiaozhunFragment) {
                        fragment.onResume();
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void initView() {
        super.initView();

        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItemList = new ArrayList<>();
        menuItemList.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "导出模板"));
        menuItemList.add(new TitleMenuItem(R.id.menu_add, R.drawable.ic_add, "模板导入"));
        menuItemList.add(new TitleMenuItem(R.id.menu_edit_save, R.drawable.ic_add, "手动添加"));
        titleMenu.setMenus(menuItemList);
        // Each menu id maps to one action: share templates, import from a file, or add by hand;
        // any other id does nothing.
        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_share_excel:
                        sendMubanToWeiXin();
                        break;
                    case R.id.menu_add:
                        // The picker is launched only from inside this permission check;
                        // onActivityResult at the end hands results to FileUtil for the same
                        // check.
                        FileUtil.checkRequestChooseDocumentPermission(LimuBiaozhunjiActivity.this, () -> {
                            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            // Limits the picker to the .xls MIME type, which matches the two .xls
                            // templates.
                            intent.setType("application/vnd.ms-excel");
                            chooseExcelFileLauncher.launch(intent);
                        });
                        break;
                    case R.id.menu_edit_save:
                        shouDongTianjia();
                        break;
                }
            }
        });

        // Zero width with weight 1 lets the tab strip fill the free space of the title row; it is
        // added at index 0 while the plain title text is hidden.
        View tabView = View.inflate(this, R.layout.view_limu_biaozhun_title_tab, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        tabView.setLayoutParams(params);
        tablayout = tabView.findViewById(R.id.tablayout);
        tv_title.setVisibility(View.GONE);
        ll_title_content.addView(tabView, 0);

        fragments = new ArrayList<>();
        LimuBiaozhunFragment fragment1 = LimuBiaozhunFragment.newInstance(1);
        fragments.add(fragment1);
        LimuBiaozhunFragment fragment2 = LimuBiaozhunFragment.newInstance(2);
        fragments.add(fragment2);
        adapter = new LimuBiaozhunPagerAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 100 is far above the two pages, so the page that is off screen is kept alive
        // and stays in the fragment manager for the refresh loop.
        viewPager.setOffscreenPageLimit(100);
        viewPager.registerOnPageChangeCallback(callback);

        TabLayoutMediator mediator = new TabLayoutMediator(tablayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TextView tabText = new TextView(LimuBiaozhunjiActivity.this);
                // The empty state set matches any state, so it has to come after state_selected: a
                // selected tab is white, every other tab gray.
                int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
                int[] colors = new int[]{Color.WHITE, Color.GRAY};
                ColorStateList stateList = new ColorStateList(states, colors);
                // Position 0 labels the newInstance(1) page; any other position labels the
                // newInstance(2) page, matching the order of fragments.
                if (position == 0) {
                    tabText.setText("一元立木材积表");
                } else {
                    tabText.setText("二元立木材积表");
                }
                tabText.setTextSize(14);
                tabText.setGravity(Gravity.CENTER);
                tabText.setTextColor(stateList);
                tab.setCustomView(tabText);
            }
        });
        mediator.attach();

        adapter.notifyDataSetChanged();
    }

    /**
     * Manual entry uses the same success refresh as the Excel import, but this dialog gets no file
     * path.
     */
    private void shouDongTianjia() {
        ImportLMFStringDialog dialog = new ImportLMFStringDialog(this);
        dialog.setInputCallback(new ImportLMFExcelDialog.ImportCallback() {
            @Override
            public void onSuccess() {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof LimuBiaozhunFragment) {
                        fragment.onResume();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * The negative button shares the first template, the positive button the second, and the
     * neutral button only closes the dialog.
     */
    private void sendMubanToWeiXin() {
        new AlertDialog.Builder(this).setTitle("发送模板到微信").setCancelable(true)
                .setMessage("请按照模板要求填写好自定义材积表，然后保存到手机SD卡中，点击“导入材积表”导入")
                .setNegativeButton("导出一元立木材积表模板", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToWeiXin(FILE_NAME1, NEW_FILE_PATH1);
                    }
                })
                .setPositiveButton("导出二元立木材积表模板", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToWeiXin(FILE_NAME2, NEW_FILE_PATH2);
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Shares the cached copy if it exists; otherwise it first copies the asset to that path. If
     * the copy returns null or no file, nothing is shared and no message is shown.
     */
    private void sendToWeiXin(String fileName, String path) {
        File excel = new File(path);
        if (excel.exists()) {
            ShareUtil.sendExcelToWeiXinFriend(LimuBiaozhunjiActivity.this, excel);
        } else {
            File newFile = FileUtil.copyAssetFileToCache(fileName, path);
            if (newFile != null && newFile.exists()) {
                ShareUtil.sendExcelToWeiXinFriend(LimuBiaozhunjiActivity.this, newFile);
            }
        }
    }


    /**
     * Serves the prebuilt fragment list by position instead of creating new instances, so the
     * pager always shows the same two fragment objects; the item count is the list size, or 0 when
     * the list is null.
     */
    private class LimuBiaozhunPagerAdapter extends FragmentStateAdapter {
        private final ArrayList<LimuBiaozhunFragment> fragments;

        public LimuBiaozhunPagerAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<LimuBiaozhunFragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public LimuBiaozhunFragment createFragment(int position) {
            if (fragments != null && position < fragments.size()) {
                return fragments.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (fragments != null) {
                return fragments.size();
            }
            return 0;
        }
    }

    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            LimuBiaozhunjiActivity.this.onPageSelected(position);
        }
    };

    private void onPageSelected(int position) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_limu_biaozhun;
    }
    /**
     * Each result is also passed to FileUtil, which pairs with
     * checkRequestChooseDocumentPermission used by the import menu item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileUtil.onRequestChooseDocumentPermissionActivityResult(requestCode, resultCode, data);
    }
}
