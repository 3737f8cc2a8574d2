/*
 * Shows one team member's profile and permissions and sends each permission change to the server.
 * initView reads the team id and user name from the intent and wires the three switches. initData
 * fetches the member info, fills the header and switches, rebuilds the customer and supplier
 * choice lists, and marks the selected row in each. Tapping a row or toggling a switch posts that
 * single field through postEdit, which fires a change event and then runs initData again. The page
 * therefore always ends up showing what the server returned.
 */
package com.bririvan.fcassistant.activitys.team.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bririvan.chen.okhttputils.OkHttpUtils;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.team.event.TeamMemberChangeEvent;
import com.bririvan.fcassistant.activitys.team.utils.TeamUtils;
import com.bririvan.fcassistant.activitys.team.view.SwitchItem;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.http.HttpError;
import com.bririvan.fcassistant.http.callback.ObjCallBack;
import com.bririvan.fcassistant.http.entry.team.TeamMemberInfo;
import com.bririvan.fcassistant.util.COSUtils;
import com.bririvan.fcassistant.util.EventBusUtils;

import java.util.ArrayList;

/**
 * 成员权限设置
 */
public class TeamMemberAuthEditActivity extends BaseTitleActivity {

    /**
     * These tell the row click handler which list a row belongs to. Any type other than
     * TYPE_CUSTOMER is treated as a supplier row.
     */
    private static final int TYPE_SUPPLIER=1;
    private static final int TYPE_CUSTOMER=2;

    /**
     * Stays -1 when the intent has no "team_id" extra, and is then sent as "-1" in every request.
     */
    private int team_id;
    private String user_name;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_u_title)
    TextView tv_u_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.si_can_add_member)
    SwitchItem si_can_add_member;
    @BindView(R.id.si_can_change_news)
    SwitchItem si_can_change_news;
    @BindView(R.id.si_can_delete_calculate)
    SwitchItem si_can_delete_calculate;
    @BindView(R.id.ll_suppliers)
    LinearLayout ll_suppliers;
    @BindView(R.id.ll_customers)
    LinearLayout ll_customers;

    private ArrayList<ItemBean> suppliers;
    private ArrayList<ItemBean> customers;

    /**
     * Holds the selected authority value for each list. It is set from the server on every load,
     * and changed locally as soon as a row is tapped, before the server replies.
     */
    int supplier_authority;
    int customer_authority;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_member_auth_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("权限设置");
        // initData and postEdit send team_id and user_name, so both must be read here before any
        // request runs.
        team_id=getIntent().getIntExtra("team_id",-1);
        user_name=getIntent().getStringExtra("user_name");

        //关联开关
        si_can_add_member.setOnCheckedChangeListener(new MOnCheckedChangeListener("permission_add_member"));
        si_can_change_news.setOnCheckedChangeListener(new MOnCheckedChangeListener("permission_change_news"));
        si_can_delete_calculate.setOnCheckedChangeListener(new MOnCheckedChangeListener("permission_delete_calculate"));
    }

    @Override
    protected void initData() {
        super.initData();
        OkHttpUtils.get().url("https://api.service.example/fc_app/team/get_member_permission_info")
                .addParams("team_id", String.valueOf(team_id))
                .addParams("user_name",user_name)
                .build()
                .execute(new ObjCallBack<TeamMemberInfo>(this,true,true) {
                    @Override
                    public void onResponse(TeamMemberInfo bean, int id, String msg) {
                        // A null bean leaves the whole page as it was, including the previous
                        // authority values and rows.
                        if(bean!=null){
                            //1.显示用户信息
                            String portrait=bean.getUser_head();
                            String c_user_desc=bean.getUser_desc();
                            tv_u_title.setText(TeamUtils.getShowName(bean));
                            tv_desc.setText(TextUtils.isEmpty(c_user_desc) ? "暂无介绍" : c_user_desc);
                            COSUtils.loadSignAvatar(TeamMemberAuthEditActivity.this,portrait,iv_head);
                            iv_vip.setVisibility(bean.isIs_vip()?View.VISIBLE:View.GONE);
                            //2.显示权限
                            customer_authority=bean.getCustomer_authority();
                            supplier_authority=bean.getSupplier_authority();
                            si_can_add_member.setChecked(bean.isPermission_add_member());
                            si_can_change_news.setChecked(bean.isPermission_change_news());
                            si_can_delete_calculate.setChecked(bean.isPermission_delete_calculate());

                            //3.显示客户和供应商
                            initCustomers();
                            initSuppliers();
                            refreshAuthority();
                        }
                    }

                    @Override
                    public void onError(HttpError e) {
                    }
                });
    }

    /**
     * Sends one changed field. On success it announces the change with an event, then reloads from
     * the server so the screen matches what was stored. On error it reloads as well, so a locally
     * set value the server never stored is replaced.
     */
    private void postEdit(String key,String value){
        // Only the single changed key is sent with the member identity. Values always travel as
        // strings: authority levels as "2"–"5", switch states as "true" or "false".
        OkHttpUtils.post().url("https://api.service.example/fc_app/team/update_team_member_auth")
                .addParams("user_name",user_name)
                .addParams("team_id",String.valueOf(team_id))
                .addParams(key,value)
                .build()
                .execute(new ObjCallBack(TeamMemberAuthEditActivity.this,true,false) {
                    @Override
                    public void onResponse(Object response, int id, String msg) {
                        //post事件后再刷新页面
                        EventBusUtils.post(new TeamMemberChangeEvent());
                        initData();
                    }

                    @Override
                    public void onError(HttpError e) {
                        initData();
                    }
                });
    }

    /**
     * 显示供应商
     */
    private void initSuppliers() {
        // The old rows are removed first, because this runs on every reload after an edit. Without
        // that step each edit would append another four rows.
        ll_suppliers.removeAllViews();
        suppliers = new ArrayList<>();
        // Row order matches the values 2 to 5. The value, not the list position, is what gets
        // stored, sent and compared.
        suppliers.add(new ItemBean("管理员读写权限",2,"可以添加或编辑供应商，删除供应商，添加供应商跟进，编辑客户信息价格等"));
        suppliers.add(new ItemBean("读写权限",3,"可以添加或编辑供应商，添加供应商跟进，编辑供应商信息价格等"));
        suppliers.add(new ItemBean("只读权限",4,"只可查看供应商，查看供应商价格等"));
        suppliers.add(new ItemBean("无权限",5,"不能查看供应商信息"));

        for (int i = 0; i < suppliers.size(); i++) {
            ItemBean itemBean = suppliers.get(i);
            addItem(TYPE_SUPPLIER, ll_suppliers, itemBean, i,itemBean.value);
        }


    }

    /**
     * 显示客户
     */
    private void initCustomers() {
        ll_customers.removeAllViews();
        customers = new ArrayList<>();
        customers.add(new ItemBean("管理员读写权限",2,"可以添加或编辑客户，删除客户，添加客户跟进，编辑客户信息价格等"));
        customers.add(new ItemBean("读写权限",3,"可以添加或编辑客户，添加客户跟进，编辑客户信息价格等"));
        customers.add(new ItemBean("只读权限",4,"只可查看客户，查看客户价格等"));
        customers.add(new ItemBean("无权限",5,"不能查看客户信息"));
        for (int i = 0; i < customers.size(); i++) {
            ItemBean itemBean = customers.get(i);
            addItem(TYPE_CUSTOMER,ll_customers, itemBean, i,itemBean.value);
        }
    }

    /**
     * 添加view
     * @param layout
     * @param bean
     * @param index
     */
    private void addItem(final int type, LinearLayout layout, ItemBean bean, int index, final int value) {
        // The row is inflated without a parent and added to the list at the end of this method.
        View view=View.inflate(this,R.layout.item_member_auth_edit,null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        tv_title.setText(bean.title);
        tv_desc.setText(bean.desc);
        //保存权限值，用于判断选中状态
        view.setTag(value);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request goes out only when the value actually changes; tapping the already
                // selected row only refreshes. For example, with customer_authority at 3, tapping
                // the row with value 5 sets the field to 5 and posts customer_authority=5. The
                // reload that follows then replaces the field with whatever the server returns.
                if(type==TYPE_CUSTOMER){
                    //点击某一项则设置为选中
                    if(customer_authority!=value){
                        customer_authority=value;
                        postEdit("customer_authority", String.valueOf(customer_authority));
                    }
                }else {
                    if(supplier_authority!=value){
                        supplier_authority=value;
                        postEdit("supplier_authority", String.valueOf(supplier_authority));
                    }
                }

                //然后刷新
                refreshAuthority();
            }
        });
        layout.addView(view);
    }

    /**
     * Selects at most one row per list: the one whose tag equals the current value. A value
     * outside 2–5, such as 0, leaves every row unselected.
     */
    private void refreshAuthority(){
        for (int i = 0; i < ll_suppliers.getChildCount(); i++) {
            View childAt = ll_suppliers.getChildAt(i);
            int value= (int) childAt.getTag();
            childAt.setSelected(value==supplier_authority);
        }
        for (int i = 0; i < ll_customers.getChildCount(); i++) {
            View childAt = ll_customers.getChildAt(i);
            int value= (int) childAt.getTag();
            childAt.setSelected(value==customer_authority);
        }
    }

    /**
     * Describes one choice row: the title and description shown, and the authority value that is
     * tagged on the row and posted.
     */
    class ItemBean{
        public String title;
        public int value;
        public String desc;
        public ItemBean(String title,int value, String desc) {
            this.title = title;
            this.value=value;
            this.desc = desc;
        }
    }

    /**
     * 开关变化时提交对应权限
     */
    class MOnCheckedChangeListener implements SwitchItem.OnCheckedChangeListener{
        /**
         * The request parameter key under which this switch's state is posted.
         */
        private final String name;

        public MOnCheckedChangeListener(String name) {
            this.name = name;
        }

        @Override
        public void onCheckedChanged(boolean isChecked) {
            // Every toggle posts at once, with no check against the previous state. The resulting
            // reload then calls setChecked with the server's value.
            postEdit(name, String.valueOf(isChecked));
        }
    }
}
