/*
 * Shows the biaozhun entries of one biaozhunji in a vertical RecyclerView. The biaozhunji is
 * picked by the name and description in the launching Intent. init reads the extras, initView
 * builds the list, the adapter and the click handling, and initData fills the shared datas list
 * from OneParameterCaijiUtils or TwoParameterCaijiUtils, depending on type. When the set is marked
 * is_zidingyi, an add button opens AddLMFStringDialog, which reloads the list on success. Tapping
 * a row then opens the one- or two-parameter data screen for that entry.
 */
package com.bririvan.fcassistant.activitys.calculator.limucaiji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.dialog.AddLMFStringDialog;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunInfo;
import com.bririvan.fcassistant.util.limu.LimuBiaozhunjiInfo;
import com.bririvan.fcassistant.util.limu.oneparam.OneParameterCaijiUtils;
import com.bririvan.fcassistant.util.limu.twoparam.TwoParameterCaijiUtils;

import java.util.ArrayList;
import java.util.List;

public class LimuBiaozhunListActivity extends BaseTitleActivity {
    /**
     * Only TYPE_EXTRA_ONE is ever tested, both when loading and on click, so any value other than
     * 1 behaves like TYPE_EXTRA_TWO.
     */
    public static final String TYPE_EXTRA = "TYPE_EXTRA";
    public static final int TYPE_EXTRA_ONE = 1;
    public static final int TYPE_EXTRA_TWO = 2;
    /**
     * The name becomes the screen title. Together with the description, it builds the
     * LimuBiaozhunjiInfo that the loaders receive, and both are passed on to the data screens.
     */
    public static final String BIAOZHUNJI_NAME_EXTRA = "BIAOZHUNJI_NAME_EXTRA";
    public static final String BIAOZHUNJI_DESC_EXTRA = "BIAOZHUNJI_DESC_EXTRA";
    /**
     * When true, the add button is shown and rows are clickable through to data screens. When
     * false or absent, the list is read-only.
     */
    public static final String BIAOZHUNJI_IS_ZIDINGYI_EXTRA = "BIAOZHUNJI_IS_ZIDINGYI_EXTRA";

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * The adapter keeps the datas instance it was built with, so datas is only ever cleared and
     * refilled, never reassigned after initView.
     */
    private CommAdapter<LimuBiaozhunInfo> adapter;
    private List<LimuBiaozhunInfo> datas;
    private String biaozhunji_name;
    private String biaozhunji_desc;
    private int type;
    private boolean is_zidingyi;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_limu_biaozhun_list;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing type extra falls back to TYPE_EXTRA_ONE.
        type = getIntent().getIntExtra(TYPE_EXTRA, TYPE_EXTRA_ONE);
        biaozhunji_name = getIntent().getStringExtra(BIAOZHUNJI_NAME_EXTRA);
        biaozhunji_desc = getIntent().getStringExtra(BIAOZHUNJI_DESC_EXTRA);
        is_zidingyi = getIntent().getBooleanExtra(BIAOZHUNJI_IS_ZIDINGYI_EXTRA, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // This relies on initView having already created datas and adapter; otherwise both are
        // null here. Clearing first means a reload after an add shows each entry once instead of
        // appending a second copy.
        datas.clear();
        // Example: an Intent with TYPE_EXTRA = 2 takes the else branch and lists entries from
        // TwoParameterCaijiUtils.
        if (type == TYPE_EXTRA_ONE) {
            List<LimuBiaozhunInfo> list = OneParameterCaijiUtils.getAllBiaozhun(new LimuBiaozhunjiInfo(biaozhunji_name, biaozhunji_desc));
            datas.addAll(list);
        } else {
            List<LimuBiaozhunInfo> list = TwoParameterCaijiUtils.getAllBiaozhun(new LimuBiaozhunjiInfo(biaozhunji_name, biaozhunji_desc));
            datas.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(biaozhunji_name);
        // The add button exists only for is_zidingyi sets, matching the click rule below.
        if (is_zidingyi) {
            addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddDialog();
                }
            });
        }
        datas = new ArrayList<>();
        adapter = new CommAdapter<LimuBiaozhunInfo>(this, datas, R.layout.item_limu_biaozhun) {
            @Override
            public void convert(CommViewHolder holder, LimuBiaozhunInfo info, int position, int type) {
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                tv_title.setText(info.getBiaozhun_name());
                tv_desc.setText(info.getBiaozhun_desc());
            }
        };
        // The row is looked up in datas by its adapter position. For a set that is not is_zidingyi
        // the click does nothing.
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LimuBiaozhunInfo info = datas.get(position);
                if (is_zidingyi) {
                    // Both targets get the same four extras. The biaozhunji name and description,
                    // plus the tapped entry's name and description, are what those screens use to
                    // query their data.
                    if (type == TYPE_EXTRA_ONE) {
                        Intent intent = new Intent(LimuBiaozhunListActivity.this, LimuBiaozhunOneParamDataActivity.class);
                        intent.putExtra(LimuBiaozhunOneParamDataActivity.BIAOZHUNJI_NAME_EXTRA, biaozhunji_name);
                        intent.putExtra(LimuBiaozhunOneParamDataActivity.BIAOZHUNJI_DESC_EXTRA, biaozhunji_desc);
                        intent.putExtra(LimuBiaozhunOneParamDataActivity.BIAOZHUN_NAME_EXTRA, info.getBiaozhun_name());
                        intent.putExtra(LimuBiaozhunOneParamDataActivity.BIAOZHUN_DESC_EXTRA, info.getBiaozhun_desc());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LimuBiaozhunListActivity.this, LimuBiaozhunTwoParamDataActivity.class);
                        intent.putExtra(LimuBiaozhunTwoParamDataActivity.BIAOZHUNJI_NAME_EXTRA, biaozhunji_name);
                        intent.putExtra(LimuBiaozhunTwoParamDataActivity.BIAOZHUNJI_DESC_EXTRA, biaozhunji_desc);
                        intent.putExtra(LimuBiaozhunTwoParamDataActivity.BIAOZHUN_NAME_EXTRA, info.getBiaozhun_name());
                        intent.putExtra(LimuBiaozhunTwoParamDataActivity.BIAOZHUN_DESC_EXTRA, info.getBiaozhun_desc());
                        startActivity(intent);
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    /**
     * The dialog is handed the live datas list along with type and the set's name and description.
     * On success the list is rebuilt through initData rather than patched in place.
     */
    private void showAddDialog() {
        AddLMFStringDialog dialog = new AddLMFStringDialog(this, datas, type, biaozhunji_name, biaozhunji_desc);
        dialog.setInputCallback(new AddLMFStringDialog.ImportCallback() {
            @Override
            public void onSuccess() {
                initData();
            }
        });
        dialog.show();
    }
}
