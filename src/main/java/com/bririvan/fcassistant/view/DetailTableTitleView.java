/*
 * A header view for a detail table that shows a title, a date, an editable name, an optional
 * biaozhun row and one TitleConfigView for each stored TitleConfigs row. Tapping the name or the
 * biaozhun text opens a dialog. The chosen value is written back to the text view and reported
 * through Listener. The canEdit flag is read by the click handler, the name arrow and each config
 * view as it is built, so setEditable and resetData can be called in either order and the rows
 * still agree.
 */
package com.bririvan.fcassistant.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.TitleConfigs;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunInfo;
import com.bririvan.fcassistant.util.biaozhun.BiaozhunUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailTableTitleView extends LinearLayout implements View.OnClickListener {
    private final Context mContext;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_biaozhun;
    private TextView tv_date;
    private LinearLayout ll_user_defined_content;
    /**
     * Holds the same views as ll_user_defined_content, in the same order. resetData clears both
     * together, so they stay in step.
     */
    private List<TitleConfigView> configViewCaches = new ArrayList<>();
    private boolean canEdit;//是否可编辑
    private Listener mListener;
    private LinearLayout ll_biaozhun;
    private ImageView iv_arrow_name;

    public DetailTableTitleView(Context context) {
        this(context, null);
    }

    public DetailTableTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. The layout is inflated straight into this LinearLayout,
     * so the views found here are its own children.
     */
    public DetailTableTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View root = inflate(context, R.layout.view_detail_table_title, this);
        tv_title = root.findViewById(R.id.tv_title);
        ll_biaozhun = root.findViewById(R.id.ll_biaozhun);
        tv_biaozhun = root.findViewById(R.id.tv_biaozhun);
        tv_name = root.findViewById(R.id.tv_name);
        tv_date = root.findViewById(R.id.tv_date);
        ll_user_defined_content = root.findViewById(R.id.ll_user_defined_content);
        iv_arrow_name = root.findViewById(R.id.iv_arrow_name);

        tv_biaozhun.setOnClickListener(this);
        tv_name.setOnClickListener(this);

        //默认可编辑
        setEditable(true);
        // The biaozhun row starts hidden. Callers must call setBiaozhunVisibility to show it.
        setBiaozhunVisibility(GONE);
    }

    /**
     * Rebuilds the config rows from every TitleConfigs in the database, in loadAll order, each
     * with the current canEdit flag and the given xianbie. An empty table leaves the area empty.
     */
    public void resetData(String xianbie) {
        List<TitleConfigs> infos = App.getDaoSession().getTitleConfigsDao().loadAll();
        configViewCaches.clear();
        ll_user_defined_content.removeAllViews();
        for (int i = 0; i < infos.size(); i++) {
            addConfig(infos.get(i), xianbie);
        }
    }

    private void addConfig(TitleConfigs item, String xianbie) {
        TitleConfigView infoView = new TitleConfigView(mContext, item, xianbie, canEdit);
        configViewCaches.add(infoView);
        ll_user_defined_content.addView(infoView);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setDate(String date) {
        tv_date.setText(date);
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    public String getName() {
        return tv_name.getText().toString();
    }

    public void setBiaozhunName(String name) {
        tv_biaozhun.setText(name);
    }

    public String getBiaozhunName() {
        return tv_biaozhun.getText().toString();
    }

    public String getDateStr() {
        return tv_date.getText().toString();
    }

    /**
     * While the view is not editable, clicks do nothing, so neither dialog can open.
     */
    @Override
    public void onClick(View v) {
        if (!canEdit) {
            return;
        }
        if (v.getId() == R.id.tv_name) {
            setName();
        } else if (v.getId() == R.id.tv_biaozhun) {
            setBiaozhun();
        }
    }

    /**
     * mContext must be an Activity or the cast fails. The dialog lists every BiaozhunInfo, and the
     * chosen position indexes this same captured list, so the name shown and the info reported
     * always match.
     */
    private void setBiaozhun() {
        final List<BiaozhunInfo> biaozhunInfos = BiaozhunUtils.getAllBiaozhun();
        DialogUtil.createListSelectDialog2(((Activity) mContext), biaozhunInfos, new DialogUtil.ListSelectDialogCallBack() {
            @Override
            public void onItemClick(Dialog dialog, int position) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                BiaozhunInfo biaozhunInfo = biaozhunInfos.get(position);
                setBiaozhunName(biaozhunInfo.getBiaozhun_name());
                if (mListener != null) {
                    mListener.onBiaozhunChanged(biaozhunInfo);
                }
            }
        }).show();

    }

    /**
     * Opens a text input prefilled with the current name. Only this path and setBiaozhun notify
     * mListener; setName(String) and setBiaozhunName change the text without any callback.
     */
    void setName() {
        DialogUtil.showInputTextDialog(mContext, "修改收料名称", "请输入收料名称", tv_name.getText().toString(), new DialogUtil.InputTextDialogCallBack() {
            @Override
            public void onInputed(String text) {
                tv_name.setText(text);
                if (mListener != null) {
                    mListener.onNameChanged(text);
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void toastShort(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the arrow and every existing config view at once. Views created later by resetData
     * get the flag through addConfig.
     */
    public void setEditable(boolean editable) {
        this.canEdit = editable;
        refreshArrow();
        for (TitleConfigView infoView : configViewCaches) {
            infoView.setEditable(editable);
        }
    }

    private void refreshArrow() {
        if (canEdit) {
            iv_arrow_name.setVisibility(VISIBLE);
        } else {
            iv_arrow_name.setVisibility(GONE);
        }
    }

    /**
     * Returns the live list, which resetData clears and refills in place, so a held reference
     * always sees the current rows.
     */
    public List<TitleConfigView> getConfigViewCaches() {
        return configViewCaches;
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setBiaozhunVisibility(int biaozhunVisibility) {
        ll_biaozhun.setVisibility(biaozhunVisibility);
    }

    /**
     * Asks each config view, in display order, to save its own history under xianbie. Before
     * resetData has added rows, this does nothing.
     */
    public void saveHistory(String xianbie) {
        for (TitleConfigView infoView : configViewCaches) {
            infoView.saveHistory(xianbie);
        }
    }

    public interface Listener {
        void onNameChanged(String name);

        void onBiaozhunChanged(BiaozhunInfo info);
    }
}
