/*
 * Shows the default team's sawn-timber calculation records as a paged, pull-to-refresh list, and
 * lets the user open, select, export, delete or return them. A mode field switches the screen
 * between normal browsing and multi-select. The title-bar buttons, the row binding and the shared
 * select list all read that field, so each mode change is followed by refreshTitleBt and an
 * adapter refresh. The is_for_result extra turns the screen into a picker that hands chosen
 * records back to its caller as JSON, instead of offering export and deletion. Pages of 20 records
 * are loaded into datas, and the adapter renders them through convertItem.
 */
package com.bririvan.fcassistant.activitys.team.activity.jucai;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.bean.TeamJcDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamJcDetailItem;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.excel.ExcelOutBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBean;
import com.bririvan.fcassistant.bean.excel.ExcelOutItemBeanItem;
import com.bririvan.fcassistant.bean.excel.KeyValue;
import com.bririvan.fcassistant.cache.SystemConfig;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ListCallBack;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.JcDetailInfo;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.RefreshUtils;
import com.bririvan.fcassistant.util.TitleNoUtils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.MyRefreshFooter;
import com.bririvan.fcassistant.view.MyRefreshHeader;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamJcHistoryListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    protected RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    protected EmptyView empty_view;

    /**
     * The adapter renders datas directly. datas is cleared when page 1 arrives and grows with each
     * later page, and successful deletes remove items from it.
     */
    protected CommAdapter<JcDetailInfo> adapter;
    protected ArrayList<JcDetailInfo> datas;

    private TextView tv_select;
    private AppCompatImageView iv_out;
    private AppCompatImageView iv_cancel;
    private AppCompatImageView iv_delete;
    /**
     * In MODE_SELECT rows show check icons instead of delete icons, and a row tap toggles the
     * row's membership in select rather than opening the detail screen.
     */
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SELECT = 2;
    private int mode = MODE_NORMAL;
    /**
     * The export share dialog is started with this request code.
     */
    private static final int SHARE_REQUEST_CODE = 1001;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_list_team_ym;
    }

    /**
     * Holds the records the user has picked, matched through contains and remove. The cancel
     * button leaves this list as it is, so earlier picks are still checked when select mode is
     * entered again.
     */
    private List<JcDetailInfo> select = new ArrayList<>();

    /**
     * One-based index of the last page requested. onLoadMore raises it before loading, refreshData
     * resets it to 1, and a failed load steps it back.
     */
    int page = 1;
    /**
     * When true the screen works as a picker. Rows and the done icon return records, no delete
     * title button is created, and rows of other members get no delete icon.
     */
    boolean is_for_result;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        is_for_result = getIntent().getBooleanExtra("is_for_result", false);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材计算列表");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);

        datas = new ArrayList<>();
        // Row binding is delegated to the protected convertItem, so a subclass can change how rows
        // look.
        adapter = new CommAdapter<JcDetailInfo>(this, datas, R.layout.item_team_history_list) {
            @Override
            public void convert(CommViewHolder holder, JcDetailInfo item, int position, int count) {
                convertItem(holder, item, position, count);
            }
        };

        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setEmptyView(empty_view);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The first tap in normal mode only enters select mode. Later taps select all or clear
        // all, depending on the current label, which refreshTitleText keeps in line with the
        // counts.
        tv_select = addTextButtonRight("全选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode == MODE_NORMAL) {
                    mode = MODE_SELECT;
                    refreshTitleBt();
                    adapter.notifyDataSetChanged();
                } else {
                    if ("全选".equals(tv_select.getText().toString())) {
                        selectAll();
                    } else {
                        cancelAll();
                    }
                }
            }
        });
        // In picker mode the done icon returns the whole selection. Otherwise export and delete
        // icons are added. iv_delete stays null in picker mode, which is why refreshTitleBt checks
        // it before use.
        if (is_for_result) {
            iv_out = addImageButtonRight(R.drawable.ic_done_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select.size() != 0) {
                        setActivityResult(select);
                    } else {
                        toastShort("请选择至少一个收料单");
                    }
                }
            });
        } else {
            iv_out = addImageButtonRight(R.drawable.send_w, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select.size() != 0) {
                        shareDatas(select);
                    } else {
                        toastShort("请选择至少一个收料单导出");
                    }
                }
            });
            iv_delete = addImageButtonRight(R.drawable.delete_1f_w, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (select.size() != 0) {
                        deleteSelect(select);
                    } else {
                        toastShort("请选择需要删除的记录");
                    }
                }
            });
        }

        // Returns to normal mode and hides the select-mode icons. The selection itself is kept.
        iv_cancel = addImageButtonRight(R.drawable.cancel_w, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = MODE_NORMAL;
                refreshTitleBt();
                adapter.notifyDataSetChanged();
            }
        });

        // Starting in normal mode hides the cancel, done/export and delete icons until the select
        // button is pressed.
        mode = MODE_NORMAL;
        refreshTitleBt();
    }

    /**
     * Serialises the records with JsonUtil under "datas_json", reports RESULT_OK and closes the
     * screen. The done icon passes the full selection here, and a row tap in picker mode passes a
     * one-item list.
     */
    private void setActivityResult(List<JcDetailInfo> select) {
        Intent intent = new Intent();
        intent.putExtra("datas_json", JsonUtil.toJson(select));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request. If the request fails, onError lowers it again so
        // the same page is asked for on the next pull.
        page++;
        loadData();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    /**
     * Resetting page to 1 makes onResponse clear datas before adding, so a refresh replaces the
     * rows instead of appending.
     */
    private void refreshData() {
        page = 1;
        loadData();
    }

    private void loadData() {
        super.initData();
        // Requests one page for the team id held in SystemConfig, sending page and a count of 20
        // as query parameters.
        OkHttpUtils.get()
                .url("https://app.sawmill.example/fc_app/team/get_team_jcs")
                .addParams("team_id", String.valueOf(SystemConfig.getDefTeamId()))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build().execute(new ListCallBack<JcDetailInfo>(this) {
                    @Override
                    public void onError(HttpError error) {
                        // On failure the refresh animation stops and a later page steps back so it
                        // is requested again. Rows already loaded stay.
                        if (page > 1) {
                            page--;
                        }
                        RefreshUtils.stopRefresh(refreshLayout);
                    }

                    @Override
                    public void onResponse(List<JcDetailInfo> list, int id, String msg) {
                        // Only the first page clears the list. Later pages append, so after two
                        // full pages of 20, datas holds 40 rows. A null list adds nothing but
                        // still ends the refresh.
                        if (page == 1) {
                            datas.clear();
                        }
                        if (list != null) {
                            datas.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        RefreshUtils.stopRefresh(refreshLayout);
                        // RefreshUtils decides from the returned list whether load-more stays
                        // enabled.
                        RefreshUtils.setEnableLoadMore(refreshLayout, list);
                    }
                });
    }

    /**
     * Converts each selected record into one ExcelOutBean for export. Each length group in the
     * record's detail data becomes one table, with a header row, numbered content rows and a
     * totals row. The record's name, time, creator, extra titles and totals fill the bean's title
     * and total sections.
     */
    private void shareDatas(List<JcDetailInfo> select) {
        List<ExcelOutBean> beans = new ArrayList<>();
        for (int i = 0; i < select.size(); i++) {
            JcDetailInfo field = select.get(i);
            ExcelOutBean bean = new ExcelOutBean();
            beans.add(bean);

            List<TeamJcDetailInfo> tables = field.getDetailDatas();
            ArrayList<ExcelOutItemBean> items = new ArrayList<>();
            bean.setItems(items);
            if (tables != null) {
                for (int j = 0; j < tables.size(); j++) {
                    TeamJcDetailInfo info = tables.get(j);
                    ExcelOutItemBean item = new ExcelOutItemBean();
                    items.add(item);
                    // The table title is the group length formatted by BigUtil.valueOf and
                    // followed by "m". The totals row puts "/" in the spec and unit-price columns,
                    // and the group's count, volume and price sums in the others.
                    item.setTitle(String.format("%sm", BigUtil.valueOf(info.getLength())));
                    item.setLables(new ExcelOutItemBeanItem("序号", "规格(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
                    item.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(info.getTotal_count()), BigUtil.valueOf(info.getTotal_volume()),
                            "/", BigUtil.valueOf(info.getTotal_price())));

                    List<TeamJcDetailItem> contents = info.getDatas();
                    List<ExcelOutItemBeanItem> beanItems = new ArrayList<>();
                    item.setContents(beanItems);
                    // Row numbers start at 1, so the content at k = 0 is labelled "1".
                    for (int k = 0; k < contents.size(); k++) {
                        TeamJcDetailItem content = contents.get(k);
                        beanItems.add(new ExcelOutItemBeanItem(String.valueOf(k + 1), String.valueOf(content.getGuige()), String.valueOf(content.getTotal_count()),
                                BigUtil.valueOf(content.getTotal_volume()), BigUtil.valueOf(content.getUnit_price()), BigUtil.valueOf(content.getTotal_price())));
                    }
                }
            }

            // Title entries go in a fixed order: name, creation time and creator's display name,
            // then any extra titles the record carries, in their own order.
            ArrayList<KeyValue> titles = new ArrayList<>();
            bean.setTitles(titles);
            titles.add(new KeyValue("收料名称", field.getDetail_name()));
            titles.add(new KeyValue("创建日期", field.getCreate_time()));
            titles.add(new KeyValue("创建者", TeamUtils.getShowName(field)));
            List<KeyValue> titleDatas = field.getDetailTitles();
            if (titleDatas != null) {
                for (KeyValue keyValue : titleDatas) {
                    titles.add(keyValue);
                }
            }

            ArrayList<KeyValue> totalList = new ArrayList<>();
            bean.setTotals(totalList);
            List<KeyValue> totalDatas = field.getShowTotals();
            if (totalDatas != null) {
                totalList.addAll(totalDatas);
            }

            // Every exported bean uses the current default team name as its table heading.
            bean.setTable_title(SystemConfig.getDefTeamName());
            bean.setName(field.getDetail_name());
            bean.setTotal_count(String.valueOf(field.getTotal_count()));
            bean.setTotal_volume(BigUtil.valueOf(field.getTotal_volume()));
            bean.setTotal_price(BigUtil.valueOf(field.getTotal_price()));
            bean.setCreate_time(field.getCreate_time());
        }
        // The export title comes from TitleNoUtils using the current time. All selected records go
        // into one share dialog call.
        DialogUtil.shareJucaiExcelsForResult(this, TitleNoUtils.getDefJucaiTitle(System.currentTimeMillis()), beans, SHARE_REQUEST_CODE);
    }

    /**
     * After confirmation, each selected record gets its own delete request. Each success removes
     * only its own record, so records whose request fails stay listed and selected.
     */
    private void deleteSelect(List<JcDetailInfo> select) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("是否要删除选中的记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (JcDetailInfo item : select) {
                            deleteWithOutCheck(item);
                        }
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * In normal mode the text button reads "选择" and all icons are hidden. In select mode its label
     * comes from getSelectText and the icons are shown.
     */
    private void refreshTitleBt() {
        if (mode == MODE_NORMAL) {
            tv_select.setText("选择");
            iv_cancel.setVisibility(View.GONE);
            iv_out.setVisibility(View.GONE);
            if (iv_delete != null) iv_delete.setVisibility(View.GONE);
        } else {
            tv_select.setText(getSelectText());
            iv_cancel.setVisibility(View.VISIBLE);
            iv_out.setVisibility(View.VISIBLE);
            if (iv_delete != null) iv_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirms and deletes the single record whose row delete icon was tapped.
     */
    private void showDelDialog(JcDetailInfo item) {
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("是否要删除此条记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWithOutCheck(item);
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Sends the delete for the record's team_jc_id with no further prompt. On success it drops the
     * item from both datas and select and recomputes the label. On failure the server message is
     * shown in a dialog and the list is left unchanged.
     */
    private void deleteWithOutCheck(JcDetailInfo item) {
        OkHttpUtils.get()
                .url("https://app.sawmill.example/fc_app/team/delete_team_jc")
                .addParams("team_jc_id", String.valueOf(item.getTeam_jc_id()))
                .build().execute(new ObjCallBack(this, false, false) {
                    @Override
                    public void onResponse(Object obj, int id, String msg) {
                        datas.remove(item);
                        select.remove(item);
                        refreshTitleText();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError error) {
                        new AlertDialog.Builder(TeamJcHistoryListActivity.this).setTitle("提示")
                                .setMessage(error.getMsg())
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();
                    }
                });
    }

    /**
     * Binds one row: creator name, VIP badge, avatar, title, totals line and time. It also decides
     * which of the delete and check icons to show from the mode, the user and the record, and
     * wires the row and delete taps.
     */
    protected void convertItem(CommViewHolder holder, final JcDetailInfo item, final int position, int count) {
        LinearLayout ll_content = (LinearLayout) holder.getView(R.id.ll_content);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_desc4 = (TextView) holder.getView(R.id.tv_desc4);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
        ImageView iv_user_head = (ImageView) holder.getView(R.id.iv_user_head);
        ImageView iv_vip = (ImageView) holder.getView(R.id.iv_vip);

        tv_user_name.setText(TeamUtils.getShowName(item));
        iv_vip.setVisibility(item.isIs_vip() ? View.VISIBLE : View.GONE);
        COSUtils.loadSignAvatar(this,item.getUser_head(),iv_user_head);

        // In normal mode the team owner sees a delete icon on every row. Other users see none in
        // picker mode, and otherwise only on their own records within the time limit.
        if (mode == MODE_NORMAL) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_check.setVisibility(View.GONE);

            if (NewLoginUtils.getUserName().equals(SystemConfig.getDefTeamOwnerUserName())) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                if (is_for_result) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    if (NewLoginUtils.getUserName().equals(item.getCreate_user_name())) {
                        // 创建者只能在创建后一小时内删除自己的记录
                        Date date = DateUtil.parseDate(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                        if (date != null) {
                            long timeStamp = date.getTime();
                            long del = System.currentTimeMillis() - timeStamp;
                            // The limit is 3,600,000 ms. A record made 59 minutes ago gives del =
                            // 3,540,000 and keeps its icon, while one made 61 minutes ago gives
                            // 3,660,000 and loses it.
                            if (del > 1000 * 60 * 60) {
                                iv_delete.setVisibility(View.GONE);
                            } else {
                                iv_delete.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // If the creation time cannot be parsed, the creator still gets the
                            // delete icon.
                            iv_delete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_delete.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            iv_delete.setVisibility(View.GONE);
            iv_check.setVisibility(View.VISIBLE);
        }

        // The check image is set in both modes, but iv_check is only visible in select mode.
        if (select.contains(item)) {
            iv_check.setImageResource(R.drawable.check2_full);
        } else {
            iv_check.setImageResource(R.drawable.check2_default);
        }

        tv_title.setText(item.getDetail_name());
        // Joins the raw count, volume and price values with unit suffixes. For example, 12, 1.5
        // and 900 give "12根  1.5m³  900元".
        tv_desc.setText(item.getTotal_count() + "根" + "  " + item.getTotal_volume() + "m³" + "  " + item.getTotal_price() + "元");
        tv_desc4.setText(item.getCreate_time());

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelDialog(item);
            }
        });

        // A row tap in picker mode returns that record alone. In normal mode it opens the detail
        // screen with the record's team_jc_id. In select mode it toggles the record in select and
        // updates the label and the check icons.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_for_result) {
                    // This local list shadows the select field, so returning one tapped record
                    // leaves the shared selection untouched.
                    List<JcDetailInfo> select = new ArrayList<>();
                    select.add(item);
                    setActivityResult(select);
                } else {
                    if (mode == MODE_NORMAL) {
                        Intent intent = new Intent(TeamJcHistoryListActivity.this, TeamJcHistoryDetailActivity.class);
                        intent.putExtra("team_jc_id", item.getTeam_jc_id());
                        startActivity(intent);
                    } else {
                        if (select.contains(item)) {
                            select.remove(item);
                        } else {
                            select.add(item);
                        }
                        refreshTitleText();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Called after every selection change, so the text button offers clearing once everything
     * loaded is picked. It applies the same rule as getSelectText and falls back to "选择" outside
     * select mode.
     */
    private void refreshTitleText() {
        if (mode == MODE_SELECT) {
            String text;
            if (select.size() >= datas.size()) {
                text = "取消";
            } else {
                text = "全选";
            }
            tv_select.setText(text);
        } else {
            tv_select.setText("选择");
        }
    }

    public String getSelectText() {
        // With 20 rows loaded, 20 picked gives "取消" and 19 gives "全选". With no rows loaded, 0 >= 0
        // also gives "取消".
        if (select.size() >= datas.size()) {
            return "取消";
        } else {
            return "全选";
        }
    }

    /**
     * Copies only the rows loaded so far. Pages loaded later are not added to the selection.
     */
    public void selectAll() {
        select.clear();
        select.addAll(datas);
        adapter.notifyDataSetChanged();
        refreshTitleText();
    }

    /**
     * Empties the selection and redraws the rows so every check icon returns to the unchecked
     * image.
     */
    public void cancelAll() {
        select.clear();
        adapter.notifyDataSetChanged();
        refreshTitleText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
