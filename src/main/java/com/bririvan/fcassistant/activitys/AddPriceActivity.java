/*
 * Manages log unit prices stored with greenDAO, filtered by three spinners for tree type, length
 * and grade, each filled from its own DAO. Any spinner change, and each add, edit, delete or
 * clear, ends in refreshData. It re-queries the Price rows for the three current selections into
 * datas, the list shown by the RecyclerView. The overflow menu adds tree types, lengths and grades
 * through dialogs, and afterwards the matching spinner list is reloaded before the prices. The
 * backing lists are created once in initView and then only cleared and refilled, so each adapter
 * keeps pointing at the same instance.
 */
package com.bririvan.fcassistant.activitys;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.utils.YuanmuPriceUtils;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.greendao.bean.Length;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.greendao.bean.YuanMuDengji;
import com.bririvan.fcassistant.greendao.gen.LengthDao;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.hint.AddPriceHint;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.LengthUtil;
import com.bririvan.fcassistant.util.TreeTypeUtils;

import org.greenrobot.greendao.query.DeleteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 原木单价设置
 */
public class AddPriceActivity extends BaseTitleActivity {
    /**
     * Spinner selections are cast back to TreeType, Length and YuanMuDengji, so each spinner must
     * keep an adapter holding the matching type.
     */
    @BindView(R.id.spinner_tree_type)
    Spinner spinner_tree_type;
    @BindView(R.id.spinner_length)
    Spinner spinner_length;
    @BindView(R.id.spinner_dengji)
    Spinner spinner_dengji;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Adapter of the price list, bound over datas, which refreshData empties and refills in place.
     */
    private CommAdapter<Price> adapter;
    private ListCommAdapter<TreeType> tree_adapter;
    private ListCommAdapter<Length> length_adapter;
    private ListCommAdapter<YuanMuDengji> dengji_adapter;
    /**
     * Backing lists of the grade, length and tree spinner adapters; the refresh methods clear and
     * reload these same objects rather than replacing them.
     */
    private List<YuanMuDengji> data_dengjis;
    private List<Length> data_lengths;
    private List<TreeType> data_trees;
    private ArrayList<Price> datas;
    /**
     * Help overlay, created eagerly at the end of initView and also lazily by the menu's help item
     * if it is still null.
     */
    private AddPriceHint addPriceHint;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_price;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("原木单价设置");
        TitleMenu menu=new TitleMenu(this);
        menu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menuItems=new ArrayList<>();
        menuItems.add(new TitleMenuItem(R.id.menu_add_tree,R.drawable.ic_add,"添加树种"));
        menuItems.add(new TitleMenuItem(R.id.menu_add_length,R.drawable.ic_add,"添加长度"));
        menuItems.add(new TitleMenuItem(R.id.menu_add_dengji,R.drawable.ic_add,"添加等级"));
        menuItems.add(new TitleMenuItem(R.id.menu_add_price_help,R.drawable.ic_help,"帮助"));
        menu.setMenus(menuItems);
        // The menu id decides the action: the three add items open dialogs and the help item shows
        // the overlay.
        addMenuButtonRight(menu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem menuItem) {
                switch (menuItem.menu_id){
                    case R.id.menu_add_tree:
                        addTree();
                        break;
                    case R.id.menu_add_length:
                        addLength();
                        break;
                    case R.id.menu_add_dengji:
                        addDengji();
                        break;
                    case R.id.menu_add_price_help:
                        if(addPriceHint==null){
                            addPriceHint=new AddPriceHint(AddPriceActivity.this,toolbar);
                        }
                        addPriceHint.showHint();
                        break;
                }
            }
        });
        data_dengjis=new ArrayList<>();
        // Grades keep the DAO's load order; a null result leaves the list empty.
        List<YuanMuDengji> dengjis= App.getDaoSession().getYuanMuDengjiDao().loadAll();
        if(dengjis!=null){
            data_dengjis.addAll(dengjis);
        }
        dengji_adapter=new ListCommAdapter<YuanMuDengji>(this,data_dengjis,R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder helper, YuanMuDengji item) {
                TextView tv_name=helper.getView(R.id.tv_name);
                tv_name.setText(item.getDengji_name());
            }

        };
        spinner_dengji.setAdapter(dengji_adapter);
        data_lengths=new ArrayList<>();
        // Lengths are sorted ascending by value, so 2.0, 4.0 and 6.0 appear in that order however
        // they were saved.
        List<Length> lengths= App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        if(lengths!=null){
            data_lengths.addAll(lengths);
        }
        length_adapter=new ListCommAdapter<Length>(this,data_lengths,R.layout.item_add_price){
            @Override
            public void convert(ListViewHolder helper, Length item) {
                TextView tv_name=helper.getView(R.id.tv_name);
                // A length is shown with an "m" suffix, for example 4.0m.
                tv_name.setText(item.getLength()+"m");
            }
        };
        spinner_length.setAdapter(length_adapter);
        data_trees=new ArrayList<>();
        List<TreeType> trees=App.getDaoSession().getTreeTypeDao().loadAll();
        if(trees!=null){
            data_trees.addAll(trees);
        }
        tree_adapter=new ListCommAdapter<TreeType>(this,data_trees,R.layout.item_add_price){
            @Override
            public void convert(ListViewHolder helper, TreeType item) {
                TextView tv_name=helper.getView(R.id.tv_name);
                tv_name.setText(item.getTree_name());
            }
        };
        spinner_tree_type.setAdapter(tree_adapter);
        // All three spinners reload the whole price list on any selection change;
        // onNothingSelected does nothing, so the list keeps its last contents in that case.
        spinner_dengji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_length.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //        设置列表
        datas=new ArrayList<>();
        // Each row shows the diameter in cm, then the price formatted by BigUtil followed by the
        // row's stored unit.
        adapter=new CommAdapter<Price>(this,datas,R.layout.item_price) {
            @Override
            public void convert(CommViewHolder helper,final Price item, int position, int itemType) {
                TextView tv_name=helper.getView(R.id.tv_name);
                TextView tv_value=helper.getView(R.id.tv_value);
                ImageView iv_delete=helper.getView(R.id.iv_delete);
                tv_name.setText(item.getDiameter()+"cm");
                tv_value.setText(BigUtil.valueOf(item.getPrice().doubleValue())+item.getPrice_unit());
                iv_delete.setTag(item);
                // Deleting removes the row from the database at once, with no confirmation. The
                // list is then rebuilt by re-querying instead of dropping the item locally.
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        App.getDaoSession().getPriceDao().delete(item);
                        refreshData();
                    }
                });
            }

        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 修改单价
                Price item=datas.get(position);
                // The dialog is labelled from the current spinner selections rather than from the
                // row; they agree because the list only holds rows for that selection.
                YuanMuDengji dengji= (YuanMuDengji) spinner_dengji.getSelectedItem();
                Length length= (Length) spinner_length.getSelectedItem();
                TreeType treeType= (TreeType) spinner_tree_type.getSelectedItem();
                // Price and unit are copied from the tapped row into the value object the dialog
                // edits.
                YuanmuPriceUtils.YuanmuUnitPrice yuanmuUnitPrice=new YuanmuPriceUtils.YuanmuUnitPrice();
                if(item!=null){
                    yuanmuUnitPrice.setPrice(item.getPrice());
                    yuanmuUnitPrice.setPrice_unit(item.getPrice_unit());
                }
                YuanmuPriceUtils.showEditYuanMuPriceDialog(false,AddPriceActivity.this, treeType.getTree_name(), length.getLength(), dengji.getDengji_name(), item.getDiameter(), yuanmuUnitPrice, 0.0, new YuanmuPriceUtils.EditYuanMuPriceDialogCallBack() {
                    // After a save the list is re-queried so the changed price appears.
                    @Override
                    public void onEdited() {
                        refreshData();
                    }
                });
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
        // checkAndShowHint decides on its own whether the hint appears on opening, whereas the
        // help item calls showHint directly.
        addPriceHint=new AddPriceHint(this,toolbar);
        addPriceHint.checkAndShowHint();

    }

    /**添加等级*/
    private void addDengji() {
        // After a grade is added, the grade list is reloaded first and then the prices, so
        // refreshData reads the spinner after its adapter has changed.
        DialogUtil.showAddYuanMuDengjiDialog(this, new DialogUtil.AddYuanMuDengjiDialogCallBack() {
            @Override
            public void onAdded() {
                refreshDengji();
                refreshData();
            }
        });
    }

    /**
     * Cancelling leaves everything as it is; an added length reloads the sorted length list and
     * then the prices.
     */
    private void addLength() {
        LengthUtil.showAddLength(this, new LengthUtil.AddLengthCallBack() {
            @Override
            public void onCanceled() {
            }

            @Override
            public void onAdded(Length length) {
                refreshLength();
                refreshData();
            }
        });
    }

    /**添加树种*/
    private void addTree() {
        // Same order as for grades: the tree list is reloaded before the prices, and cancelling
        // does nothing.
        TreeTypeUtils.showAddTreeType(this, new TreeTypeUtils.AddTreeTypeCallBack() {
            @Override
            public void onCanceled() {
            }

            @Override
            public void onAdded(TreeType treeType) {
                refreshTree();
                refreshData();
            }
        });
    }

    /**
     * Loads the price list for whatever the spinners hold at start.
     */
    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    /**
     * Each reload helper clears its backing list, refills it from the DAO and notifies the adapter
     * so the spinner redraws; lengths are again sorted ascending.
     */
    private void refreshTree() {
        data_trees.clear();
        List<TreeType> trees=App.getDaoSession().getTreeTypeDao().loadAll();
        if(trees!=null){
            data_trees.addAll(trees);
        }
        tree_adapter.notifyDataSetChanged();
    }
    private void refreshLength() {
        data_lengths.clear();
        List<Length> lengths=App.getDaoSession().getLengthDao().queryBuilder().orderAsc(LengthDao.Properties.Length).list();
        if(lengths!=null){
            data_lengths.addAll(lengths);
        }
        length_adapter.notifyDataSetChanged();
    }
    private void refreshDengji() {
        data_dengjis.clear();
        List<YuanMuDengji> dengjis= App.getDaoSession().getYuanMuDengjiDao().loadAll();
        if(dengjis!=null){
            data_dengjis.addAll(dengjis);
        }
        dengji_adapter.notifyDataSetChanged();
    }

    /**
     * When a spinner has no selection (its list is empty), the price list is left cleared.
     * Results are ordered by ascending diameter.
     */
    private void refreshData() {
        // The list is cleared before the selection check, so a missing selection also leaves it
        // empty.
        datas.clear();
        YuanMuDengji dengji= (YuanMuDengji) spinner_dengji.getSelectedItem();
        Length length= (Length) spinner_length.getSelectedItem();
        TreeType treeType= (TreeType) spinner_tree_type.getSelectedItem();
        if(dengji==null||length==null||treeType==null){
            adapter.notifyDataSetChanged();
            return;
        }
        // The three conditions are joined with AND. With length 4.0 selected, a row needs length
        // 4.0 plus the selected tree name and grade name to be listed.
        List<Price> prices=App.getDaoSession().getPriceDao().queryBuilder().where(
                PriceDao.Properties.Tree_name.eq(treeType.getTree_name()),
                PriceDao.Properties.Length.eq(length.getLength()),
                PriceDao.Properties.Dengji_name.eq(dengji.getDengji_name())
        ).orderAsc(PriceDao.Properties.Diameter).list();
        // A null or empty result leaves datas empty.
        if(prices!=null&&prices.size()!=0){
            datas.addAll(prices);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes every price for the current tree, length and grade in one delete statement, without
     * confirmation; it does nothing if any spinner has no selection.
     */
    @OnClick(R.id.bt_clear)
    void clearPrice(){
        YuanMuDengji dengji= (YuanMuDengji) spinner_dengji.getSelectedItem();
        Length length= (Length) spinner_length.getSelectedItem();
        TreeType treeType= (TreeType) spinner_tree_type.getSelectedItem();
        if(dengji==null||length==null||treeType==null){
            return;
        }
        DeleteQuery<Price> deleteQuery = App.getDaoSession().getPriceDao().queryBuilder().where(
                PriceDao.Properties.Tree_name.eq(treeType.getTree_name()),
                PriceDao.Properties.Length.eq(length.getLength()),
                PriceDao.Properties.Dengji_name.eq(dengji.getDengji_name())
        ).buildDelete();
        // The delete runs on the table and leaves already loaded Price objects attached to the
        // session. refreshData then reads the table again, so the removed rows no longer show.
        deleteQuery.executeDeleteWithoutDetachingEntities();
        refreshData();
    }
    /**
     * Opens the batch entry dialog for the current selection, passing the length as its number and
     * the tree and grade as objects; each completed add reloads the list.
     */
    @OnClick(R.id.bt_add_mutil_item)
    void addPriceItemPiLiang(){
        YuanMuDengji dengji= (YuanMuDengji) spinner_dengji.getSelectedItem();
        Length length= (Length) spinner_length.getSelectedItem();
        TreeType treeType= (TreeType) spinner_tree_type.getSelectedItem();
        if(dengji==null||length==null||treeType==null){
            return;
        }
        DialogUtil.showPiLiangAddYuanMuPriceDialog(AddPriceActivity.this, treeType, length.getLength(), dengji, new DialogUtil.PiLiangAddYuanMuPriceDialogCallBack() {
            @Override
            public void onAdded() {
                refreshData();
            }
        });
    }
}
