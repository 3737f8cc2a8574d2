/*
 * Presents the app's usage agreement in a centered dialog that can be left only through its agree
 * or disagree buttons: outside touches are disabled and the back key is consumed. The agreement
 * text goes into an AutoLinkTextView whose custom regex turns each title in 《》 brackets into a
 * clickable span that opens WebViewActivity with a page address. Either button dismisses the
 * dialog first and then reports the choice to the CallBack set with setClickCallBack, if one is
 * set.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.WebViewActivity;
import com.bririvan.fcassistant.util.UIUtil;
import com.luseen.autolinklibrary.AutoLinkMode;
import com.luseen.autolinklibrary.AutoLinkOnClickListener;
import com.luseen.autolinklibrary.AutoLinkTextView;

public class YongHuXieYiDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    /**
     * Optional; when null the buttons only dismiss.
     */
    private CallBack callBack;

    public YongHuXieYiDialog(Activity context) {
        super(context, R.style.dialog_center_full);

        activity = context;

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View inflate = View.inflate(context, R.layout.view_xieyi, null);

        AutoLinkTextView autolinktextview = inflate.findViewById(R.id.autolinktextview);
        autolinktextview.addAutoLinkMode(AutoLinkMode.MODE_CUSTOM);
        autolinktextview.setLineSpacing(UIUtil.dip2px(0), 1.2f);
        //Specify custom pattern
        autolinktextview.setCustomRegex("《(.*?)》");
        autolinktextview.setTextColor(0xff212325);
        autolinktextview.setTextSize(14);
        // Matched titles use this color; the rest of the text uses the color set above.
        autolinktextview.setCustomModeColor(0xffC95351);
        autolinktextview.setAutoLinkText(
                "1、本软件计算结果仅供参考，您使用本软件计算产生的任何损失或商业纠纷我们不承担任何责任。\n" +
                "2、建议您在使用本软件前，请先自行验算计算结果，若存在偏差或错误请及时与我们联系修改。\n" +
                "3、本软件所用资源均来源于网络，若您发现本软件侵犯了您的合法权益请及时与我们联系更正。\n" +
                "4、请允许App自启动或关联启动以便收到最新消息通知。\n" +
                "5、为了实现用户统计、广告展示等功能，本App及应用内集成的第三方SDK会在静默状态下或在后台运行时收集如下敏感信息：IMEI、IMSI、设备MAC地址、软件安装列表、已安装包名列表、位置、联系人、通话记录、日历、短信、本机电话号码、图片、音视频等。\n" +
                "6、若您继续使用本软件则默认您已接受本协议内容否则请退出。\n" +
                "7、详细内容请查看《用户服务协议》和《隐私政策》。\n");
        autolinktextview.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                if (autoLinkMode == AutoLinkMode.MODE_CUSTOM) {
                    // Only an exact match of the service agreement title picks its page; every
                    // other custom match, here the privacy policy title, opens the second page.
                    if ("《用户服务协议》".equals(matchedText)) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", "https://www.woodapp.example/yszc/fc_yhfwxy.html");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", "https://www.woodapp.example/yszc/fc_yszc2.html");
                        context.startActivity(intent);
                    }
                }

            }
        });


        TextView tv_agree = inflate.findViewById(R.id.tv_agree);
        TextView tv_disagree = inflate.findViewById(R.id.tv_disagree);

        tv_agree.setOnClickListener(this);
        tv_disagree.setOnClickListener(this);

        window.setContentView(inflate);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // swallow the back key so the agreement cannot be dismissed without a choice
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the first back event of a press is consumed; repeats and every other key
                // return false and are handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dismiss runs before the callback, so a screen or dialog the callback opens does not sit
        // under this one.
        if (v.getId() == R.id.tv_agree) {
            dismiss();
            if (callBack != null) {
                callBack.onAgree();
            }
        } else if (v.getId() == R.id.tv_disagree) {
            dismiss();
            if (callBack != null) {
                callBack.onDisagree();
            }
        }
    }

    public void setClickCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onAgree();

        void onDisagree();
    }

    private void toastShort(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }
}
