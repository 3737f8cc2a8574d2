/*
 * Shows a two-column grid of three assistant versions and highlights the one saved under
 * "select_assistant_key". A tap saves the chosen name under that key, returns it to the caller as
 * a result and finishes the activity. The adapter reads the saved key afresh for each card it
 * binds, so the highlight follows the stored value rather than the select_type field.
 */
package com.bririvan.fcassistant.activitys.assistant;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;

public class ChooseAssistantTypeActivity extends BaseTitleActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Used both as the grid's column count and to split the screen width into cell widths, so the
     * two stay in step.
     */
    private static final int SPAN_COUNT = 2;

    private CommAdapter<TypeInfo> adapter;
    /**
     * Holds a version name; it starts from storage and is overwritten by a tap just before it is
     * saved.
     */
    private String select_type;
    private ArrayList<TypeInfo> datas;

    @Override
    protected void initView() {
        super.initView();
        setTitle("请选择版本");
        select_type = SpTools.getString("select_assistant_key", "检尺助手2");

        datas = new ArrayList<TypeInfo>();
        // Each entry's name is what gets stored and returned, so it must match the stored value
        // exactly for its card to be highlighted.
        datas.add(new TypeInfo("检尺助手1", R.drawable.assistant1, "老版本检尺助手"));
        datas.add(new TypeInfo("检尺助手2", R.drawable.assistant2, "等级不常用"));
        datas.add(new TypeInfo("检尺助手3", R.drawable.assistant3, "树种长度等级常用"));
        adapter = new CommAdapter<TypeInfo>(this, datas, R.layout.item_choose_input) {

            @Override
            public void convert(CommViewHolder holder, TypeInfo t, int selectPosition, int position) {
                LinearLayout ll_root = (LinearLayout) holder.getView(R.id.ll_root);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);

                String selectName = SpTools.getString("select_assistant_key", "检尺助手3");
                // This is an exact string match, so a stored name not among the three entries
                // leaves every card white.
                if (t.name.equals(selectName)) {
                    ll_root.setBackgroundResource(R.drawable.yellow_rectangle);
                } else {
                    ll_root.setBackgroundResource(R.drawable.white_rectangle);
                }
                tv_name.setText(t.name);
                tv_desc.setText(t.desc);
                iv_image.setImageResource(t.image_id);

            }

            @Override
            public void initView(View v) {
                super.initView(v);
                // Each cell is half the screen wide with a 16:9 portrait shape; a 1080-pixel-wide
                // screen gives 540 by 960 pixels (540 × 16 / 9 = 960).
                int screenWidth = App.getScreenWidth();
                int width = screenWidth / SPAN_COUNT;
                int height = (int) (width * (16F / 9F));
                v.setLayoutParams(new RecyclerView.LayoutParams(width, height));
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes datas, the list the adapter was built from, so it maps to
                // the tapped card.
                select_type = datas.get(position).name;
                saveAndQilt();
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    private void saveAndQilt() {
        // Saving before finishing means the next visit highlights this choice even if the caller
        // ignores the result.
        SpTools.setString("select_assistant_key", select_type);

        Intent intent = new Intent();
        // The caller reads the chosen name from the "choose_type_name" extra.
        intent.putExtra("choose_type_name", select_type);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_calculator_type;
    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to the activity.
     */
    class TypeInfo {
        public TypeInfo(String name, int image_id, String desc) {
            this.name = name;
            this.desc = desc;
            this.image_id = image_id;
        }

        String name;
        String desc;
        int image_id;
    }
}
