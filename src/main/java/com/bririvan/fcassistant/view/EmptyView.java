/*
 * A placeholder that stands in for content, with an icon, a message and an optional refresh
 * button. The defaults, defmsg and def_icon_res, are restored on every setVisibility call. So any
 * state set by setError or setErrorButton must be applied after the view is made visible, or it is
 * wiped.
 */
package com.bririvan.fcassistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.util.Utils;

/**
 * 空布局或者没网络布局或者没网布局。
 */
public class EmptyView extends LinearLayout {
    private TextView tv_msg;
    private ImageView iv_img;
    private View v_refresh;
    private ImageView iv_refresh;
    private TextView tv_refresh;
    private String defmsg;
    /**
     * This icon is restored by setVisibility and by the non-network branches of setError; setImg
     * replaces it.
     */
    private int def_icon_res=R.drawable.empty_icon;
    public EmptyView(Context context){
        this(context,null);
    }
    public EmptyView(Context context, @Nullable AttributeSet attrs){
        this(context,attrs,0);
    }
    /**
     * The refresh button starts hidden, and the default message and a 70 by 70 dp icon are set
     * here.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        View view=inflate(context,R.layout.view_empty,this);
        iv_img=(ImageView)view.findViewById(R.id. iv_img);
        v_refresh=view.findViewById(R.id.ll_refresh);
        tv_refresh=(TextView) view.findViewById(R.id.tv_refresh);
        iv_refresh=(ImageView)view.findViewById(R.id. iv_refresh);
        tv_msg=(TextView) view.findViewById(R.id.tv_msg);
        v_refresh.setVisibility(GONE);
        setDefMsg("空空如也");
        setMsg(getDefMsg());
        setImg(R.drawable.empty_icon,70,70);
    }
    /**
     * w and h are in dp and converted with Utils.dip2px. Layout parameters are created only when
     * the image has none; otherwise the existing ones are resized in place. The given icon also
     * becomes the new default.
     */
    public void setImg(int def_icon_res, int w, int h){
        if(iv_img.getLayoutParams()==null){
            LinearLayout.LayoutParams param=new LayoutParams(Utils.dip2px(w),Utils.dip2px(h));
            iv_img.setLayoutParams(param);
        }
        iv_img.getLayoutParams().width = Utils.dip2px(w);
        iv_img.getLayoutParams().height = Utils.dip2px(h);
        this.def_icon_res=def_icon_res;
        iv_img.setImageResource(def_icon_res);
    }

    public String getDefMsg() {
        return defmsg;
    }
    public void setDefMsg(String msg) {
        this.defmsg=msg;
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }
    /**
     * Resets the message, icon and refresh button whatever visibility is passed, including GONE
     * from dismiss.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        tv_msg.setText(defmsg);
        iv_img.setImageResource(def_icon_res);
        v_refresh.setVisibility(GONE);
    }
    @SuppressLint("WrongConstant")
    private void toastError(String msg) {
        Toast.makeText(getContext(),msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Shows a custom message and refresh button. The new click listener replaces any earlier one,
     * and a null callback makes the button do nothing.
     */
    public void setErrorButton(String msg,String refreshMsg,int resId, final RefreshCallBack callBack){
        tv_msg.setText(msg);
        tv_refresh.setText(refreshMsg);
        iv_refresh.setImageResource(resId);
        v_refresh.setVisibility(VISIBLE);
        v_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.onOnRefresh();
                }
            }
        });
    }
    
    /**
     * A status of -1 counts as a connection failure and shows a refresh button. Any other status
     * shows the error's own message with the default icon, and a null error falls back to the
     * default message.
     */
    public void setError(HttpError error, final RefreshCallBack callBack){
        if(error!=null){
            if(-1==error.getStatus()){
                tv_msg.setText("网络连接失败");
                v_refresh.setVisibility(VISIBLE);
                tv_refresh.setText("刷新");
                iv_refresh.setImageResource(R.drawable.refresh);
                v_refresh.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callBack!=null){
                            callBack.onOnRefresh();
                        }
                    }
                });
            }else{
                tv_msg.setText(error.getMsg());
                iv_img.setImageResource(def_icon_res);
                v_refresh.setVisibility(GONE);
            }
        }else{
            tv_msg.setText(defmsg);
            iv_img.setImageResource(def_icon_res);
            v_refresh.setVisibility(GONE);
        }
    }
    
    public interface RefreshCallBack {
        void onOnRefresh();
    }
    
    public void dismiss() {
        setVisibility(GONE);
    }
    
}
