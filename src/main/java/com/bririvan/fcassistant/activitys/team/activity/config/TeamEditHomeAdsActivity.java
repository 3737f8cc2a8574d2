/*
 * Edits the news banner on a team's home page: up to five ads, each with an image, a title and
 * either a link or a text body. initData copies the server's home_ads into datas and into the
 * snapshot savedDatas, and refreshUI rebuilds both a preview banner and a list of deletable rows
 * from datas. Adding through the dialog or deleting a row changes datas and posts the whole list;
 * on success the snapshot is renewed and the UI rebuilt, on failure datas is reset to the
 * snapshot. The @BindView fields are assigned by TeamEditHomeAdsActivity_ViewBinding.
 */
package com.bririvan.fcassistant.activitys.team.activity.config;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.HomeTextAdActivity;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.activitys.team.bean.TeamConfigBean;
import com.bririvan.fcassistant.activitys.team.dialog.AddTeamHomeAdDialog;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.bean.AdInfo;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class TeamEditHomeAdsActivity extends BaseTitleActivity implements AddTeamHomeAdDialog.AddCallback{
    private int team_id;
    private boolean loaded;
    /**
     * Copy of datas as of the last successful load or save; the error path of postEidt restores
     * datas from it.
     */
    private List<AdInfo> savedDatas = new ArrayList<>();
    /**
     * Working list that the screen shows and edits; while a save is in flight it can differ from
     * savedDatas.
     */
    List<AdInfo> datas = new ArrayList<>();
    @BindView(R.id.convenientBanner)
    ConvenientBanner banner;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.ll_ads)
    LinearLayout ll_ads;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        team_id = getIntent().getIntExtra("team_id",-1);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("团队主页新闻设置");
        addImageButtonRight(R.drawable.add_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load completes, a tap only retries the fetch instead of opening
                // the dialog.
                if(!loaded){
                    initData();
                    return;
                }
                // Caps the list at five entries; with five already present the dialog is not
                // created.
                if(datas.size()>=5) {
                    toastShort("最多只能添加5条");
                    return;
                }
                // Kept in a field so onActivityResult can forward results to this dialog.
                addTeamHomeAdDialog = new AddTeamHomeAdDialog(TeamEditHomeAdsActivity.this);
                addTeamHomeAdDialog.show();
                addTeamHomeAdDialog.setAddCallback(TeamEditHomeAdsActivity.this);

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        TeamUtils.getTeamConfig(team_id, new TeamUtils.TeamConfigCallBack() {
            @Override
            public void onResult(TeamConfigBean teamConfig) {
                datas.clear();
                List<AdInfo> ads = teamConfig.getHome_ads();
                if(ads!=null)datas.addAll(ads);
                // A new list rather than the same reference, so later edits to datas leave the
                // snapshot untouched.
                savedDatas = new ArrayList<>(datas);
                loaded = true;
                refreshUI();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_edit_home_ads;
    }
    /**
     * Rebuilds from datas on every call: all row views are removed and inflated again and the
     * banner is given its pages again; an empty datas shows the empty view and hides the banner.
     */
    private void refreshUI(){
        ll_ads.removeAllViews();
        if(datas.size()==0){
            empty_view.setVisibility(View.VISIBLE);
            empty_view.setMsg("点击右上角添加");
            banner.setVisibility(View.GONE);
        }else{
            empty_view.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            int width = getScreenWidth();
            // Height is 0.625 of the screen width, a 16:10 frame; for example a width of 1080
            // gives 675.
            int height = (int) (width * 0.625f);
            // New params are made only when the banner has none yet; in both cases width and
            // height are then set explicitly.
            if(layoutParams==null)layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            layoutParams.width = width;
            layoutParams.height = height;
            banner.setLayoutParams(layoutParams);
            banner.stopTurning();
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
                    }, datas)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Type 2 opens ad_url in the web view, type 5 opens a text page with
                            // the title and description; a tap on any other type does nothing.
                            AdInfo ad = datas.get(position);
                            if(ad!=null){
                                if(ad.getAd_type()==2){
                                    Intent intent = new Intent(TeamEditHomeAdsActivity.this,WebViewActivity.class);
                                    intent.putExtra("url",ad.getAd_url());
                                    startActivity(intent);
                                }else if(ad.getAd_type()==5){
                                    Intent intent = new Intent(TeamEditHomeAdsActivity.this,HomeTextAdActivity.class);
                                    intent.putExtra("title",ad.getAd_title());
                                    intent.putExtra("desc",ad.getAd_des());
                                    startActivity(intent);

                                }
                            }

                        }
                    });

            for (int i = 0; i < datas.size(); i++) {
                AdInfo ad = datas.get(i);
                View view =  View.inflate(this,R.layout.item_edit_home_ad,null);
                ImageView iv_image = view.findViewById(R.id.iv_image);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_desc = view.findViewById(R.id.tv_desc);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                tv_title.setText(ad.getAd_title());
                // The second line shows the text body for type 5 and the link URL for every other
                // type, in line with how a banner tap treats the types.
                if(ad.getAd_type()==5){
                    tv_desc.setText(ad.getAd_des());
                }else{
                    tv_desc.setText(ad.getAd_url());
                }

                COSUtils.loadSignImg(TeamEditHomeAdsActivity.this,ad.getAd_img_url(),iv_image);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the captured ad by equality; the rows are redrawn only when the
                        // save succeeds and onResponse calls refreshUI.
                        datas.remove(ad);
                        postEidt();
                    }
                });
                ll_ads.addView(view);

            }


        }

    }
    AddTeamHomeAdDialog addTeamHomeAdDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the most recently created add dialog, if there is one.
        if(addTeamHomeAdDialog!=null)addTeamHomeAdDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAdded(AdInfo item) {
        // Appended at the end; the screen is rebuilt only after the server accepts the save.
        datas.add(item);
        postEidt();
    }
    /**
     * Banner page holder that shows one AdInfo's image and title in the home_banner_item layout.
     */
    class LocalImageHolderView extends Holder<AdInfo>{
        private ImageView imageView;
        private TextView textView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The two views are looked up once per holder and reused by every later updateUI call.
            imageView = itemView.findViewById(R.id.iv_image);
            textView = itemView.findViewById(R.id.tv_text);

        }

        @Override
        public void updateUI(AdInfo data) {
            Log.d("UpdateUI","UpdateUI   BannerItem  data:"+data);
            COSUtils.loadSignImg(TeamEditHomeAdsActivity.this,data.getAd_img_url(),imageView);

            textView.setText(data.getAd_title());
        }

    }

    /**
     * Posts team_id and the full datas list as JSON under home_ads; success takes a new snapshot
     * and redraws, failure copies the snapshot back into datas.
     */
    private void postEidt(){
        OkHttpUtils.post().url("https://app.teamconfig.example/fc_app/team/update_team_home_ads")
                .addParams("team_id",String.valueOf(team_id))
                .addParams("home_ads", JsonUtil.toJson(datas))
                .build()
                .execute(new ObjCallBack(this,true,true) {
                    @Override
                    public void onResponse(Object data, int code, String msg) {
                        savedDatas = new ArrayList<>(datas);
                        refreshUI();
                    }

                    @Override
                    public void onError(HttpError httpError) {
                        // Clear then addAll keeps the same datas object, the one passed to the
                        // banner as its page list in refreshUI.
                        datas.clear();
                        datas.addAll(savedDatas);
                    }
                });
    }

}
