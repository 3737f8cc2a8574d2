/*
 * Shows, for the tree type and JucaiDengji chosen in two spinners, the unit price of every
 * JucaiGuige, and lets the user edit it. Prices are not stored in this class. Each row asks
 * JucaiPriceUtils for its price while it binds, so any change of selection or any edit only needs
 * notifyDataSetChanged. A title menu adds tree types, grades or specs through dialogs, and each
 * callback reloads the matching list from the DAO before redrawing. It also opens a help hint.
 */
package com.bririvan.fcassistant.activitys.jucai;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai.bean.JucaiPrice;
import com.bririvan.fcassistant.activitys.jucai.utils.JucaiPriceUtils;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.base.BaseTitleActivity;
import com.bririvan.fcassistant.base.menu.TitleMenu;
import com.bririvan.fcassistant.base.menu.TitleMenuItem;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.hint.EditJucaiPriceHint;
import com.bririvan.fcassistant.util.DialogUtil;
import com.bririvan.fcassistant.util.TreeTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class EditJuCaiPriceActivity extends BaseTitleActivity {
    @BindView(R.id.spinner_tree_type)
    Spinner spinner_tree_type;
    @BindView(R.id.spinner_dengji)
    Spinner spinner_dengji;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Each of the three adapters wraps the list declared below it; the refresh methods clear and
     * refill those lists in place, so the adapters keep pointing at the same data.
     */
    private ListCommAdapter<TreeType> treeTypedapter;
    private ListCommAdapter<JucaiDengji> dengjiAdapter;
    private CommAdapter<JucaiGuige> guigeAdapter;
    private List<TreeType> treeTypes = new ArrayList<>();
    private List<JucaiDengji> dengjis = new ArrayList<>();
    private List<JucaiGuige> guiges = new ArrayList<>();
    /**
     * Created at the end of initView and reused by the help menu item, which creates it only if it
     * is still null.
     */
    private EditJucaiPriceHint hint;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_jucai_price;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("锯材单价设置");

        TitleMenu titleMenu = new TitleMenu(this);
        titleMenu.setImageResource(R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha);
        List<TitleMenuItem> menus = new ArrayList<>();
        menus.add(new TitleMenuItem(R.id.menu_add_tree, R.drawable.ic_add, "添加树种"));
        menus.add(new TitleMenuItem(R.id.menu_add_dengji, R.drawable.ic_add, "添加等级"));
        menus.add(new TitleMenuItem(R.id.menu_add_guige, R.drawable.ic_add, "添加规格"));
        menus.add(new TitleMenuItem(R.id.menu_add_price_help, R.drawable.ic_help, "帮助"));
        titleMenu.setMenus(menus);

        addMenuButtonRight(titleMenu, new TitleMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(TitleMenuItem item) {
                // Adding a tree type or a grade reloads that spinner's list and then the spec
                // list; adding a spec reloads only the spec list.
                switch (item.menu_id){
                    case R.id.menu_add_tree:
                        addTree();
                        break;
                    case R.id.menu_add_dengji:
                        addDengji();
                        break;
                    case R.id.menu_add_guige:
                        addGuige();
                        break;
                    case R.id.menu_add_price_help:
                        if(hint == null){
                            hint = new EditJucaiPriceHint(EditJuCaiPriceActivity.this,toolbar);
                        }
                        hint.showHint();
                        break;
                }
            }
        });
        treeTypedapter = new ListCommAdapter<TreeType>(this,treeTypes, R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, TreeType data) {
                ((TextView)holder.getView(R.id.tv_name)).setText(data.getTree_name());
            }
        };
        spinner_tree_type.setAdapter(treeTypedapter);
        // A new tree type changes which price each row looks up, so all rows are rebound.
        spinner_tree_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshGuiGePrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fills the tree spinner right after its adapter is set; this only touches treeTypedapter,
        // so it is safe before guigeAdapter exists.
        refreshTree();

        dengjiAdapter = new ListCommAdapter<JucaiDengji>(this,dengjis, R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, JucaiDengji data) {
                ((TextView)holder.getView(R.id.tv_name)).setText(data.getDengji_name());
            }
        };
        spinner_dengji.setAdapter(dengjiAdapter);
        // Same rebind as the tree spinner, because the price depends on the pair of selections.
        spinner_dengji.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refreshGuiGePrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        refreshDengji();

        // Created after both spinners are set up, since each bind reads their current selections.
        guigeAdapter = new CommAdapter<JucaiGuige>(this,guiges, R.layout.item_edit_jucai_price) {
            @Override
            public void convert(CommViewHolder holder, JucaiGuige data, int position, int viewType) {
                holder.setText(R.id.tv_title,data.getName());
                holder.setText(R.id.tv_value,data.getGuigeWithCountStr());
                // getSelectedItem returns null when a spinner holds no items or has no selection,
                // and that null is passed on unchanged.
                JucaiPrice price = JucaiPriceUtils.getJucaiUnitPrice(
                        (TreeType) spinner_tree_type.getSelectedItem(),
                        (JucaiDengji) spinner_dengji.getSelectedItem(), data);
                // With no stored price, both fields are set to empty strings; setting them
                // explicitly matters because recycled rows could otherwise keep a previous row's
                // price.
                if(price == null){
                    holder.setText(R.id.tv_price, "");
                    holder.setText(R.id.tv_price_unit, "");
                }else{
                    holder.setText(R.id.tv_price, String.valueOf(price.getPrice()));
                    holder.setText(R.id.tv_price_unit, price.getPrice_unit());
                }
            }
        };
        guigeAdapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes guiges, the same list the adapter draws, so it matches the
                // tapped row.
                JucaiGuige guige = guiges.get(position);
                TreeType treeType = (TreeType) spinner_tree_type.getSelectedItem();
                JucaiDengji dengji = (JucaiDengji) spinner_dengji.getSelectedItem();
                eidtPrice(treeType,dengji,guige);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(guigeAdapter);
        // Done after rv_list has its adapter so the first load is shown at once.
        refreshGuiGeList();

        hint = new EditJucaiPriceHint(this,toolbar);
        // Runs once per initView; whether the hint actually appears is decided inside
        // EditJucaiPriceHint.
        hint.checkAndShowHint();
    }

    private void addGuige() {
        DialogUtil.showAddJuCaiGuiGeDialog(this, new DialogUtil.AddJuCaiGuiGeDialogCallBack() {
            @Override
            public void onAdded() {
                refreshGuiGeList();
            }
        });
    }

    private void addDengji() {
        DialogUtil.showAddJuCaiDengjiDialog(this, new DialogUtil.AddJuCaiDengjiDialogCallBack() {
            @Override
            public void onAdded() {
                // The grade spinner is reloaded first, then the spec list is rebound so rows use
                // the current selection.
                refreshDengji();
                refreshGuiGeList();
            }
        });
    }

    private void addTree() {
        TreeTypeUtils.showAddTreeType(this, new TreeTypeUtils.AddTreeTypeCallBack() {
            @Override
            public void onAdded(TreeType ty) {
                refreshTree();
                refreshGuiGeList();
            }

            // Nothing was added, so nothing is reloaded.
            @Override
            public void onCanceled() {

            }
        });
    }

    private void refreshGuiGeList() {
        guiges.clear();
        List<JucaiGuige> gs = App.getDaoSession().getJucaiGuigeDao().loadAll();
        // A null or empty load leaves the spec list empty.
        if (gs != null && gs.size() != 0) {
            guiges.addAll(gs);
        }
        guigeAdapter.notifyDataSetChanged();
    }
    private void refreshDengji() {
        dengjis.clear();
        List<JucaiDengji> dg = App.getDaoSession().getJucaiDengjiDao().loadAll();
        // Only a null result is skipped here; an empty list simply leaves the spinner with no
        // items.
        if(dg != null){
            dengjis.addAll(dg);
        }
        dengjiAdapter.notifyDataSetChanged();
    }
    private void refreshTree() {
        treeTypes.clear();
        List<TreeType> treeTypeList = App.getDaoSession().getTreeTypeDao().loadAll();
        if (treeTypeList != null) {
            treeTypes.addAll(treeTypeList);
        }
        treeTypedapter.notifyDataSetChanged();
    }

    /**
     * The edit dialog receives the current tree type, grade and spec. On success only a rebind is
     * needed, because convert fetches the price again for every row.
     */
    private void eidtPrice(TreeType type, JucaiDengji dengji, JucaiGuige guige){
        JucaiPriceUtils.showEditPriceDialog(this, type, dengji, guige, new JucaiPriceUtils.EditPriceDialogCallBack() {
            @Override
            public void onEdited() {
                guigeAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Prices are read during binding, so redrawing the rows is all a selection change needs.
     */
    private void refreshGuiGePrice(){
        guigeAdapter.notifyDataSetChanged();
    }


}
