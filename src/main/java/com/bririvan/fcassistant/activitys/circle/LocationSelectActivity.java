/*
 * Lets the user pick a nearby place, or no place, and returns the choice to the calling activity
 * as string extras. After location permission is granted, an AMap location client takes one valid
 * fix and stores it, then searches points of interest within 1000 metres of it. Each edit of the
 * keyword box reruns that search around the stored coordinates. setSearchApi clears the list,
 * records the new query in mQuery and starts the asynchronous search; onPoiSearched drops answers
 * to older queries and fills the list. Each filled list begins with a sentinel entry titled
 * TITLE_DEF_NONE, which stands for no location.
 */
package com.bririvan.fcassistant.activitys.circle;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.Utils;
import com.bririvan.fcassistant.view.EmptyView;
import com.bririvan.fcassistant.view.RecyclerViewEmptySupport;

import java.util.ArrayList;

public class LocationSelectActivity extends BaseTitleActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;

    @BindView(R.id.et_search_kw)
    EditText et_search_kw;

    @BindView(R.id.iv_search_kw_clear)
    ImageView iv_search_kw_clear;

    @OnClick(R.id.iv_search_kw_clear)
    void clear() {
        et_search_kw.setText("");
        Utils.showSoftInputFromWindow(LocationSelectActivity.this, et_search_kw);
    }

    /**
     * Title of the sentinel row; matching on it hides the row's description and makes a tap return
     * empty extras.
     */
    public static final String TITLE_DEF_NONE = "不显示位置";
    private CommAdapter<PoiItem> adapter;
    private ArrayList<PoiItem> datas;
    /**
     * The most recent query; onPoiSearched compares against it to discard late answers to earlier
     * keywords.
     */
    private PoiSearch.Query mQuery;
    private AMapLocationClient mLocationClient;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_location_select;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("所在位置");
        datas = new ArrayList<>();
        adapter = new CommAdapter<PoiItem>(this, datas, R.layout.item_location_select) {
            @Override
            public void convert(CommViewHolder holder, final PoiItem item, int position, int viewType) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                tv_title.setText(item.getTitle());
                tv_desc.setText(item.getSnippet());
                // The sentinel row has an empty snippet, so its description line is hidden instead
                // of left blank.
                if (TITLE_DEF_NONE.equals(item.getTitle())) {
                    tv_desc.setVisibility(View.GONE);
                } else {
                    tv_desc.setVisibility(View.VISIBLE);
                }
            }
        };

        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                PoiItem item = datas.get(position);
                // The extras use the same keys LocationMapActivity reads; the sentinel sends empty
                // strings for all three, otherwise title and coordinates are turned into strings
                // by concatenation.
                if (TITLE_DEF_NONE.equals(item.getTitle())) {
                    intent.putExtra("location", "");
                    intent.putExtra("longitude", "");
                    intent.putExtra("latitude", "");
                } else {
                    LatLonPoint latLonPoint = item.getLatLonPoint();
                    intent.putExtra("location", "" + item.getTitle());
                    intent.putExtra("longitude", "" + latLonPoint.getLongitude());
                    intent.putExtra("latitude", "" + latLonPoint.getLatitude());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        LinearLayoutManager recyclerParamLayoutMng = new LinearLayoutManager(LocationSelectActivity.this);
        recyclerParamLayoutMng.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(recyclerParamLayoutMng);
        rv_list.setEmptyView(empty_view);

        et_search_kw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String kw = et_search_kw.getText().toString();
                if (TextUtils.isEmpty(kw)) {
                    iv_search_kw_clear.setVisibility(View.GONE);
                } else {
                    iv_search_kw_clear.setVisibility(View.VISIBLE);
                }
                // Every keystroke starts a new search around the stored fix, which is still 0.0,
                // 0.0 if no fix has arrived; answers still in flight for older keywords are
                // dropped by the mQuery check.
                setSearchApi(kw, latitude, longitude);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private double latitude;
    private double longitude;

    @Override
    protected void initData() {
        super.initData();
        // The waiting dialog is dismissed in onPoiSearched, so it stays up until the first search
        // answer comes back.
        showWaitingDialog();
        requestWithMsgDialog("授权木材助手App获取定位权限，选择位置信息",
                new BaseActivity.PermissionCallBack() {
                    @Override
                    public void gotPermissions() {
                        mLocationClient = new AMapLocationClient(getApplicationContext());
                        //声明定位回调监听器
                        final AMapLocationListener mLocationListener = new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation location) {
                                // A null location or a nonzero error code is ignored and the
                                // client keeps running, waiting for the next update.
                                if (location == null
                                        || location.getErrorCode() != 0) {
                                    return;
                                }
                                //获取位置信息
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                // The first good fix runs a search with an empty keyword, listing
                                // nearby places of the chosen types, and updates are then stopped
                                // so only this one fix is used.
                                setSearchApi("", latitude, longitude);
                                mLocationClient.stopAssistantLocation();
                                mLocationClient.stopLocation();
                            }
                        };
                        mLocationClient.setLocationListener(mLocationListener);
                        mLocationClient.startLocation();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    public void setSearchApi(String kw, Double lat, Double longit) {
        datas.clear();
        adapter.notifyDataSetChanged();
        // Place types joined by '|' limit the search to these categories; the empty city argument
        // leaves the circular bound below to set the area.
        String Keyword = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        PoiSearch.Query query = new PoiSearch.Query(kw, Keyword, "");
        mQuery = query;
        // At most 200 items per page; no page number is set, so only one page is fetched.
        query.setPageSize(200);// 设置每页最多返回多少条poiItem
        PoiSearch poiSearch = new PoiSearch(LocationSelectActivity.this, query);
        // A circle of 1000 metres around the given point.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(lat, longit), 1000);
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(LocationSelectActivity.this);
        poiSearch.searchPOIAsyn();// 异步开始搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // Dismissed before the staleness check, so even a dropped answer closes the waiting
        // dialog.
        dismissWaitingDialog();
        // A null result is not treated as stale: it still rebuilds the list, holding only the
        // sentinel entry.
        if (poiResult != null && !mQuery.equals(poiResult.getQuery())) {
            return;
        }
        datas.clear();
        PoiItem tempPoiItem = new PoiItem("", null, TITLE_DEF_NONE, "");
        datas.add(tempPoiItem);
        if (poiResult != null) {
            ArrayList<PoiItem> tempDatas = poiResult.getPois();
            if (tempDatas != null) {
                datas.addAll(tempDatas);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {
    }

    @Override
    protected void onDestroy() {
        // The client is null if permission was never granted; otherwise it is stopped and
        // destroyed before super.onDestroy, even if no fix ever arrived.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
