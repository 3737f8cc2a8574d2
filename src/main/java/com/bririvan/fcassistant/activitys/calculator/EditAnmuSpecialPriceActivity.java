/*
 * Manages the AnmuSpecialPrice rows stored through greenDAO, listed by diameter in ascending
 * order. The toolbar button opens an empty add dialog, tapping a row opens the same dialog for
 * that row, and each row's delete icon asks for confirmation before removing it. Every change path
 * ends in initData, which reloads the whole table into datas and refreshes the adapter. initData
 * dereferences adapter, so it needs initView to have run first.
 */
package com.bririvan.fcassistant.activitys.calculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.greendao.bean.AnmuSpecialPrice;
import com.bririvan.fcassistant.greendao.gen.AnmuSpecialPriceDao;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class EditAnmuSpecialPriceActivity extends BaseTitleActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * This is the same list object the adapter renders. initData only clears and refills it, so
     * the adapter's reference stays valid.
     */
    private ArrayList<AnmuSpecialPrice> datas;
    private CommAdapter<AnmuSpecialPrice> adapter;

    @Override
    protected void initView() {
        super.initView();
        setTitle("输入价格特殊配置");
        addImageButtonRight(R.drawable.ic_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPrice();
            }
        });

        datas = new ArrayList<>();
        adapter = new CommAdapter<AnmuSpecialPrice>(this, datas, R.layout.item_edit_anmu_special_price) {
            @Override
            public void convert(CommViewHolder holder, AnmuSpecialPrice anmuSpecialPrice, int i, int i1) {

                // The %d conversion needs an integral diameter, since a non-integer value makes
                // String.format throw. The price is shown through BigUtil.valueOf applied to its
                // double value.
                holder.setText(R.id.tv_name,String.format("%dcm  %s  %s元/m³",
                        anmuSpecialPrice.getDiameter(),anmuSpecialPrice.getSpecial_hande(),
                        BigUtil.valueOf(anmuSpecialPrice.getSpecial_price().doubleValue())));

                // The listener is reset on every bind, so a recycled row deletes the entry it
                // currently shows rather than the one it showed before.
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deletePrice(anmuSpecialPrice);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The existing entity is passed to the dialog, and the callback reloads the list
                // so any change made there is shown.
                AnmuSpecialPrice anmuSpecialPrice = datas.get(i);
                DialogUtil.showAddAnmuSpecialDialog(EditAnmuSpecialPriceActivity.this
                        ,anmuSpecialPrice,new DialogUtil.AnmuSpecialDialogCallBack() {
                    @Override
                    public void onEdited() {
                        initData();
                    }
                });
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);

    }

    private void deletePrice(final AnmuSpecialPrice anmuSpecialPrice) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否要删除此配置？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete runs only on the positive button. The reload that follows is
                        // what removes the row from the screen.
                        App.getDaoSession().getAnmuSpecialPriceDao().delete(anmuSpecialPrice);
                        initData();
                    }
                }).setNegativeButton("取消",null).show();
    }

    private void showAddPrice() {
        // This passes null where a row click passes an existing entry. Its callback also reloads
        // the list.
        DialogUtil.showAddAnmuSpecialDialog(this,null
                ,new DialogUtil.AnmuSpecialDialogCallBack() {
            @Override
            public void onEdited() {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is cleared before refilling, so repeated reloads do not duplicate rows.
        datas.clear();
        List<AnmuSpecialPrice> prices = App.getDaoSession().getAnmuSpecialPriceDao()
                .queryBuilder().orderAsc(AnmuSpecialPriceDao.Properties.Diameter).list();
        // A null or empty query leaves the list empty. notifyDataSetChanged still runs, so
        // deleting the last row clears the screen.
        if(prices!=null&&prices.size()!=0){
            datas.addAll(prices);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_anmu_special_price;
    }
}
