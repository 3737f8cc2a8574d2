/*
 * Shows the header of a saved history record's detail table. The constructor inflates a fixed
 * layout and starts with the old-data block and the biaozhun row hidden. resetData then loads two
 * things by history id: the user-defined title rows from TitleConfigHistoryValues, and one
 * calculator history row from a table chosen by dataType. The party, address, contact, car, driver
 * and operator block is shown only when that row has a receive name. Callers set the title, date,
 * name and biaozhun text through public setters, and the getters read them back from the text
 * views.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory;
import com.bririvan.fcassistant.greendao.bean.TitleConfigHistoryValues;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryNewDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDao;
import com.bririvan.fcassistant.greendao.gen.TitleConfigHistoryValuesDao;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailTableTitleView extends LinearLayout {
    /**
     * resetData uses the CalculatorHistoryNew table only for TYPE_YUANMU; any other value, not
     * just TYPE_JUCAI, falls through to the JucaiCalculatorHistory table.
     */
    public static final int TYPE_YUANMU = 1;
    public static final int TYPE_JUCAI = 2;

    private final Context mContext;
    /**
     * Holds the same config rows that were turned into child views of ll_user_defined_content, in
     * query order. It is cleared and refilled on every resetData, and getConfigViewCaches hands
     * out this live list, not a copy.
     */
    private List<TitleConfigHistoryValues> configViewCaches = new ArrayList<>();
    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_name;
    private LinearLayout ll_user_defined_content;
    private LinearLayout ll_old_datas;
    private TextView tv_receive;
    private TextView tv_receive_address;
    private TextView tv_receive_contact;
    private TextView tv_provide;
    private TextView tv_provide_address;
    private TextView tv_provide_contact;
    private TextView tv_car_no;
    private TextView tv_driver;
    private TextView tv_operator;
    private LinearLayout ll_biaozhun;
    private TextView tv_biaozhun;

    public HistoryDetailTableTitleView(Context context) {
        this(context, null);
    }

    public HistoryDetailTableTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children, so every
     * findViewById below must come after the inflate.
     */
    public HistoryDetailTableTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View rootView = View.inflate(context, R.layout.view_history_detail_table_title, this);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        ll_biaozhun = (LinearLayout) rootView.findViewById(R.id.ll_biaozhun);
        tv_biaozhun = (TextView) rootView.findViewById(R.id.tv_biaozhun);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        ll_user_defined_content = (LinearLayout) rootView.findViewById(R.id.ll_user_defined_content);
        ll_old_datas = (LinearLayout) rootView.findViewById(R.id.ll_old_datas);
        tv_receive = (TextView) rootView.findViewById(R.id.tv_receive);
        tv_receive_contact = (TextView) rootView.findViewById(R.id.tv_receive_contact);
        tv_receive_address = (TextView) rootView.findViewById(R.id.tv_receive_address);
        tv_provide = (TextView) rootView.findViewById(R.id.tv_provide);
        tv_provide_contact = (TextView) rootView.findViewById(R.id.tv_provide_contact);
        tv_provide_address = (TextView) rootView.findViewById(R.id.tv_provide_address);
        tv_car_no = (TextView) rootView.findViewById(R.id.tv_car_no);
        tv_driver = (TextView) rootView.findViewById(R.id.tv_driver);
        tv_operator = (TextView) rootView.findViewById(R.id.tv_operator);
        ll_old_datas.setVisibility(GONE);
        setBiaozhunVisibility(GONE);
    }

    /**
     * Can be called repeatedly: each call removes the config rows added before, so they don't pile
     * up. When the old-data block is hidden, the texts set by an earlier call stay in their views
     * but are not visible.
     */
    public void resetData(int dataType, String historyId) {
        List<TitleConfigHistoryValues> values = App.getDaoSession().getTitleConfigHistoryValuesDao().queryBuilder().where(
                TitleConfigHistoryValuesDao.Properties.History_id.eq(historyId)).list();
        // Views and cache are cleared together so they stay in step; an id with no config rows
        // leaves both empty.
        ll_user_defined_content.removeAllViews();
        configViewCaches.clear();
        if (values != null && values.size() != 0) {
            configViewCaches.addAll(values);
            for (int i = 0; i < values.size(); i++) {
                TitleConfigHistoryValues value = values.get(i);
                addConfig(value, historyId);
            }
        }
        // The two branches are identical apart from the DAO and bean type queried.
        if(dataType == TYPE_YUANMU) {
            CalculatorHistoryNew history = null;
            List<CalculatorHistoryNew> histories = App.getDaoSession().getCalculatorHistoryNewDao().queryBuilder()
                    .where(CalculatorHistoryNewDao.Properties.History_id.eq(historyId))
                    .list();
            if (histories != null && histories.size() != 0) {
                // Only the first matching row is used; any further rows with the same history id
                // are ignored.
                history = histories.get(0);
            }
            if (history != null) {
                // A non-empty receive name is what decides whether the whole old-data block is
                // shown. Because of this check, the "-" fallback for the receive name on the next
                // line is never taken.
                if (!TextUtils.isEmpty(history.getReceive_name())) {
                    ll_old_datas.setVisibility(View.VISIBLE);
                    setReceiveName(TextUtils.isEmpty(history.getReceive_name()) ? "-" : history.getReceive_name());
                    setProvideName(TextUtils.isEmpty(history.getProvide_name()) ? "-" : history.getProvide_name());
                    setProvideAddress(TextUtils.isEmpty(history.getProvide_address()) ? "-" : history.getProvide_address());
                    // Contact and phone are joined with one space, and each empty part becomes
                    // "-". For example, contact "Li" with an empty phone gives "Li -", and both
                    // empty gives "- -".
                    setProvideContact(String.format("%s %s",
                            TextUtils.isEmpty(history.getProvide_contact()) ? "-" : history.getProvide_contact(),
                            TextUtils.isEmpty(history.getProvide_contact_phone()) ? "-" : history.getProvide_contact_phone()));
                    setReceiveAddress(TextUtils.isEmpty(history.getReceive_address()) ? "-" : history.getReceive_address());
                    setReceiveContact(String.format("%s %s",
                            TextUtils.isEmpty(history.getReceive_contact()) ? "-" : history.getReceive_contact(),
                            TextUtils.isEmpty(history.getReceive_contact_phone()) ? "-" : history.getReceive_contact_phone()));
                    // Car number, driver and operator are shown as stored, with no "-" fallback,
                    // so an empty value leaves the view blank.
                    setCar_no(history.getCar_no());
                    setDriver(history.getDriver());
                    setOperator(history.getOperator());
                } else {
                    ll_old_datas.setVisibility(View.GONE);
                }
            } else {
                ll_old_datas.setVisibility(View.GONE);
            }
        } else {
            // Reached for every dataType other than TYPE_YUANMU.
            JucaiCalculatorHistory history = null;
            List<JucaiCalculatorHistory> histories = App.getDaoSession().getJucaiCalculatorHistoryDao().queryBuilder()
                    .where(JucaiCalculatorHistoryDao.Properties.History_id.eq(historyId))
                    .list();
            if (histories != null && histories.size() != 0) {
                // As in the other branch, only the first row with this history id is used.
                history = histories.get(0);
            }
            if (history != null) {
                // Same rule as above: an empty receive name hides the block even if the other
                // fields hold data.
                if (!TextUtils.isEmpty(history.getReceive_name())) {
                    ll_old_datas.setVisibility(View.VISIBLE);
                    setReceiveName(TextUtils.isEmpty(history.getReceive_name()) ? "-" : history.getReceive_name());
                    setProvideName(TextUtils.isEmpty(history.getProvide_name()) ? "-" : history.getProvide_name());
                    setProvideAddress(TextUtils.isEmpty(history.getProvide_address()) ? "-" : history.getProvide_address());
                    setProvideContact(String.format("%s %s",
                            TextUtils.isEmpty(history.getProvide_contact()) ? "-" : history.getProvide_contact(),
                            TextUtils.isEmpty(history.getProvide_contact_phone()) ? "-" : history.getProvide_contact_phone()));
                    setReceiveAddress(TextUtils.isEmpty(history.getReceive_address()) ? "-" : history.getReceive_address());
                    // Same "contact phone" format, with "-" for each empty part.
                    setReceiveContact(String.format("%s %s",
                            TextUtils.isEmpty(history.getReceive_contact()) ? "-" : history.getReceive_contact(),
                            TextUtils.isEmpty(history.getReceive_contact_phone()) ? "-" : history.getReceive_contact_phone()));
                    setCar_no(history.getCar_no());
                    setDriver(history.getDriver());
                    setOperator(history.getOperator());
                } else {
                    ll_old_datas.setVisibility(View.GONE);
                }
            } else {
                ll_old_datas.setVisibility(View.GONE);
            }
        }
    }

    private void setProvideName(String name) {
        tv_provide.setText(name);
    }

    private void setProvideAddress(String address) {
        tv_provide_address.setText(address);
    }

    private void setProvideContact(String contact) {
        tv_provide_contact.setText(contact);
    }

    private void setReceiveName(String name) {
        tv_receive.setText(name);
    }

    private void setReceiveAddress(String address) {
        tv_receive_address.setText(address);
    }

    private void setReceiveContact(String contact) {
        tv_receive_contact.setText(contact);
    }

    private void setCar_no(String car_no) {
        tv_car_no.setText(car_no);
    }

    private void setDriver(String driver) {
        tv_driver.setText(driver);
    }

    private void setOperator(String operator) {
        tv_operator.setText(operator);
    }

    /**
     * Builds one name/value row per config and appends it at the end of ll_user_defined_content,
     * so the rows appear in the order resetData passes them. Because the row is inflated with a
     * null parent, the layout_ attributes on the row's root element are not applied, and addView
     * gives it the LinearLayout's default layout params.
     */
    private void addConfig(TitleConfigHistoryValues config, final String historyId) {
        View configRootView = View.inflate(mContext, R.layout.view_detail_table_title_config, null);
        TextView name = (TextView) configRootView.findViewById(R.id.tv_name);
        TextView value = (TextView) configRootView.findViewById(R.id.tv_value);
        ImageView iv_arrow = (ImageView) configRootView.findViewById(R.id.iv_arrow);
        name.setText(config.getName());
        value.setText(config.getValue());
        // The arrow is hidden on every row built here.
        iv_arrow.setVisibility(GONE);
        ll_user_defined_content.addView(configRootView);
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

    /**
     * Reads the text view back, so it returns an empty string if setName was never called.
     */
    public String getName() {
        return tv_name.getText().toString();
    }

    public void setBiaozhunName(String biaozhunName) {
        tv_biaozhun.setText(biaozhunName);
    }

    /**
     * Returns whatever text the biaozhun view holds, even while its row is hidden.
     */
    public String getBiaozhunName() {
        return tv_biaozhun.getText().toString();
    }

    public String getDateStr() {
        return tv_date.getText().toString();
    }

    /**
     * Uses the application context in App.app rather than mContext, so the toast does not depend
     * on this view's context.
     */
    private void toastShort(String str) {
        Toast.makeText(App.app, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE. It applies to the whole biaozhun
     * row, label included.
     */
    public void setBiaozhunVisibility(int biaozhunVisibility) {
        ll_biaozhun.setVisibility(biaozhunVisibility);
    }

    /**
     * Only filled after resetData runs; before that it is an empty list.
     */
    public List<TitleConfigHistoryValues> getConfigViewCaches() {
        return configViewCaches;
    }

}
