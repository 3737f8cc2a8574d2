/*
 * Shows the calculator types as a two-column grid and lets the user pick one. The type last chosen
 * is read from SpTools under "select_calculator_key" (default "多长度计算") and its cell is drawn with
 * the yellow background. Tapping a cell stores that type's name under the same key, returns it to
 * the caller as the "choose_type_name" extra with RESULT_OK, and closes the screen. Names are
 * matched exactly as strings, so the stored value, the list entries and the caller's result
 * handling must all use the same spelling.
 */
package com.bririvan.fcassistant.activitys.calculator;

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

public class ChooseCalculatorTypeActivity extends BaseTitleActivity {
    /**
     * Key of the boolean intent extra read into is_start; when the caller omits it, is_start is
     * false.
     */
    public static final String SELECT_AND_START_CALCULATOR = "start";
    /**
     * Number of grid columns; the cell width in the adapter's initView halves the screen width to
     * match this value.
     */
    private static final int SPAN_COUNT = 2;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private ArrayList<TypeInfo> datas;
    private CommAdapter<TypeInfo> adapter;
    /**
     * Name of the tapped type, set just before saveAndQilt stores it and returns it.
     */
    private String select_type;
    boolean is_start;

    @Override
    protected void initView() {
        super.initView();
        setTitle("请选择版本");
        is_start= getIntent().getBooleanExtra(SELECT_AND_START_CALCULATOR,false);
        // The preference key and default here must match those in convert and saveAndQilt, or the
        // highlight and the stored choice will disagree.
        select_type= SpTools.getString("select_calculator_key",
                "多长度计算");


        // The order of adds fixes each grid position, and a click index maps straight back through
        // datas.get(i). Each name must equal the string a caller expects back in
        // "choose_type_name".
        datas = new ArrayList<>();
        datas.add(new TypeInfo("单长度计算",R.drawable.single_length,"适合检尺单一长度并且直接输入对应径级数量的场景"));
        datas.add(new TypeInfo("多长度计算",R.drawable.multi_length,"适合检尺多长度并且直接输入对应径级数量的场景"));
        datas.add(new TypeInfo("矩阵输入计算",R.drawable.grid_input,"适合检尺多长度多树种，逐一累加的边检边记场景"));
        datas.add(new TypeInfo("键盘输入计算",R.drawable.keyboard_input,"适合检尺多长度单一树种，逐一累加的边检边记、或者直接输入数量的场景"));
        datas.add(new TypeInfo("多项输入计算",R.drawable.multi_22,"适合检尺多长度多树种多等级并且直接输入对应径级数量的场景"));


        // The drawable yiyuan_grid is used by both this entry and the 二元 entry below, so the two
        // cells show the same picture.
        datas.add(new TypeInfo("一元立木材积计算",R.drawable.yiyuan_grid,"根据胸径或根径计算立木材积，用于推算某片林地的蓄积量"));
        datas.add(new TypeInfo("一元立木材积计算(列表)",R.drawable.yiyuan_list,"根据胸径或根径计算立木材积，用于推算某片林地的蓄积量"));
        datas.add(new TypeInfo("二元立木材积计算",R.drawable.yiyuan_grid,"根据胸径或根径，树高计算立木材积，用于推算某片林地的蓄积量"));

        adapter = new CommAdapter<TypeInfo>(this, datas, R.layout.item_choose_input) {
            @Override
            public void convert(CommViewHolder holder, TypeInfo data, int i, int i1) {
                LinearLayout ll_root = (LinearLayout) holder.getView(R.id.ll_root);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);

                // The stored choice is reread on every bind rather than using select_type. If it
                // matches no name, no cell is highlighted.
                String select= SpTools.getString("select_calculator_key",
                        "多长度计算");
                if(data.name.equals(select)){
                    ll_root.setBackgroundResource(R.drawable.yellow_rectangle);
                }else {
                    ll_root.setBackgroundResource(R.drawable.white_rectangle);
                }
                tv_name.setText(data.name);
                tv_desc.setText(data.desc);
                iv_image.setImageResource(data.image_id);
            }

            @Override
            public void initView(View v) {
                super.initView(v);
                // Cells are half the screen wide with a 16:9 portrait height. For example, a 1080
                // px screen gives w = 540 and h = (int)(540 * 1.7777778) = 960.
                int w = App.getScreenWidth()/2;
                int h = (int) (w*1.7777778f);
                v.setLayoutParams(new RecyclerView.LayoutParams(w,h));
            }
        };

        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                select_type=datas.get(i).name;
                saveAndQilt();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this,
                SPAN_COUNT,GridLayoutManager.VERTICAL,false);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    /**
     * The choice is stored before finishing, so the preference is updated even if the caller
     * ignores the result.
     */
    private void saveAndQilt(){
        SpTools.setString("select_calculator_key",select_type);
        Intent intent = new Intent();
        intent.putExtra("choose_type_name",select_type);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_calculator_type;
    }

    /**
     * Holds one grid cell's label, description and drawable. Note that the constructor takes the
     * image id before the description.
     */
    class TypeInfo{
        String name;
        String desc;
        int image_id;

        public TypeInfo(String name,int image_id, String desc) {
            this.name = name;
            this.desc = desc;
            this.image_id=image_id;
        }
    }
}
