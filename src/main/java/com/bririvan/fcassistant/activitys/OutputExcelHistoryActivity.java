/*
 * Lists the files in the Excel cache directory and lets the user open, delete or share them. The
 * adapter has a normal mode, where tapping a row opens its file, and a select mode, entered by a
 * long press, where row checkboxes collect files for the title-bar menu. The activity and adapter
 * share one file list: initData clears and refills it in place, then resets the adapter to normal
 * mode. setMode always empties the selection and updates the title and the menu's visibility. The
 * back key leaves select mode before it closes the screen.
 */
package com.bririvan.fcassistant.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.FileUtil;
import com.bririvan.fcassistant.util.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史导出
 */
public class OutputExcelHistoryActivity extends BaseTitleActivity {

    //菜单
    private TitleMenu mMenuButtonRight;

    /**
     * Assigned by the generated OutputExcelHistoryActivity_ViewBinding, not by code in this class.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * The same list object is handed to the adapter as mDatas, so initData must change it in place
     * (clear then add) and never replace it, or the adapter would keep showing the old list.
     */
    private ArrayList<File> datas = new ArrayList<>();

    private OutputExcelHistoryAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史导出");
        //标题右侧菜单按钮
        mMenuButtonRight = new TitleMenu(this);
        mMenuButtonRight.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> list = new ArrayList<>();
        // The ids given here are the ones the click switch below compares against item.menu_id; a
        // new entry needs a matching case or its click does nothing.
        list.add(new TitleMenuItem(R.id.menu_delete, R.drawable.icon_del_w, "删除"));
        list.add(new TitleMenuItem(R.id.menu_share_excel, R.drawable.ic_share, "发送"));
        mMenuButtonRight.setMenus(list);
        addMenuButtonRight(mMenuButtonRight, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                switch (item.menu_id) {
                    case R.id.menu_delete:
                        new AlertDialog.Builder(OutputExcelHistoryActivity.this)
                                .setTitle("提示")
                                .setMessage("是否要删除选中的文件？")
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This is the adapter's live selection list, not a copy;
                                        // initData below calls setMode, which clears it after the
                                        // files are deleted.
                                        List<File> select = adapter.getSelect();
                                        if (select != null && select.size() != 0) {
                                            for (File file : select) {
                                                try {
                                                    // The boolean from delete() is not checked, but
                                                    // initData rereads the directory, so any file that
                                                    // is still there shows up again in the list.
                                                    file.delete();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        // Runs even when nothing was selected, so confirming
                                        // always reloads the list and returns to normal mode.
                                        initData();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                        break;
                    case R.id.menu_share_excel:
                        // The dialog is not cancelable, so only one of its three buttons closes
                        // it.
                        new AlertDialog.Builder(OutputExcelHistoryActivity.this)
                                .setTitle("发送到好友")
                                .setCancelable(false)
                                .setMessage("发送收料单到微信或QQ")
                                .setNegativeButton("发送到QQ", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        List<File> select = adapter.getSelect();
                                        // An empty selection shows a toast and returns, keeping
                                        // select mode and the dialog's effect limited to the
                                        // message.
                                        if (select == null || select.size() == 0) {
                                            toastShort("请选择要发送的文件");
                                            return;
                                        }
                                        // The multi-file send takes absolute path strings, so each
                                        // selected File is converted; if no path could be
                                        // collected the send is skipped and a failure toast is
                                        // shown.
                                        List<String> list = new ArrayList<>();
                                        for (File file : select) {
                                            try {
                                                list.add(file.getAbsolutePath());
                                            } catch (Exception e) {
                                            }
                                        }
                                        if (list.size() != 0) {
                                            ShareUtil.sendExcelsToQQ(OutputExcelHistoryActivity.this, list);
                                            // Going back to normal mode also clears the selection,
                                            // so the next send starts from an empty selection.
                                            adapter.setMode(OutputExcelHistoryAdapter.MODE_NORMAL);
                                        } else {
                                            toastShort("发送失败");
                                        }
                                    }
                                })
                                .setPositiveButton("发送到微信", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        List<File> select = adapter.getSelect();
                                        if (select == null || select.size() == 0) {
                                            toastShort("请选择要发送的文件");
                                            return;
                                        }
                                        // This target takes one file per send: with two files
                                        // selected the toast is shown and the selection is kept so
                                        // the user can deselect one.
                                        if (select.size() > 1) {
                                            toastShort("由于微信的限制，一次只能选择发送一个文件");
                                            return;
                                        }
                                        ShareUtil.sendExcelToWeiXinFriend(OutputExcelHistoryActivity.this, select.get(0));
                                        adapter.setMode(OutputExcelHistoryAdapter.MODE_NORMAL);
                                    }
                                })
                                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                        break;
                }
            }
        });
        // Hidden until select mode; resetTitleButtonRight is the only place that shows it again.
        mMenuButtonRight.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        adapter = new OutputExcelHistoryAdapter(datas);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // In select mode the back key only leaves select mode, which clears the selection; a
        // second press closes the activity.
        if (adapter.getCurrentMode() == OutputExcelHistoryAdapter.MODE_SELECT) {
            //选择模式 返回 回到普通模式
            adapter.setMode(OutputExcelHistoryAdapter.MODE_NORMAL);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Cleared first so repeated calls never duplicate entries; rows appear in whatever order
        // listFiles returns, with no sorting.
        datas.clear();
        File file = new File(FileUtil.getExcelCachePath());
        // If the cache directory is missing or is not a directory, the list stays empty and the
        // view shows no rows.
        if (file.exists() && file.isDirectory()) {
            for (File temp : file.listFiles()) {
                if (temp != null && temp.exists()) {
                    datas.add(temp);
                }
            }
        }
        // Resets to normal mode after every reload, which also drops any selection that pointed at
        // files from the previous listing.
        adapter.setMode(OutputExcelHistoryAdapter.MODE_NORMAL);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_output_excel_history;
    }

    /**
     * An inner (non-static) class so it can call the activity's setTitle and reach
     * mMenuButtonRight and the activity context.
     */
    public class OutputExcelHistoryAdapter extends RecyclerView.Adapter<OutputExcelHistoryAdapter.OutputExcelHistoryHolder>
            implements View.OnLongClickListener, View.OnClickListener {

        public static final int MODE_NORMAL = 1;
        public static final int MODE_SELECT = 2;

        /**
         * Either MODE_NORMAL or MODE_SELECT; it decides checkbox visibility in onBindViewHolder
         * and what a row click or long press does.
         */
        private int current_mode = MODE_NORMAL;

        private final ArrayList<File> mDatas;

        /**
         * Membership checks and removal use File.equals, which compares paths, so a File from
         * mDatas matches itself after the view is rebound.
         */
        private final List<File> select = new ArrayList<>();

        public OutputExcelHistoryAdapter(ArrayList<File> datas) {
            this.mDatas = datas;
        }

        /**
         * The selection is cleared on every call, even when the mode does not change, and the
         * whole list is rebound so the checkboxes appear or disappear.
         */
        public void setMode(int mode) {
            this.current_mode = mode;
            select.clear();
            resetTitleButtonRight();
            notifyDataSetChanged();
        }

        public int getCurrentMode() {
            return this.current_mode;
        }

        /**
         * The title carries the selection count: with 3 files checked it reads 历史导出（选中3）, and the
         * menu becomes visible even when the count is 0.
         */
        private void resetTitleButtonRight() {
            if (getCurrentMode() == MODE_SELECT) {
                setTitle(String.format("历史导出（选中%d）", select.size()));
                mMenuButtonRight.setVisibility(View.VISIBLE);
            } else {
                mMenuButtonRight.setVisibility(View.GONE);
                setTitle("历史导出");
            }
        }

        @Override
        public OutputExcelHistoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(OutputExcelHistoryActivity.this)
                    .inflate(R.layout.item_output_excel_history, viewGroup, false);
            // One adapter instance listens to every row; the row's file is recovered from the view
            // tag that onBindViewHolder sets.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            return new OutputExcelHistoryHolder(view);
        }

        @Override
        public void onBindViewHolder(OutputExcelHistoryHolder outputExcelHistoryHolder, int i) {
            final File item = mDatas.get(i);
            outputExcelHistoryHolder.iv_head.setImageResource(R.drawable.icon_excel);
            outputExcelHistoryHolder.tv_name.setText(item.getName());
            outputExcelHistoryHolder.tv_time.setText(DateUtil.getDateStr(item.lastModified(), "yyyy-MM-dd HH:mm:ss"));
            // onClick reads this tag to know which file the tapped row shows.
            outputExcelHistoryHolder.itemView.setTag(item);

            // The listener is cleared before setChecked because a recycled holder still carries
            // the listener bound to its previous file, which would otherwise add or remove that
            // file when the box state is reset.
            outputExcelHistoryHolder.checkbox.setOnCheckedChangeListener(null);
            outputExcelHistoryHolder.checkbox.setChecked(hasChecked(item));

            // In normal mode the checkbox is hidden and keeps no listener, so selection can only
            // change in select mode.
            if (getCurrentMode() == MODE_NORMAL) {
                outputExcelHistoryHolder.checkbox.setVisibility(View.GONE);
            } else {
                outputExcelHistoryHolder.checkbox.setVisibility(View.VISIBLE);
                outputExcelHistoryHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Guards against duplicates, since rebinding a checked row calls
                            // setChecked(true) again.
                            if (!hasChecked(item)) {
                                select.add(item);
                            }
                        } else {
                            select.remove(item);
                        }
                        // Rebinds all rows and refreshes the count in the title after each toggle.
                        notifyDataSetChanged();
                        resetTitleButtonRight();
                    }
                });
            }
        }

        private boolean hasChecked(File file) {
            return select.contains(file);
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, returning 0 rows.
            if (mDatas != null) {
                return mDatas.size();
            }
            return 0;
        }


        /**
         * A long press only switches normal to select mode and consumes the event; in select mode
         * it returns false so the event is not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (getCurrentMode() == MODE_NORMAL) {
                setMode(MODE_SELECT);
                return true;
            }
            return false;
        }

        /**
         * In select mode a row tap leaves select mode and clears the selection rather than
         * toggling that row; only the checkbox changes the selection.
         */
        @Override
        public void onClick(View v) {
            if (getCurrentMode() == MODE_SELECT) {
                setMode(MODE_NORMAL);
            } else {
                Object tag = v.getTag();
                if (tag != null) {
                    File f = (File) tag;
                    FileUtil.openExcelFile(OutputExcelHistoryActivity.this, f.getAbsolutePath());
                }
            }
        }

        /**
         * Returns the adapter's own list, so callers see later changes, including the clear done
         * by setMode.
         */
        public List<File> getSelect() {
            return select;
        }

        /**
         * Its fields are filled by the generated binding class that ButterKnife.bind finds for
         * this holder.
         */
        public class OutputExcelHistoryHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.tv_time)
            TextView tv_time;
            @BindView(R.id.iv_head)
            ImageView iv_head;
            @BindView(R.id.checkbox)
            CheckBox checkbox;

            public OutputExcelHistoryHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }

}
