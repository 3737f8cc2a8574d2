/*
 * Binds feed entries to list rows: an optional sale or purchase tag, avatar, nickname, text,
 * either images or a video, location, like state and comments. Native express ads are placed in
 * the first row and in every row whose position is a positive multiple of 9. Loaded ads are cached
 * per position in adpos, while loadingAdPos stops the same position from being requested twice.
 * Tapping like posts the toggled state to the server, then updates the entry and reports to
 * LikeListener. Comment, location and avatar taps go to the registered listeners or open other
 * activities.
 */
package com.bririvan.fcassistant.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.circle.LocationMapActivity;
import com.bririvan.fcassistant.activitys.user.UserDetailActivity;
import com.bririvan.fcassistant.ad.utils.TTAdNativeAdUtils;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.WoodCircleLike;
import com.bririvan.fcassistant.http.entry.WoodCircleListInfo;
import com.bririvan.fcassistant.util.AdUtils;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.view.CirclesComments;
import com.bririvan.fcassistant.view.ImageContent;
import com.bririvan.fcassistant.view.VideoContent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WoodCircleAdapter extends CommAdapter<WoodCircleListInfo> {


    /**
     * Handed to each row's comments view in convert; it may be null if never set.
     */
    private CirclesComments.OnCommentClickLisener onCommentClickLisener;

    /**
     * While null, taps on the comment icon do nothing.
     */
    private PinlunClickListener pinlunClickListener;

    private final Activity activity;

    private NeedRefreshListener needRefreshListener;

    /**
     * Maps a position, as a decimal string, to the ad loaded for it, so rebinding that row reuses
     * the ad instead of loading again; onRemoveAd deletes entries.
     */
    private HashMap<String, TTNativeExpressAd> adpos = new HashMap<>();

    /**
     * Positions whose ad request is still running; a second bind of such a row during scrolling
     * finds the key present and starts no new request.
     */
    private final HashSet<String> loadingAdPos = new HashSet<>();

    /**
     * Called only after a like or unlike request succeeds.
     */
    private WoodCircleAdapter.LikeListener likeListener;


    public WoodCircleAdapter(Activity context, List<WoodCircleListInfo> infos) {
        super(context, infos, R.layout.item_wood_circle);
        this.activity = context;
    }


    /**
     * Rows are recycled, so each branch below sets visibility and listeners in both directions;
     * otherwise state left by a previous entry would show in this one.
     */
    @Override
    public void convert(CommViewHolder holder, final WoodCircleListInfo data, final int viewType, int position) {

        final LinearLayout ll_ads = holder.getView(R.id.ll_ads);
        final FrameLayout fl_ad_content = holder.getView(R.id.fl_ad_content);
        TextView tv_ad_create_time = holder.getView(R.id.tv_ad_create_time);
        ImageView iv_vip = holder.getView(R.id.iv_vip);
        TextView tv_type = holder.getView(R.id.tv_type);

        tv_ad_create_time.setText(data.getCreate_time());

        tv_type.setVisibility(View.VISIBLE);

        // Type 1 shows the sale tag, type 2 the purchase tag, and any other value hides it.
        if (data.getType() == 1) {
            tv_type.setText("[出售]");
        }else if (data.getType() == 2) {
            tv_type.setText("[求购]");
        }else{
            tv_type.setVisibility(View.GONE);
        };

        // Empties the ad slot and tags it with this position; the asynchronous ad callback
        // compares this tag to see whether the row still shows the same position.
        fl_ad_content.removeAllViews();
        fl_ad_content.setTag(position);
        ll_ads.setVisibility(View.GONE);

        iv_vip.setVisibility(data.isIs_vip() ?  View.VISIBLE : View.GONE);

        if (AdUtils.isShowAd()) {
            if (isPositionNeedShowAd(position)) {

                final TTNativeExpressAd ad = adpos.get(String.valueOf(position));
                if (ad != null && ad.getExpressAdView() != null){
                    View expressAdView = ad.getExpressAdView();
                    // A view can have only one parent; if the cached ad view is still attached to
                    // another row, it is not added here and the ad area stays hidden.
                    if (expressAdView.getParent() == null){
                        ll_ads.setVisibility(View.VISIBLE);
                        fl_ad_content.addView(expressAdView);
                    }

                }else if (loadingAdPos.add(String.valueOf(position))){
                    // Ad width in dp is the screen width minus 80 dp of row margins; for example,
                    // a 360 dp screen gives 280 dp.
                    final float item_width = UIUtil.px2dip(App.getScreenWidth()) - 40 - 30 - 10;
                    // Requests a single ad of that width; the height is passed as 0.
                    TTAdNativeAdUtils.loadNativeAd(activity, "YOUR_AD_CODE_ID", 1, item_width, 0f, new TTAdNativeAdUtils.AdListener() {
                        @Override
                        public void onRemoveAd(TTNativeExpressAd bannerAd) {

                            // Drops every cached position holding the removed ad and refreshes the
                            // list so those rows rebind without it.
                            Iterator<Map.Entry<String, TTNativeExpressAd>> iterator = adpos.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, TTNativeExpressAd> en = iterator.next();
                                TTNativeExpressAd item = en.getValue();
                                if (item != null && item.equals(bannerAd)) {
                                    iterator.remove();
                                }
                                notifyDataSetChanged();

                            }


                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                            // Clears the loading flag before any early return, so a later bind can
                            // try again after an empty or failed result.
                            loadingAdPos.remove(String.valueOf(position));
                            if (ads == null || ads.size() == 0) {
                                return;
                            }

                            if (ads.get(0) == null || ads.get(0).getExpressAdView() == null){
                                return;
                            }

                            View expressAdView = (ads.get(0).getExpressAdView());

                            // Cached even when it cannot be shown right away, so the next bind of
                            // this position can display it.
                            adpos.put(String.valueOf(position), ads.get(0));

                            // The holder may have been rebound to another position while the
                            // request ran; the ad is attached only if the slot's tag still equals
                            // this position.
                            if (expressAdView.getParent() == null && Integer.valueOf(position).equals(fl_ad_content.getTag())){
                                ll_ads.setVisibility(View.VISIBLE);

                                fl_ad_content.addView(expressAdView);
                            }


                        }
                    });

                }
            } else {
                ll_ads.setVisibility(View.GONE);
            }
        } else {
            ll_ads.setVisibility(View.GONE);
        }

        ImageView iv_head = holder.getView(R.id.iv_head);

        // The avatar loads into the same view that iv_head2 later fetches, so its click listener
        // applies to the avatar.
        COSUtils.loadSignAvatar(activity, data.getUser_head(), iv_head);
        holder.setText(R.id.tv_user_name, data.getUser_nick_name());

        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(data.getContent());

        if (TextUtils.isEmpty(data.getContent())){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
        }

        ImageContent iv_image_content = holder.getView(R.id.iv_image_content);
        VideoContent video_content = holder.getView(R.id.video_content);

        CirclesComments wood_circle_comments = holder.getView(R.id.wood_circle_comments);
        ImageView iv_location = holder.getView(R.id.iv_location);
        ImageView iv_head2 = holder.getView(R.id.iv_head);
        TextView tv_location_adrr = holder.getView(R.id.tv_location_adrr);
        TextView tv_create_time = holder.getView(R.id.tv_create_time);
        iv_head2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile, identified by user_name.
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("user_name", data.getUser_name());
                startActivity(intent);
            }
        });
        tv_create_time.setText(data.getCreate_time());

        ImageView iv_is_like = holder.getView(R.id.iv_is_like);
        ImageView iv_pin_lun = holder.getView(R.id.iv_pin_lun);
        ImageView iv_share = holder.getView(R.id.iv_share);

        // The coloured icon marks a post the user has liked; the grey one marks a post they have
        // not.
        if (data.isIs_like()) {
            iv_is_like.setImageResource(R.drawable.dian_zan_line);
        } else {
            iv_is_like.setImageResource(R.drawable.dian_zan_line_grey);
        }

        iv_pin_lun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pinlun(data);
            }
        });

        iv_is_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                like(data);
            }
        });

        // INVISIBLE keeps the row's layout space. The listeners are cleared so a recycled row
        // cannot open a location belonging to an earlier entry.
        if (TextUtils.isEmpty(data.getLocation())){
            iv_location.setVisibility(View.INVISIBLE);
            tv_location_adrr.setVisibility(View.INVISIBLE);

            iv_location.setOnClickListener(null);
            tv_location_adrr.setOnClickListener(null);
        }else{
            iv_location.setVisibility(View.VISIBLE);
            tv_location_adrr.setVisibility(View.VISIBLE);
            tv_location_adrr.setText(data.getLocation());

            iv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLocation(data);
                }
            });

            tv_location_adrr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLocation(data);
                }
            });
        }

        // 图片
        if (TextUtils.isEmpty(data.getImages())){
            iv_image_content.setVisibility(View.GONE);
        }else{
            iv_image_content.setVisibility(View.VISIBLE);
            iv_image_content.setImages(data.getImages());
        }

        // 视频

        if (TextUtils.isEmpty(data.getVideo_url())) {
            video_content.setVisibility(View.GONE);
        }else{
            video_content.setVisibility(View.VISIBLE);
            video_content.setVideo(data.getVideo_url(), data.getVideo_cover_url());
            // A video takes precedence: images are hidden even when the entry also has them.
            iv_image_content.setVisibility(View.GONE);

        }

        // The comments view gets the whole entry plus the shared click listener, replacing
        // whatever the recycled row held.
        wood_circle_comments.setData(data);
        wood_circle_comments.setOnCommentClickLisener(onCommentClickLisener);
    }

    /**
     * 第一条显示广告，之后每隔9条显示一条广告
     */
    private boolean isPositionNeedShowAd(int position) {
        // Gives true for 0, 9, 18, 27 and so on; positions 1 to 8 never show an ad.
        if (position < 9) {
            if (position == 0) {
                return true;
            }
        } else {
            if (position % 9 == 0) {
                return true;
            }
        }
        return false;
    }

    private void pinlun(WoodCircleListInfo data) {
        // Does nothing when no listener is set.
        if (pinlunClickListener != null) {
            pinlunClickListener.onPinlunClick(data);
        }
    }

    private void like(final WoodCircleListInfo data) {
        if (NewLoginUtils.isLogin()) {
            // Sends the opposite of the current state; for example, a liked post sends 0 (unlike).
            final int like = data.isIs_like() ? 0 : 1;

            OkHttpUtils.post()
                    .url("https://api.example/fc_app/auth_login/circle_like")
                    .addParams("wood_circle_id", String.valueOf(data.getWood_circle_id()))
                    .addParams("user_name", NewLoginUtils.getUserName())
                    .addParams("is_like", String.valueOf(like))
                    .build()
                    .execute(new ObjCallBack<String>(activity) {
                        @Override
                        public void onResponse(String response, int id, String json) {

                            // Local state changes only after the server accepts the request; the
                            // icon reflects it the next time convert binds this row.
                            data.setIs_like(like == 1);

                            if (likeListener != null) {
                                if (like == 1) {
                                    // Builds a like record from the logged-in user so the listener
                                    // can add it to, or remove it from, the displayed like list
                                    // for this post id.
                                    WoodCircleLike wcl = new WoodCircleLike();
                                    wcl.setUser_name(NewLoginUtils.getUserName());
                                    wcl.setUser_nick_name(NewLoginUtils.getUserNickName());
                                    wcl.setUser_head(NewLoginUtils.getUserHeadUrl());
                                    likeListener.onLikeAdded(data.getWood_circle_id(), wcl);
                                } else {
                                    WoodCircleLike wcl = new WoodCircleLike();
                                    wcl.setUser_name(NewLoginUtils.getUserName());
                                    wcl.setUser_nick_name(NewLoginUtils.getUserNickName());
                                    wcl.setUser_head(NewLoginUtils.getUserHeadUrl());
                                    likeListener.onLikeRemoved(data.getWood_circle_id(), wcl);
                                }
                            }

                        }

                        // A failed request leaves the entry and the listener untouched.
                        @Override
                        public void onError(HttpError error) {

                        }
                    });


        } else {
            // A user who is not logged in gets the login prompt and no request is sent.
            goLogin();
        }
    }

    private void goLogin() {
        NewLoginUtils.showLogin(activity, null);
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setOnCommentClickLisener(CirclesComments.OnCommentClickLisener onCommentClickLisener) {
        this.onCommentClickLisener = onCommentClickLisener;
    }

    public void setPinlunClickListener(PinlunClickListener pinlunClickListener) {
        this.pinlunClickListener = pinlunClickListener;
    }

    public void setNeedRefreshListener(NeedRefreshListener needRefreshListener) {
        this.needRefreshListener = needRefreshListener;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface PinlunClickListener {
        void onPinlunClick(WoodCircleListInfo data);
    }

    public interface NeedRefreshListener {
        void needRefreshList();
    }

    /**
     * id is the post's wood_circle_id; circleLike describes the current user.
     */
    public interface LikeListener {
        void onLikeAdded(int id, WoodCircleLike circleLike);

        void onLikeRemoved(int id, WoodCircleLike circleLike);
    }

    private void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    private void showLocation(WoodCircleListInfo data) {
        // A missing entry or empty location opens nothing; otherwise the map screen receives the
        // location text and both coordinates.
        if (data != null && !TextUtils.isEmpty(data.getLocation())) {
            Intent intent = new Intent(activity, LocationMapActivity.class);
            intent.putExtra("location", data.getLocation());
            intent.putExtra("latitude", data.getLatitude());
            intent.putExtra("longitude", data.getLongitude());
            startActivity(intent);
        }
    }

}
