/*
 * Shows a user profile for the non-empty user name passed in the intent's "user_name" extra. It
 * fetches that profile from the server and fills the header, the follow and fan counts, the VIP
 * badge and a one-page pager of posts. onCreate binds the views and wires the collapsing-toolbar
 * styling, then runs initView and initData in that order. The fetched FcUserInfo is cached in
 * mFcUserInfo and shared by the avatar viewer, the menu dialog, the follow toggle and the chat
 * launcher, and each of those does nothing while it is null. isMySelf decides whether the page
 * offers edit-profile or follow and message buttons.
 */
package com.bririvan.fcassistant.activitys.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.PayForVipActivity;
import com.bririvan.fcassistant.activitys.circle.WoodCircleImageActivity;
import com.bririvan.fcassistant.adapter.CommFragmentPagerAdapter;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.dialog.UserDetailMenuDialog;
import com.bririvan.fcassistant.event.UserInfoChangeEvent;
import com.bririvan.fcassistant.fragments.WoodCircleItemFragment;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.imcustomer.message.SingleChatActivity;
import com.bririvan.fcassistant.imuikit.util.TimeUtil;
import com.bririvan.fcassistant.util.AppBarStateChangeListener;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UserDetailActivity extends BaseActivity {

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_menu_right)
    ImageView iv_menu_right;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_last_login)
    TextView tv_last_login;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_follow_settings)
    TextView tv_follow_settings;
    @BindView(R.id.tv_send_msg)
    TextView tv_send_msg;

    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    /**
     * Holds the single posts page built in initView; it is kept only so the pager and its page
     * count can refer to it.
     */
    private CommFragmentPagerAdapter adapter;

    /**
     * Built on the first menu tap and then reused, so setUserInfo runs only once, with whatever
     * profile was cached at that moment.
     */
    private UserDetailMenuDialog detailMenuDialog;

    /**
     * Null until the first successful fetch, and replaced whole by each later successful fetch.
     */
    private FcUserInfo mFcUserInfo;

    /**
     * Every request and every launched screen is keyed by this value, not by the name inside the
     * fetched profile.
     */
    private String user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before binding so that a missing name can be handled at the end of onCreate.
        user_name = getIntent().getStringExtra("user_name");
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Starting state matches the EXPANDED branch below: invisible title text and the round
        // icons, because the header already shows the name.
        toolbar.setNavigationIcon(R.drawable.back_yuan);
        iv_menu_right.setImageResource(R.drawable.fenlei_yuan);
        tv_title.setTextColor(Color.TRANSPARENT);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the fully expanded and fully collapsed states change anything, so mid-scroll
        // offsets keep whichever style was applied last.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //完全展开
                    tv_title.setTextColor(Color.TRANSPARENT);
                    toolbar.setNavigationIcon(R.drawable.back_yuan);
                    iv_menu_right.setImageResource(R.drawable.fenlei_yuan);
                } else if (state == State.COLLAPSED) {
                    tv_title.setTextColor(Color.WHITE);
                    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                    iv_menu_right.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
                }
            }
        });

        // The listeners above are already attached, but finish and return stop initView and
        // initData from running with a null name and sending a request for it.
        if (TextUtils.isEmpty(user_name)) {
            toastShort("请传入user_name");
            finish();
            return;
        } else {
            initView();
            initData();
        }
    }

    /**
     * Any posted UserInfoChangeEvent triggers a full refetch, so the counts, text, badge and
     * buttons are all redrawn from fresh server data.
     */
    @Subscribe
    public void onEvent(UserInfoChangeEvent event) {
        initData();
    }

    /**
     * The image viewer gets a one-element list serialized as JSON under "images", opened at
     * position 0. Taps do nothing before the profile loads or when it has no head URL.
     */
    @OnClick(R.id.iv_avatar)
    void iv_avatar() {
        if (mFcUserInfo != null) {
            if (!TextUtils.isEmpty(mFcUserInfo.getUser_head())) {
                Intent intent = new Intent(this, WoodCircleImageActivity.class);
                intent.putExtra("select_pos", 0);
                List list = new ArrayList();
                list.add(mFcUserInfo.getUser_head());
                intent.putExtra("images", JsonUtil.toJson(list));
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.iv_vip)
    void iv_vip() {
        Intent intent = new Intent(this, PayForVipActivity.class);
        startActivity(intent);
    }


    /**
     * Sends a GET with user_name and is called from onCreate and from onEvent. A failure only
     * hides the VIP badge, so any earlier cached profile and views stay as they were.
     */
    private void initData() {
        OkHttpUtils.get()
                .url("https://api.example/fc_app/user/get_user_info")
                .addParams("user_name", user_name)
                .build()
                .execute(new ObjCallBack<FcUserInfo>(this) {
                    @Override
                    public void onError(HttpError error) {
                        iv_vip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(FcUserInfo fcUserInfo, int id, String error_msg) {
                        // A null body is ignored, which leaves the previous cache and views in
                        // place.
                        if (fcUserInfo != null) {
                            mFcUserInfo = fcUserInfo;
                            // Runs after the cache is replaced, so the follow label reflects the
                            // new is_follow flag.
                            refreshButton();
                            tv_follow_num.setText(String.valueOf(fcUserInfo.getFollow_num()));
                            tv_fans_num.setText(String.valueOf(fcUserInfo.getFans_num()));

                            COSUtils.loadSignAvatar(UserDetailActivity.this, fcUserInfo.getUser_head(), iv_avatar);
                            tv_nickname.setText(fcUserInfo.getUser_nick_name());
                            tv_title.setText(fcUserInfo.getUser_nick_name());
                            tv_username.setText("ID:" + fcUserInfo.getUser_name());
                            tv_desc.setText(fcUserInfo.getUser_desc());

                            // A time that parses with the pattern is shown as relative text from
                            // TimeUtil, one that fails to parse is shown raw, and an empty value
                            // clears the line.
                            if (!TextUtils.isEmpty(fcUserInfo.getLast_login_time())) {
                                Date date = DateUtil.parseDate(fcUserInfo.getLast_login_time(), "yyyy-MM-dd HH:mm:ss");
                                if (date != null) {
                                    tv_last_login.setText("最近登录：" + TimeUtil.getTimeShowString(date.getTime(), true));
                                } else {
                                    tv_last_login.setText("最近登录：" + fcUserInfo.getLast_login_time());
                                }
                            } else {
                                tv_last_login.setText("");
                            }

                            // The badge is shown only when the server marks the user as VIP;
                            // initView hides it until then.
                            if (fcUserInfo.isIs_vip() == true) {
                                iv_vip.setVisibility(View.VISIBLE);
                            } else {
                                iv_vip.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * On your own profile the button becomes the edit label and messaging is hidden; its
     * background is not changed there. Otherwise the label and color follow the cached is_follow
     * flag, and an unloaded profile counts as not followed.
     */
    private void refreshButton() {
        if (this.isMySelf()) {
            tv_follow_settings.setText("编辑资料");
            tv_send_msg.setVisibility(View.GONE);
        } else {
            tv_send_msg.setVisibility(View.VISIBLE);
            if (mFcUserInfo != null && mFcUserInfo.isIs_follow()) {
                tv_follow_settings.setText("取消关注");
                tv_follow_settings.setBackgroundColor(Color.parseColor("#02BEAC"));
            } else {
                tv_follow_settings.setText("+关注");
                tv_follow_settings.setBackgroundColor(Color.parseColor("#FF4081"));
            }
        }
    }


    /**
     * Needs both a login and a loaded profile. Without a login it goes to the login screen; with a
     * login but no profile it does nothing.
     */
    @OnClick(R.id.iv_menu_right)
    void iv_menu_right() {
        if (NewLoginUtils.isLogin()) {
            if (mFcUserInfo != null) {
                if (detailMenuDialog == null) {
                    detailMenuDialog = new UserDetailMenuDialog(this, user_name);
                    detailMenuDialog.setUserInfo(mFcUserInfo);
                }
                detailMenuDialog.show();
            }
        } else {
            goLogin();
        }

    }


    /**
     * Passes no callback, so nothing resumes after logging in and the user has to tap again.
     */
    private void goLogin() {
        NewLoginUtils.showLogin(this, null);
    }

    /**
     * The fans list is opened for the viewed user_name, not for the logged-in user.
     */
    @OnClick(R.id.ll_fans_num)
    void ll_fans_num() {
        if (NewLoginUtils.isLogin()) {
            Intent intent = new Intent(this, FansListActivity.class);
            intent.putExtra("user_name", user_name);
            startActivity(intent);
        } else {
            goLogin();
        }
    }

    @OnClick(R.id.ll_follow_num)
    void ll_follow_num() {
        if (NewLoginUtils.isLogin()) {
            Intent intent = new Intent(this, FollowListActivity.class);
            intent.putExtra("user_name", user_name);
            startActivity(intent);
        } else {
            goLogin();
        }
    }

    /**
     * Your own profile opens the editor with the name under "USER_INFO_USER_NAME_EXTRA". For
     * anyone else the follow toggle runs, right away if logged in, or after a successful login; a
     * failed login does nothing.
     */
    @OnClick(R.id.tv_follow_settings)
    void tv_follow_settings() {
        if (this.isMySelf()) {
            Intent intent = new Intent(this, EditUserInfoActivity.class);
            intent.putExtra("USER_INFO_USER_NAME_EXTRA", user_name);
            startActivity(intent);
        } else {
            if (NewLoginUtils.isLogin()) {
                this.goFollow();
            } else {
                NewLoginUtils.showLogin(this, new NewLoginUtils.LoginCallBack() {
                    @Override
                    public void onSuccess(FcUserInfo fcUserInfo) {
                        goFollow();
                    }

                    @Override
                    public void onError(HttpError error) {

                    }
                });
            }
        }
    }

    /**
     * Requests the opposite of the cached state: a followed user sends "0" and any other sends
     * "1". Nothing is sent before the profile has loaded.
     */
    private void goFollow() {
        if (mFcUserInfo != null) {
            String follow_status = "1";
            if (mFcUserInfo.isIs_follow()) {
                //取消关注
                follow_status = "0";
            } else {
                //去关注
                follow_status = "1";
            }
            // Captured as final so the callback can store the requested state without re-reading
            // the cached flag.
            final boolean follow = "1".equals(follow_status);
            OkHttpUtils.post()
                    .url("https://api.example/fc_app/auth_login/follow")
                    .addParams("user_name", user_name)
                    .addParams("follow_status", follow_status)
                    .build()
                    .execute(new ObjCallBack(this) {
                        @Override
                        public void onResponse(Object o, int id, String error_msg) {
                            // On success the cached flag is set to the state this request asked
                            // for instead of refetched, so two quick taps cannot flip it back. The
                            // follower count shown is left as it was. A failed request leaves the
                            // flag and button unchanged.
                            mFcUserInfo.setIs_follow(follow);
                            refreshButton();
                        }

                        @Override
                        public void onError(HttpError error) {

                        }
                    });
        }

    }

    /**
     * Opens chat only for another user, with a loaded profile and a login. It passes the target's
     * name, nickname, head and VIP flag under the chat_target extras.
     */
    @OnClick(R.id.tv_send_msg)
    void tv_send_msg() {
        if (!this.isMySelf()) {
            if (mFcUserInfo != null) {
                if (NewLoginUtils.isLogin()) {
                    Intent intent = new Intent(this, SingleChatActivity.class);
                    intent.putExtra("chat_target_id_extra", user_name);
                    intent.putExtra("chat_target_nick_name_extra", mFcUserInfo.getUser_nick_name());
                    intent.putExtra("chat_target_head_extra", mFcUserInfo.getUser_head());
                    intent.putExtra("chat_target_is_vip_extra", mFcUserInfo.isIs_vip());
                    startActivity(intent);
                } else {
                    NewLoginUtils.showLogin(this, null);
                }
            }
        }
    }

    /**
     * True only when the logged-in user name exactly equals user_name under String.equals, which
     * is case-sensitive.
     */
    private boolean isMySelf() {
        if (NewLoginUtils.getUserName().equals(user_name)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The menu is hidden on your own profile, and the VIP badge starts hidden until a fetch shows
     * it.
     */
    private void initView() {
        if (this.isMySelf()) {
            iv_menu_right.setVisibility(View.GONE);
        } else {
            iv_menu_right.setVisibility(View.VISIBLE);
        }
        iv_vip.setVisibility(View.GONE);

        ArrayList<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        fragments.add(WoodCircleItemFragment.newInstance(3, user_name));
        String[] titles = {"动态"};
        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every page alive; here that is one
        // page.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
    }


}
