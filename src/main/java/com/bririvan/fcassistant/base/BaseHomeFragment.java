/*
 * Base home screen that builds a top image carousel, a grid of menu buttons and a bottom ad area,
 * and leaves the data sources to subclasses through abstract methods and callbacks. initView
 * chooses once how the bottom ad is set up, wires pull-to-refresh, then calls onRefresh, which
 * reloads both the carousel and the menu grid. Carousel data flows from loadTopBannerAd through
 * TopBannerAdCallBack into setAdInfo. Successful lists are cached in preferences under the
 * subclass key and read back when loading fails. The bottom sale ad reads its settings from
 * preferences after a server request, whether that request succeeds or fails.
 */
package com.bririvan.fcassistant.base;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.AboutADActivity;
import com.bririvan.fcassistant.activitys.HomeTextAdActivity;
import com.bririvan.fcassistant.activitys.TaoBaoActivity;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.activitys.calculator.utils.CalculatorVersionUtils;
import com.bririvan.fcassistant.ad.tt.GroMoreBannerAd;
import com.bririvan.fcassistant.ad.tt.TTDislikeDialog;
import com.bririvan.fcassistant.bean.AdInfo;
import com.bririvan.fcassistant.bean.MainMenuInfo;
import com.bririvan.fcassistant.dialog.MainDialogManager;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.SaleAdInfo;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.WXUtil;
import com.bririvan.fcassistant.view.FCMenuView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 首页基类
 */

public abstract class BaseHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Top carousel; setAdInfo sizes it to the screen width and returns early while it is null.
     */
    @BindView(R.id.convenientBanner)
    protected ConvenientBanner banner;
    @BindView(R.id.gridlayout)
    protected GridLayout gridlayout;
    @BindView(R.id.ll_contents)
    protected LinearLayout ll_contents;
    @BindView(R.id.tv_title)
    protected TextView tv_title;
    /**
     * Pull-to-refresh container; onBefore turns its spinner on and onResult or onError turn it
     * off.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    /**
     * Receives the banner ad, either from AdUtils in initView or from setBottomAdInfo when the
     * stored flag allows it.
     */
    @BindView(R.id.fl_ad_content)
    FrameLayout fl_ad_content;
    //===========底部广告=============
    @BindView(R.id.fl_ad_content2)
    FrameLayout fl_ad_content2;
    /**
     * Wrapper of the sale ad image. Its height is set from the screen width before the server
     * request, and it is hidden when the sale ad flag is false.
     */
    @BindView(R.id.rl_ad_content2)
    RelativeLayout rl_ad_content2;
    /**
     * Sale ad image; setOpenMiniProgramEvent binds its click to a confirmation dialog.
     */
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initView() {
        super.initView();
// The bottom ad path is chosen here only, not on refresh. When AdUtils.isShowAd() is true, the
// sale ad settings are fetched and applied; otherwise AdUtils places the main banner ad into
// fl_ad_content and the sale ad wrapper is hidden.
if (AdUtils.isShowAd()) {
    getBottomAdInfoFromServer();
} else {
    AdUtils.checkCreateMainBannerAd(getActivity(), fl_ad_content);
    if (rl_ad_content2 != null) {
        rl_ad_content2.setVisibility(View.GONE);
    }
}
        srl_refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        srl_refresh.setOnRefreshListener(this);
        // Triggers the first load without a swipe; later loads come from the listener set just
        // above.
        onRefresh();
    }

    /**
     * Each swipe reloads the carousel and the menu grid; the bottom ad is not reloaded.
     */
    @Override
    public void onRefresh() {
        initTopBannerAd();
        initMenuButton();
    }

    private void initTopBannerAd() {
        loadTopBannerAd(new TopBannerAdCallBack() {
            @Override
            public void onBefore() {
                if (srl_refresh != null)
                    srl_refresh.setRefreshing(true);
            }

            @Override
            public void onResult(List<AdInfo> list) {
                try {
                    if (srl_refresh != null)
                        srl_refresh.setRefreshing(false);
                    if (list != null && list.size() != 0) {
                        //将数据序列化到本地
                        try {
                            String s = JsonUtil.toJson(list);
                            if (!TextUtils.isEmpty(s)) {
                                SpTools.setString(getTopBannerAdCacheKey(), s);
                            }
                        } catch (Exception e) {
                        }
                        setAdInfo(list);

                    } else {
                        setAdInfo(getDefAd());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError() {
                setAdInfo(getCheckDefAd());
                if (srl_refresh != null)
                    srl_refresh.setRefreshing(false);
                if (NewLoginUtils.isLogin() && NewLoginUtils.isAdmin()) {
                    toastLong("网络连接失败");
                }
            }
        });
    }

    private void initMenuButton() {
        getHomeMenus(new HomeMenusCallBack() {
            @Override
            public void done(List<MainMenuInfo> list) {
                // Clears the grid first so repeated refreshes do not duplicate buttons; list must
                // be non-null. Each cell gets a 1dp left margin and an equal share of the screen
                // width. For a 1080px screen at 3px per dp with 4 columns, width is (1080 - 3 * 5)
                // / 4 = 266px. First-row items (i / column == 0) get a zero top margin; later rows
                // get 1dp.
                gridlayout.removeAllViews();
                //设置列数
                int column = getHomeMenuCount();
                gridlayout.setColumnCount(column);
                //遍历动态添加view
                for (int i = 0; i < list.size(); i++) {
                    final MainMenuInfo item = list.get(i);
                    FCMenuView fc = new FCMenuView(getActivity());
                    fc.setMenuItem(item);
                    setOnMenuItemClickListener(fc, item);
                    GridLayout.LayoutParams param = new GridLayout.LayoutParams(); //Layout Parameters
                    int leftmargin = dip2px(1);
                    int topMargin = dip2px(1);
                    int width = (getScreenWidth() - leftmargin * (column + 1)) / column;
                    int topMargin1 = dip2px(0);
                    param.leftMargin = leftmargin;
                    param.width = width;
                    if (i / column == 0) {
                        param.topMargin = topMargin1;
                    } else {
                        param.topMargin = topMargin;
                    }
                    gridlayout.addView(fc, param);
                }
            }
        });
    }

    /**
     * Captures item in the listener so each button reports its own menu entry to onMenuItemClick.
     */
    private void setOnMenuItemClickListener(FCMenuView fc, final MainMenuInfo item) {
        fc.setOnMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemClick(item);
            }
        });
    }

    /**
     * Number of grid columns; it must be above zero because initMenuButton divides the screen
     * width by it.
     */
    protected abstract int getHomeMenuCount();

    /**
     * Implementations report through back: onBefore shows the refresh spinner, and onResult or
     * onError hides it and fills the carousel.
     */
    protected abstract void loadTopBannerAd(TopBannerAdCallBack back);

    /**
     * Fallback carousel list, used when a load returns nothing or when loading fails and no usable
     * cache exists.
     */
    protected abstract List<AdInfo> getDefAd();

    /**
     * Implementations deliver the menu list through back.done, which rebuilds the whole grid.
     */
    protected abstract void getHomeMenus(HomeMenusCallBack back);

    protected abstract void onMenuItemClick(MainMenuInfo item);

    /**
     * 获取小程序广告信息
     */
    private void getBottomAdInfoFromServer() {
        ((FrameLayout.LayoutParams) rl_ad_content2.getLayoutParams()).height = (int) ((App.getScreenWidth() - UIUtil.dip2px(20.0F)) / 600.0F * 150.0F);
        // The line above fixes the wrapper to a 600:150 ratio of the screen width minus 20dp. For
        // example, (1080 - 60) / 600 * 150 = 255px at 3px per dp. The request asks for sale ad id
        // 1, and both outcomes end in setBottomAdInfo, so earlier stored values are used when it
        // fails.
        OkHttpUtils.get()
                .url("https://app.server.example/fc_app/common/get_sale_ad_by_id")
                .addParams("id", String.valueOf(1))
                .build()
                .execute(new ObjCallBack<SaleAdInfo>(getActivity(), false, false) {
                    @Override
                    public void onResponse(SaleAdInfo saleAdInfo, int id, String msg) {
                        // A null result leaves the previously stored values untouched.
                        if (saleAdInfo != null) {
                            SpTools.setString("SaleAdInfo_img", saleAdInfo.getAd_img());
                            SpTools.setString("SaleAdInfo_xcx_id", saleAdInfo.getAd_xcx_id());

                            SpTools.setString("SaleAdInfo_xcx_path", saleAdInfo.getAd_xcx_path());
                            SpTools.setBoolean("SaleAdInfo_is_show_sale_ad", saleAdInfo.isIs_show_sale_ad());
                            SpTools.setBoolean("SaleAdInfo_is_show_tt_ad", saleAdInfo.isIs_show_tt_ad());
                        }
                        setBottomAdInfo();
                    }

                    @Override
                    public void onError(HttpError error) {
                        setBottomAdInfo();
                    }
                });
    }

    /**
     * Reads only preferences, so it shows whatever the last successful response stored. With
     * nothing stored, both flags default to true, so both the sale ad and the banner ad are
     * attempted.
     */
    private void setBottomAdInfo() {
        String saleAdImg = SpTools.getString("SaleAdInfo_img", "");
        String xcx_id = SpTools.getString("SaleAdInfo_xcx_id", "");
        String xcx_path = SpTools.getString("SaleAdInfo_xcx_path", "");
        boolean isShowSaleAd = SpTools.getBoolean("SaleAdInfo_is_show_sale_ad", true);
        boolean isShowTtAd = SpTools.getBoolean("SaleAdInfo_is_show_tt_ad", true);

        if(isShowSaleAd){
            MobclickAgent.onEvent(App.app,"show_home_sale_ad");
            if (rl_ad_content2 != null) {
                rl_ad_content2.setVisibility(View.VISIBLE);
            }
            setOpenMiniProgramEvent(xcx_id, xcx_path);
            if (iv_ad != null) {
                Glide.with(getActivity()).load(saleAdImg).into(this.iv_ad);
            }
        }else{
            if (rl_ad_content2 != null) {
                rl_ad_content2.setVisibility(View.GONE);
            }
        }

        // Creates a new banner ad object on every call; ttBannerAd keeps only the latest one for
        // onDestroy.
        if(isShowTtAd){
            Log.d("loadBannerAd","loadBannerAd ===");
            boolean isFamilyAd = MainDialogManager.isPermissionGranted();
            ttBannerAd = new GroMoreBannerAd(getActivity(), "YOUR_BANNER_AD_ID",  fl_ad_content,isFamilyAd);
            ttBannerAd.loadBannerAd();
        }
    }

    /**
     * Does nothing while iv_ad is unbound. Only the confirm button of the dialog opens the mini
     * program with the given id and path. The click and the confirm are each logged as separate
     * analytics events.
     */
    private void setOpenMiniProgramEvent( final String xcx_id,  final String xcx_path) {
        if (iv_ad == null) {
            return;
        }
        this.iv_ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MobclickAgent.onEvent(App.app,"click_home_sale_ad");
                DialogUtil.showMsgDialog(getActivity(),
                        "即将打开“星光助手”小程序，后续服务将由其为您服务", "取消", new View.OnClickListener() {
                            public void onClick(View view) {

                            }
                        }, "确定",  new View.OnClickListener() {
                            public void onClick(View view) {
                                MobclickAgent.onEvent(App.app, "open_home_sale_ad");
                                WXUtil.openMiniProgram(getActivity(), xcx_id, xcx_path);
                            }
                        }
                );
            }
        });
    }
    /**
     * Shows TTDislikeDialog and clears fl_ad_content2 only when its close callback fires.
     */
    @OnClick(R.id.iv_ad_close)
    void closeAd() {
        TTDislikeDialog dialog = new TTDislikeDialog(getActivity(), null);
        dialog.setDislikeListener(new TTDislikeDialog.DislikeListener() {
            @Override
            public void onCloseClick() {
                fl_ad_content2.removeAllViews();
            }
        });
        dialog.show();

    }

    /**
     * Assigned in setBottomAdInfo. It stays null when that branch never ran or the stored flag was
     * false, and onDestroy then skips it.
     */
    private GroMoreBannerAd ttBannerAd;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ttBannerAd != null) {
            ttBannerAd.onDestroy();
        }
    }

    protected abstract String getTopBannerAdCacheKey();

    /**
     * Prefers the cached carousel list. An empty cache string, or a parse that gives null or an
     * empty list, falls back to getDefAd().
     */
    private List<AdInfo> getCheckDefAd() {
        String str = SpTools.getString(getTopBannerAdCacheKey(), "");
        if (!TextUtils.isEmpty(str)) {
            List<AdInfo> list = JsonUtil.toList(str, AdInfo.class);
            if (list != null && list.size() != 0) {
                return list;
            }
        }
        return getDefAd();
    }

    /**
     * Sizes the carousel to the full screen width with height at 0.625 of it; a 1080px width gives
     * 675px. Turning is stopped before pages are replaced and restarted at a 5000 ms interval
     * afterwards, even when the list is empty and the carousel is hidden.
     */
    private void setAdInfo(final List<AdInfo> list) {
        if (banner == null)
            return;
        ViewGroup.LayoutParams param = banner.getLayoutParams();
        int height = (int) ((float) 0.625 * getScreenWidth());//topbanner宽高比
        if (param == null) {
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
        }
        param.width = getScreenWidth();
        param.height = height;
        banner.setLayoutParams(param);
        banner.stopTurning();
        if (list == null || list.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            banner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public LocalImageHolderView createHolder(View itemView) {
                            return new LocalImageHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.home_banner_item;
                        }
                    }, list)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    //设置指示器停靠位置
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            // Dispatches on ad type. Type 1 opens the URL with an external VIEW
                            // intent. Types 3, 4 and 5 open fixed activities, and type 5 also
                            // passes title and description. Any other type, such as 2, opens the
                            // URL in WebViewActivity.
                            AdInfo info = list.get(position);
                            if (info == null)
                                return;
                            if (info.getAd_type() == 1) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");    //action
                                Uri content_url = Uri.parse(info.getAd_url());   //网址
                                intent.setData(content_url);
                                startActivity(intent);

                            } else if (info.getAd_type() == 3) {
                                Intent intent = new Intent(getActivity(), TaoBaoActivity.class);
                                startActivity(intent);
                            } else if (info.getAd_type() == 4) {
                                Intent intent = new Intent(getActivity(), AboutADActivity.class);
                                startActivity(intent);
                            } else if (info.getAd_type() == 5) {
                                Intent intent = new Intent(getActivity(), HomeTextAdActivity.class);
                                intent.putExtra("title", info.getAd_title());
                                intent.putExtra("desc", info.getAd_des());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", info.getAd_url());
                                startActivity(intent);
                            }

                        }
                    });
        }
        //开始自动翻页
        banner.startTurning(5000);
    }

    /**
     * Carousel page view: initView finds the image and caption views, and updateUI fills them,
     * loading the image through COSUtils.loadSignImg.
     */
    class LocalImageHolderView extends Holder<AdInfo> {
        private ImageView imageView;
        private TextView textView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_image);
            textView = itemView.findViewById(R.id.tv_text);
        }

        @Override
        public void updateUI(AdInfo data) {
            Log.d("UpdateUI", "UpdateUI   BannerItem  data:" + data);
            COSUtils.loadSignImg(getActivity(), data.getAd_img_url(), imageView);
            textView.setText(data.getAd_title());
        }
    }

    /**
     * Contract for loadTopBannerAd: onBefore shows the spinner, and onResult or onError hides it
     * and sets the carousel pages.
     */
    public interface TopBannerAdCallBack {
        void onBefore();

        void onResult(List<AdInfo> list);

        void onError();
    }

    public interface HomeMenusCallBack {
        void done(List<MainMenuInfo> list);
    }


    /**
     * Passes every activity result on to CalculatorVersionUtils without filtering request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CalculatorVersionUtils.onActivityResultStartCalculator(getActivity(), requestCode, resultCode, data);
    }

    /**
     * Releases CalculatorVersionUtils with the fragment's view, which happens before onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CalculatorVersionUtils.onDestroy();
    }
}
