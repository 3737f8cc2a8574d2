/*
 * Screen for buying a VIP plan. The user picks one of three plan cards, which sets order_type and
 * enlarges the chosen card. Paying requires the terms checkbox to be ticked or agreed to in a
 * dialog, then a login if there is none, and only then calls the payment helper with order_type.
 * The header shows the avatar, the nickname and the VIP state; onResume fills it at once from the
 * current login data and fills it again when the asynchronous VIP status check finishes.
 */
package com.bririvan.fcassistant.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.entry.FcUserInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.NewLoginUtils;
import com.bririvan.fcassistant.util.WeChatPayUtils;

public class PayForVipActivity extends BaseActivity {

    /**
     * Plan number 1, 2 or 3, set only by the selectVIP methods and sent to WeChatPayUtils.pay; it
     * starts at 1, which matches the selectVIP1 call in onCreate.
     */
    int order_type = 1;

    @BindView(R.id.ll_vip1)
    LinearLayout ll_vip1;
    @BindView(R.id.ll_vip2)
    LinearLayout ll_vip2;
    @BindView(R.id.ll_vip3)
    LinearLayout ll_vip3;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.checkbox1)
    CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_vip);
        ButterKnife.bind(this);

        // Must come after ButterKnife.bind, since it changes the bound card views; it marks the
        // first plan as selected on entry.
        selectVIP1();
    }

    @OnClick(R.id.ll_user)
    void ll_user() {
        // Only acts when logged out; tapping the user area while logged in does nothing.
        if (!NewLoginUtils.isLogin()) {
            //未登陆，点击去登陆
            NewLoginUtils.showLogin(this, new NewLoginUtils.LoginCallBack() {
                @Override
                public void onSuccess(FcUserInfo userInfo) {
                    refreshVipUI();
                }

                @Override
                public void onError(HttpError error) {

                }
            });
        }
    }

    @OnClick(R.id.tv_vip_xieyi)
    void tv_vip_xieyi() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", "https://www.vendor-site.example/yszc/fc_vip_xy.html");
        startActivity(intent);
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_vip1)
    void selectVIP1() {
        order_type = 1;
        ll_vip1.setBackgroundResource(R.drawable.vip_select);
        ll_vip2.setBackgroundResource(R.drawable.vip_normal);
        ll_vip3.setBackgroundResource(R.drawable.vip_normal);
        // The selected card grows to 1.2 and the other two go back to 1, so switching plans
        // shrinks the card chosen before.
        scaleViewAnimation(ll_vip1, 1.2f);
        scaleViewAnimation(ll_vip2, 1f);
        scaleViewAnimation(ll_vip3, 1f);
    }

    @OnClick(R.id.ll_vip2)
    void selectVIP2() {
        order_type = 2;
        ll_vip1.setBackgroundResource(R.drawable.vip_normal);
        ll_vip2.setBackgroundResource(R.drawable.vip_select);
        ll_vip3.setBackgroundResource(R.drawable.vip_normal);
        scaleViewAnimation(ll_vip1, 1f);
        scaleViewAnimation(ll_vip2, 1.2f);
        scaleViewAnimation(ll_vip3, 1f);
    }

    @OnClick(R.id.ll_vip3)
    void selectVIP3() {
        order_type = 3;
        ll_vip1.setBackgroundResource(R.drawable.vip_normal);
        ll_vip2.setBackgroundResource(R.drawable.vip_normal);
        ll_vip3.setBackgroundResource(R.drawable.vip_select);
        scaleViewAnimation(ll_vip1, 1f);
        scaleViewAnimation(ll_vip2, 1f);
        scaleViewAnimation(ll_vip3, 1.2f);
    }

    @OnClick(R.id.ll_pay)
    void ll_pay() {
        // A ticked checkbox goes straight on; otherwise the agreement dialog, which receives the
        // checkbox, must be accepted before onAgreeVipCheck runs, and disagreeing stops the
        // payment.
        if (checkbox != null && checkbox.isChecked()) {
            onAgreeVipCheck();
        } else {
            DialogUtil.showVipXieyiMsgDialog(this, checkbox, new DialogUtil.LoginXieyiMsgCallBack() {
                @Override
                public void agreeCheck() {
                    onAgreeVipCheck();
                }

                @Override
                public void disagree() {

                }
            });
        }
    }

    private void onAgreeVipCheck() {
        if (NewLoginUtils.isLogin()) {
            goToPay();
        } else {
            NewLoginUtils.showLogin(PayForVipActivity.this, new NewLoginUtils.LoginCallBack() {
                @Override
                public void onSuccess(FcUserInfo userInfo) {
                    // Calling onResume reruns the header refresh and the VIP status check for the
                    // newly logged-in user before payment starts.
                    onResume();
                    goToPay();
                }

                @Override
                public void onError(HttpError error) {

                }
            });
        }
    }

    private void goToPay() {
        // The payment callbacks are empty, so this screen takes no action on a send or an error;
        // the updated VIP state is only shown after the next onResume.
        WeChatPayUtils.pay(PayForVipActivity.this, order_type, new WeChatPayUtils.CallBack() {
            @Override
            public void onWXSendSuccess() {

            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Each change animates over 80 ms and scales around the view's own pivot, by default its
     * centre.
     */
    private void scaleViewAnimation(View view, float scale) {
        view.animate()
                .scaleX(scale)//缩放到的倍数
                .scaleY(scale)//缩放到的倍数
                .setDuration(80)//动画执行的时间
                .start();//启动动画
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Draws from the current cached state right away, then again in done() once the status
        // check returns, so the header first may show stale VIP data.
        refreshVipUI();
        NewLoginUtils.checkMyVipStatus(this, new NewLoginUtils.CheckMyVipStatusCallBack() {
            @Override
            public void done() {
                refreshVipUI();
            }
        });
    }

    private void refreshVipUI() {
        if (NewLoginUtils.isLogin()) {
            iv_avatar.setImageResource(R.drawable.avatar_default);
            COSUtils.loadSignAvatar(this, NewLoginUtils.getUserHeadUrl(), iv_avatar);
            tv_name.setText(NewLoginUtils.getUserNickName());
            if (NewLoginUtils.isVip()) {
                iv_vip.setVisibility(View.VISIBLE);
                long currentTixme = System.currentTimeMillis();
                long vipExpirateTime = NewLoginUtils.getVipExpirationTime();

                // 20*365*24*60*60 is 630,720,000, which still fits in an int; the final 1000L
                // makes the product a long, 630,720,000,000 ms, so nothing overflows.
                if (vipExpirateTime - currentTixme > 20 * 365 * 24 * 60 * 60 * 1000L) {
                    //到期时间比当前时间晚20年以上，视为永久会员
                    tv_desc.setText("您已开通永久VIP会员");
                } else {
                    // A plan that ends within 20 years shows its end date as yyyy-MM-dd.
                    tv_desc.setText("您的VIP会员将于" + DateUtil.getDateStr(vipExpirateTime, "yyyy-MM-dd") + "到期");
                }
            } else {
                iv_vip.setVisibility(View.GONE);
                tv_desc.setText("您还不是VIP会员");
            }
        } else {
            // A logged-out user gets the default avatar and placeholder text, with the VIP badge
            // hidden.
            iv_vip.setVisibility(View.GONE);
            tv_name.setText("未登录用户");
            tv_desc.setText("请登录后获取会员信息");
            iv_avatar.setImageResource(R.drawable.avatar_default);
        }
    }

}
