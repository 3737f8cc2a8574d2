/*
 * Shows a paged list of the default team's saved timber calculation records from the server, and
 * lets the user open, delete, export or hand them back to a calling screen. Records arrive through
 * loadData into datas and reach the screen through the adapter and convertItem. Two fields, mode
 * and select, hold the shared selection state: the title-bar buttons change them, and each row
 * redraw reads both to show either a delete icon or a check mark. Selected records go to
 * shareDatas for spreadsheet export, to deleteWithOutCheck one request at a time, or back to the
 * caller as JSON when is_for_result is set.
 */
package com.bririvan.fcassistant.activitys.team.activity.ym;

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
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailInfo;
import com.bririvan.fcassistant.activitys.team.bean.TeamYmDetailItem;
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
import com.bririvan.fcassistant.http.entry.team.YmDetailInfo;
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

public class TeamYmHistoryListActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    protected RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    protected EmptyView empty_view;
    protected CommAdapter<YmDetailInfo> adapter;
    protected ArrayList<YmDetailInfo> datas;
    /**
     * When true the screen acts as a picker: it adds no export or delete title buttons, and
     * tapping a row returns that record instead of opening it.
     */
    boolean is_for_result;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Read here rather than in initView because initView decides from it which title buttons
        // to create.
        is_for_result = getIntent().getBooleanExtra("is_for_result", false);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("原木计算列表");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(linearLayoutManager);
        datas = new ArrayList<>();
        adapter = new CommAdapter<YmDetailInfo>(this, datas, R.layout.item_team_history_list) {
            @Override
            public void convert(CommViewHolder commViewHolder, YmDetailInfo item, int position, int viewType) {
                // Row drawing is delegated to convertItem, which is protected, so a subclass can
                // replace it.
                convertItem(commViewHolder, item, position, viewType);
            }
        };
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setEmptyView(empty_view);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The label given here is overwritten by refreshTitleBt at the end of initView. In normal
        // mode a tap only enters select mode. In select mode the tap chooses between selecting all
        // and clearing by comparing the current label text, so refreshTitleText must keep the
        // label in step with select.
        tv_select = addTextButtonRight("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Picker mode gets a done button that returns the selection. Other screens get export and
        // delete buttons, so iv_delete stays null in picker mode, which is why refreshTitleBt
        // checks it for null.
        if (is_for_result) {
            iv_out = addImageButtonRight(R.drawable.ic_done_white, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public void onClick(View view) {
                    if (select.size() != 0) {
                        shareDatas(select);
                    } else {
                        toastShort("请选择至少一个收料单导出");
                    }
                }
            });
            iv_delete = addImageButtonRight(R.drawable.delete_1f_w, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (select.size() != 0) {
                        deleteSelect(select);
                    } else {
                        toastShort("请选择需要删除的记录");
                    }
                }
            });
        }
        // Leaving select mode does not clear select, so rows checked earlier show as checked again
        // the next time select mode is entered.
        iv_cancel = addImageButtonRight(R.drawable.cancel_w, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = MODE_NORMAL;
                refreshTitleBt();
                adapter.notifyDataSetChanged();
            }
        });
        mode = MODE_NORMAL;
        refreshTitleBt();

    }

    /**
     * Serves both the done button and a single-row tap in picker mode. The list is sent as JSON
     * under "datas_json" with RESULT_OK, and then the screen closes.
     */
    private void setActivityResult(List<YmDetailInfo> data) {
        Intent intent = new Intent();
        intent.putExtra("datas_json", JsonUtil.toJson(data));
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request, and onError rolls it back if the request
        // fails.
        page += 1;
        loadData();
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    private void refreshData() {
        // Setting page back to 1 makes onResponse clear datas before adding, so a pull-to-refresh
        // replaces the list instead of appending to it.
        page = 1;
        loadData();
    }

    private void loadData() {
        super.initData();
        // Asks for the default team's records using the current page number and a page size of 20.
        OkHttpUtils.get().url("https://api.example/fc_app/team/get_team_yms")
                .addParams("team_id", String.valueOf(SystemConfig.getDefTeamId()))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build().execute(new ListCallBack<YmDetailInfo>(this) {
            @Override
            public void onError(HttpError error) {
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page never drops below 1.
                if (page > 1) {
                    page -= 1;
                }
                RefreshUtils.stopRefresh(refreshLayout);
            }

            @Override
            public void onResponse(List<YmDetailInfo> d, int code, String msg) {
                // Only the first page replaces the list; later pages are appended after the rows
                // already loaded.
                if (page == 1) {
                    datas.clear();
                }
                // A null result keeps the current rows, but the view is still refreshed and the
                // refresh indicator is still stopped.
                if (d != null) {
                    datas.addAll(d);
                }
                adapter.notifyDataSetChanged();
                RefreshUtils.stopRefresh(refreshLayout);
                // Whether load-more stays enabled is decided from the page just received.
                RefreshUtils.setEnableLoadMore(refreshLayout, d);
            }
        });
    }


    /**
     * Builds one spreadsheet bean per selected record. Each detail group becomes a table with a
     * label row, numbered content rows and a totals row. Header pairs and overall totals are
     * attached to the bean, and the whole set is handed to the share dialog.
     */
    private void shareDatas(List<YmDetailInfo> select) {
        List<ExcelOutBean> beans = new ArrayList<>();
        for (int i = 0; i < select.size(); i++) {
            YmDetailInfo data = select.get(i);
            ExcelOutBean bean = new ExcelOutBean();
            beans.add(bean);
            List<TeamYmDetailInfo> detialDatas = data.getDetailDatas();
            ArrayList<ExcelOutItemBean> list = new ArrayList<>();
            bean.setItems(list);
            if (detialDatas != null) {
                for (int y = 0; y < detialDatas.size(); y++) {
                    TeamYmDetailInfo detail = detialDatas.get(y);
                    ExcelOutItemBean itemBean = new ExcelOutItemBean();
                    list.add(itemBean);
                    // The table title joins tree type, formatted length and grade, with single
                    // spaces between them.
                    itemBean.setTitle(String.format("%s %s %s", detail.getTree_type(), BigUtil.valueOf(detail.getLength()), detail.getDengji()));
                    itemBean.setLables(new ExcelOutItemBeanItem("序号", "径级(cm)", "数量", "材积(m³)", "单价(元/m³)", "小计(元)"));
                    // The closing row holds the group totals; "/" fills the columns that have no
                    // total.
                    itemBean.setEndlabels(new ExcelOutItemBeanItem("合计", "/", String.valueOf(detail.getTotal_count()), BigUtil.valueOf(detail.getTotal_volume()), "/", BigUtil.valueOf(detail.getTotal_price())));
                    List<TeamYmDetailItem> items = detail.getDatas();
                    List<ExcelOutItemBeanItem> linearbeans = new ArrayList<>();
                    itemBean.setContents(linearbeans);
                    // Rows are numbered from 1 using t + 1, so the third diameter row is labelled
                    // "3".
                    for (int t = 0; t < items.size(); t++) {
                        TeamYmDetailItem item = items.get(t);
                        // The unit-price cell is the formatted price with the unit text appended
                        // straight after it, or "0" when the item has no unit price.
                        ExcelOutItemBeanItem beanItem = new ExcelOutItemBeanItem(String.valueOf(t + 1), String.valueOf(item.getDiameter()),
                                String.valueOf(item.getCount()), BigUtil.valueOf(item.getTotal_volume())
                                , item.getUnit_price() != null ? BigUtil.valueOf(item.getUnit_price().getPrice()) + item.getUnit_price().getUnit() : "0", BigUtil.valueOf(item.getTotal_price()));
                        linearbeans.add(beanItem);
                    }
                }
            }
            ArrayList<KeyValue> titles = new ArrayList<>();
            bean.setTitles(titles);
            // Four fixed header pairs come first, followed by any detail titles from the record in
            // their given order.
            titles.add(new KeyValue("收料名称", data.getDetail_name()));
            titles.add(new KeyValue("计算标准", data.getBiaozhun()));
            titles.add(new KeyValue("创建日期", data.getCreate_time()));
            titles.add(new KeyValue("创建者", TeamUtils.getShowName(data)));
            List<KeyValue> ts = data.getDetailTitles();
            if (ts != null) {
                for (KeyValue title : ts) {
                    titles.add(title);
                }
            }
            ArrayList<KeyValue> totals = new ArrayList<>();
            bean.setTotals(totals);
            List<KeyValue> ss = data.getShowTotals();
            if (ss != null) {
                totals.addAll(ss);
            }
            // The table title comes from the default team name; name, totals and creation time
            // come from the record itself.
            bean.setTable_title(SystemConfig.getDefTeamName());
            bean.setName(data.getDetail_name());
            bean.setTotal_count(String.valueOf(data.getTotal_count()));
            bean.setTotal_volume(BigUtil.valueOf(data.getTotal_volume()));
            bean.setTotal_price(BigUtil.valueOf(data.getTotal_price()));
            bean.setCreate_time(data.getCreate_time());
        }

        // The export title is derived from the current time, and SHARE_REQUEST_CODE is passed so
        // that the result comes back to this activity.
        DialogUtil.shareYuanmuExcelsForResult(this, TitleNoUtils.getDefCalculatorTitle(System.currentTimeMillis()),
                beans, SHARE_REQUEST_CODE);
    }

    /**
     * Asks once for confirmation, then sends a separate delete request for each selected record.
     * Because each request is independent, some may succeed while others show an error dialog.
     */
    private void deleteSelect(List<YmDetailInfo> select) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除选中的记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (YmDetailInfo data : select) {
                            deleteWithOutCheck(data);
                        }
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    private TextView tv_select;
    private AppCompatImageView iv_out;
    private AppCompatImageView iv_cancel;
    private AppCompatImageView iv_delete;
    private static final int MODE_NORMAL = 1;
    private static final int MODE_SELECT = 2;
    private static final int SHARE_REQUEST_CODE = 1001;
    private int mode = MODE_NORMAL;
    /**
     * Holds references to loaded rows. Membership checks use List.contains and remove, so they
     * depend on how YmDetailInfo defines equality.
     */
    private List<YmDetailInfo> select = new ArrayList<>();

    /**
     * Switches the title bar between its two states: normal mode shows only the select label, and
     * select mode also shows cancel, export or done, and delete when that button exists.
     */
    private void refreshTitleBt() {
        if (mode == MODE_NORMAL) {
            tv_select.setText("选择");
            iv_cancel.setVisibility(View.GONE);
            iv_out.setVisibility(View.GONE);
            if (iv_delete != null) {
                iv_delete.setVisibility(View.GONE);
            }
        } else {
            tv_select.setText(getSelectText());
            iv_cancel.setVisibility(View.VISIBLE);
            iv_out.setVisibility(View.VISIBLE);
            if (iv_delete != null) {
                iv_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One-based page number, shared by refreshData, onLoadMore and the callback in loadData.
     */
    int page = 1;

    private void showDelDialog(YmDetailInfo data) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此条记录？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteWithOutCheck(data);
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        dialog.show();
    }

    /**
     * Sends the delete request without asking; showDelDialog and deleteSelect ask for confirmation
     * before calling it.
     */
    private void deleteWithOutCheck(YmDetailInfo data) {
        OkHttpUtils.get().url("https://api.example/fc_app/team/delete_team_ym")
                .addParams("team_ym_id", String.valueOf(data.getTeam_ym_id()))
                .build().execute(new ObjCallBack(this, false, false) {

            @Override
            public void onResponse(Object o, int code, String msg) {
                // Removes the record from the visible list and from the selection.
                datas.remove(data);
                // The record is also dropped from select so that the selection count, and the
                // label based on it, stay correct.
                select.remove(data);
                refreshTitleText();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError error) {
                // On failure the server message is shown with only a dismiss button, and the list
                // is left unchanged.
                AlertDialog dialog = new AlertDialog.Builder(TeamYmHistoryListActivity.this)
                        .setTitle("提示")
                        .setMessage(error.getMsg())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
            }
        });
    }

    /**
     * Fills in one row: creator name, VIP badge, avatar, then either a delete icon or a check mark
     * depending on mode, followed by the summary text and the tap handlers.
     */
    protected void convertItem(CommViewHolder commViewHolder, YmDetailInfo item, int position, int viewType) {
        LinearLayout llContent = (LinearLayout) commViewHolder.getView(R.id.ll_content);
        TextView tvTitle = (TextView) commViewHolder.getView(R.id.tv_title);
        TextView tvDesc = (TextView) commViewHolder.getView(R.id.tv_desc);
        TextView tvDesc4 = (TextView) commViewHolder.getView(R.id.tv_desc4);
        ImageView iv_delete = (ImageView) commViewHolder.getView(R.id.iv_delete);
        ImageView iv_check = (ImageView) commViewHolder.getView(R.id.iv_check);


        TextView tv_user_name = (TextView) commViewHolder.getView(R.id.tv_user_name);
        ImageView iv_user_head = (ImageView) commViewHolder.getView(R.id.iv_user_head);
        ImageView iv_vip = (ImageView) commViewHolder.getView(R.id.iv_vip);
        tv_user_name.setText(TeamUtils.getShowName(item));
        iv_vip.setVisibility(item.isIs_vip() ? View.VISIBLE : View.GONE);
        COSUtils.loadSignAvatar(this, item.getUser_head(), iv_user_head);


        if (mode == MODE_NORMAL) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_check.setVisibility(View.GONE);
            // The team-owner check comes before the picker check, so the owner sees delete icons
            // even in picker mode. Any other user sees them only on their own records.
            if (NewLoginUtils.getUserName().equals(SystemConfig.getDefTeamOwnerUserName())) {
                iv_delete.setVisibility(View.VISIBLE);
            } else if (is_for_result) {
                iv_delete.setVisibility(View.GONE);
            } else if (NewLoginUtils.getUserName().equals(item.getCreate_user_name())) {
                // The creator may delete a record only within one hour of creating it
                Date date = DateUtil.parseDate(item.getCreate_time(), "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    long mills = date.getTime();
                    long now = System.currentTimeMillis();
                    // The limit is 3,600,000 ms. A record created at 10:00:00 still shows its
                    // delete icon at 10:59:59 but loses it at 11:00:01.
                    if (now - mills > 1000L * 60 * 60) {
                        iv_delete.setVisibility(View.GONE);
                    } else {
                        iv_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    // If the creation time cannot be parsed, the delete icon stays visible.
                    iv_delete.setVisibility(View.VISIBLE);
                }
            } else {
                iv_delete.setVisibility(View.GONE);
            }
        } else {
            iv_delete.setVisibility(View.GONE);
            iv_check.setVisibility(View.VISIBLE);
        }
        // The check image is set in both modes, even though it is only visible in select mode, so
        // a recycled row never keeps a stale image.
        if (select.contains(item)) {
            iv_check.setImageResource(R.drawable.check2_full);
        } else {
            iv_check.setImageResource(R.drawable.check2_default);
        }
        tvTitle.setText(item.getDetail_name());

        // The summary joins count, volume, percentage and price, separated by two spaces.
        tvDesc.setText(item.getTotal_count() + "根" + "  " + item.getTotal_volume() + "m³" + "  " + item.getBaifenbi() + "  " + item.getTotal_price() + "元");
        tvDesc4.setText(item.getCreate_time());
        // Listeners are set again on every bind because row views are recycled and must capture
        // the current item.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDelDialog(item);
            }
        });
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picker mode returns this single record at once. Normal mode opens the detail
                // screen by team_ym_id. Select mode toggles the record in select and redraws.
                if (is_for_result) {
                    List<YmDetailInfo> list = new ArrayList<>();
                    list.add(item);
                    setActivityResult(list);
                } else if (mode == MODE_NORMAL) {
                    Intent intent = new Intent(TeamYmHistoryListActivity.this, TeamYmHistoryDetailActivity.class);
                    intent.putExtra("team_ym_id", item.getTeam_ym_id());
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
        });
    }

    private void refreshTitleText() {
        if (mode == MODE_SELECT) {
            // With 3 rows loaded, selecting 2 shows "全选" and selecting 3 shows "取消". With no rows
            // loaded, 0 >= 0 also gives "取消".
            String s = select.size() >= datas.size() ? "取消" : "全选";
            tv_select.setText(s);

        } else {
            tv_select.setText("选择");
        }
    }

    /**
     * Applies the same rule as refreshTitleText and is used when select mode is entered.
     */
    public String getSelectText() {
        if (select.size() >= datas.size()) {
            return "取消";
        } else {
            return "全选";
        }
    }

    /**
     * Only rows already loaded are selected; records on pages not yet fetched are not included.
     */
    public void selectAll() {
        select.clear();
        select.addAll(datas);
        adapter.notifyDataSetChanged();
        refreshTitleText();
    }

    public void cancelAll() {
        select.clear();
        adapter.notifyDataSetChanged();
        refreshTitleText();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_list_team_ym;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
