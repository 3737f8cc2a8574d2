/*
 * Lists the OneParameterCaijiInfo records stored for one biaozhun of one biaozhunji, sorted by
 * ascending diameter. Each row shows a diameter and its volume. init takes the four names and
 * descriptions from the Intent, initView sets up the add button, list and adapter, and initData
 * queries greenDAO through App.getDaoSession() into the shared datas list. The add button opens
 * AddLMFStringValueDialog in TYPE_EXTRA_ONE mode, and a successful add reruns initData.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.dialog.AddLMFStringValueDialog;
import com.bririvan.fcassistant.greendao.bean.OneParameterCaijiInfo;
import com.bririvan.fcassistant.greendao.gen.OneParameterCaijiInfoDao;

import java.util.ArrayList;
import java.util.List;

public class LimuBiaozhunOneParamDataActivity extends BaseTitleActivity {
    public static final String BIAOZHUNJI_NAME_EXTRA = "BIAOZHUNJI_NAME_EXTRA";
    public static final String BIAOZHUNJI_DESC_EXTRA = "BIAOZHUNJI_DESC_EXTRA";
    public static final String BIAOZHUN_NAME_EXTRA = "BIAOZHUN_NAME_EXTRA";
    public static final String BIAOZHUN_DESC_EXTRA = "BIAOZHUN_DESC_EXTRA";
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private CommAdapter<OneParameterCaijiInfo> adapter;
    /**
     * Created once in initView and then only cleared and refilled, because the adapter keeps this
     * same instance.
     */
    private List<OneParameterCaijiInfo> datas;

    private String biaozhunji_name;
    private String biaozhunji_desc;
    private String biaozhun_name;
    private String biaozhun_desc;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_limu_biaozhun_list_data;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        biaozhunji_name = getIntent().getStringExtra(BIAOZHUNJI_NAME_EXTRA);
        biaozhunji_desc = getIntent().getStringExtra(BIAOZHUNJI_DESC_EXTRA);
        biaozhun_name = getIntent().getStringExtra(BIAOZHUN_NAME_EXTRA);
        biaozhun_desc = getIntent().getStringExtra(BIAOZHUN_DESC_EXTRA);
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing before adding keeps a reload after the dialog from duplicating rows. It also
        // needs initView to have run first, or datas and adapter are still null.
        datas.clear();
        // Both where conditions must hold, so only records whose biaozhunji name and biaozhun name
        // both match are listed. For example, diameters 14, 8 and 10 are shown as 8, 10, 14.
        List<OneParameterCaijiInfo> list = App.getDaoSession().getOneParameterCaijiInfoDao()
                .queryBuilder()
                .where(OneParameterCaijiInfoDao.Properties.Biaozhunji_name.eq(biaozhunji_name)
                        , OneParameterCaijiInfoDao.Properties.Biaozhun_name.eq(biaozhun_name))
                .orderAsc(OneParameterCaijiInfoDao.Properties.Diameter)
                .list();
        datas.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(biaozhun_name);
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        // The layout binds tv_title to the diameter and tv_value to the volume, even though the
        // local variable for the second is called tv_desc.
        datas = new ArrayList<>();
        adapter = new CommAdapter<OneParameterCaijiInfo>(this, datas, R.layout.item_limu_biaozhun_data) {
            @Override
            public void convert(CommViewHolder holder, OneParameterCaijiInfo info, int position, int type) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_desc = holder.getView(R.id.tv_value);
                // String.valueOf turns the diameter into text, so a numeric value is not taken by
                // setText as a string resource id.
                tv_title.setText(String.valueOf(info.getDiameter()));
                tv_desc.setText(info.getVolume());
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    private void showAddDialog() {
        // The dialog gets TYPE_EXTRA_ONE plus all four names and descriptions so it can store a
        // new record for this biaozhun. On success, initData re-reads the whole list from the
        // database.
        AddLMFStringValueDialog dialog = new AddLMFStringValueDialog(this, LimuBiaozhunListActivity.TYPE_EXTRA_ONE, biaozhunji_name, biaozhunji_desc
                , biaozhun_name, biaozhun_desc);
        dialog.setInputCallback(new AddLMFStringValueDialog.ImportCallback() {
            @Override
            public void onSuccess() {
                initData();
            }
        });
        dialog.show();
    }
}
