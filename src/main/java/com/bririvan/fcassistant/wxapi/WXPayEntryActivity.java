/*
 * Shows the result of a WeChat payment and checks it with the server. initView creates the SDK API
 * and hands it the launching intent. A successful pay response in onResp starts
 * requestOrderStatus. That waits three seconds, queries the server with the order id saved under
 * "wx_pay_order_id", and updates the text, the status animation and the two buttons. pay_status is
 * shared between the query callback and done(): once it is 1, closing asks whether to restart the
 * app. onDestroy clears the saved order id. Views and click handlers are attached by
 * WXPayEntryActivity_ViewBinding.
 */
package com.bririvan.fcassistant.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.OrderPayStatusInfo;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.SpTools;
import com.bririvan.fcassistant.util.WXUtil;
import com.bririvan.fcassistant.view.loadingview.CustomStatusView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseTitleActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.tv_done)
    TextView tv_done;
    @BindView(R.id.loading_view)
    CustomStatusView loading_view;


    @Override
    protected void initView() {
        super.initView();
        api = WXAPIFactory.createWXAPI(this, WXUtil.getWeixinAppId());
        api.handleIntent(getIntent(), this);

        setTitle("支付结果");
        tv_desc.setText("正在查询支付结果...");
        loading_view.loadLoading();
        tv_refresh.setText("重试");
        // The retry button stays hidden until a query returns "not paid yet" or fails.
        tv_refresh.setVisibility(View.GONE);
        tv_done.setText("取消");

    }

    @OnClick(R.id.tv_refresh)
    void tv_refresh() {
        requestOrderStatus();
    }


    /**
     * Starts the app's own launch intent with FLAG_ACTIVITY_CLEAR_TASK added, then closes this
     * screen.
     */
    private void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_done)
    void done() {
        // Only after the server has confirmed the payment does closing show a dialog that offers
        // to close now or restart the app; otherwise it just closes.
        if (pay_status == 1) {
            DialogUtil.showMsgDialog(WXPayEntryActivity.this, "杀掉当前App后台进程重启App方能生效，是否重启App?",
                    "稍后重启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    },
                    "立即重启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            restartApp();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Only pay responses are handled. errCode 0 means the client reports success, which is
        // then checked with the server; any other code shows a toast and closes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                requestOrderStatus();
            } else {
                toastShort("支付失败");
                finish();
            }
        }
    }

    private void requestOrderStatus() {
        // Reset so that a retry counts as unconfirmed until the server answers again.
        pay_status = 0;
        tv_desc.setText("正在查询支付结果...");
        loading_view.loadLoading();
        tv_refresh.setVisibility(View.GONE);
        //延迟3秒请求远程服务器自动判断订单支付情况
        App.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The id is read when the delayed task runs, not when it is posted. If nothing is
                // stored, an empty id is sent.
                String wx_pay_order_id = SpTools.getString("wx_pay_order_id", "");
                OkHttpUtils.get()
                        .url("https://api.example/fc_app/common/query_order_pay_status")
                        .addParams("pay_order_uuid", wx_pay_order_id)
                        .build()
                        .execute(new ObjCallBack<OrderPayStatusInfo>(WXPayEntryActivity.this, false, false) {
                            @Override
                            public void onResponse(OrderPayStatusInfo response, int id, String errmsg) {
                                // pay_result 0 means no result yet and offers a retry, -1 means
                                // failure, 1 means success, and any other value is also shown as
                                // failure with the server's description.
                                if (response.getPay_result() == 0) {
                                    //未支付
                                    tv_desc.setText("暂时查询不到结果，请稍后重试");
                                    loading_view.loadFailure();
                                    tv_refresh.setText("重试");
                                    tv_refresh.setVisibility(View.VISIBLE);
                                } else if (response.getPay_result() == -1) {
                                    //支付失败
                                    tv_desc.setText("支付失败：" + response.getDesc());
                                    loading_view.loadFailure();
                                    tv_done.setText("关闭");
                                    tv_refresh.setVisibility(View.GONE);
                                } else if (response.getPay_result() == 1) {
                                    //支付成功
                                    tv_desc.setText("支付成功");
                                    // This is the only place that sets the flag done() checks to
                                    // decide on the restart dialog.
                                    pay_status = 1;
                                    loading_view.loadSuccess();
                                    tv_done.setText("关闭");
                                    tv_refresh.setVisibility(View.GONE);
                                } else {
                                    tv_desc.setText("支付失败：" + response.getDesc());
                                    loading_view.loadFailure();
                                    tv_done.setText("关闭");
                                    tv_refresh.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(HttpError e) {
                                //查询出错
                                tv_desc.setText("查询失败：" + e.getMsg());
                                loading_view.loadFailure();
                                tv_refresh.setText("重试");
                                tv_refresh.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }, 3 * 1000);
    }

     @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this screen is gone, a later query reads the empty default until a new order id is
        // stored.
        SpTools.setString("wx_pay_order_id", "");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wx_pay_result;
    }

    /**
     * Starts at 0 and is reset to 0 by each query; it becomes 1 only on a confirmed payment.
     */
    int pay_status = 0;//1 支付成功
}
