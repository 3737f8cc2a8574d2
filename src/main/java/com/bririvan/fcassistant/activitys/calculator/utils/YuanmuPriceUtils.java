/*
 * Resolves, caches, edits and totals log prices per specification (tree name, length, dengji,
 * diameter) in one of three units. getYuanmuUnitPrice checks an MMKV cache of JSON-encoded prices,
 * then a uniform price from the caller, then the matching Price row with the highest id, writing
 * what it finds back to the cache. getYuanmuTotalPrice turns a unit price into a total according
 * to its unit. The two edit dialogs accept only a positive number, then write the cache, the Price
 * table or one shouliao's ShouLiaoDetail rows, and call onEdited.
 */
package com.bririvan.fcassistant.activitys.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.greendao.bean.Price;
import com.bririvan.fcassistant.greendao.bean.ShouLiaoDetail;
import com.bririvan.fcassistant.greendao.gen.PriceDao;
import com.bririvan.fcassistant.greendao.gen.ShouLiaoDetailDao;
import com.bririvan.fcassistant.util.AnmuUtils;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.Utils;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;

/**
 * 单位元/m³，元/根，元/m
 * 现在原木的价格有三种单位，需要兼容保存，必须记录数据的单位
 */
public class YuanmuPriceUtils {

    public static final String YUANMU_PRICE_UNIT_YUAN_CUBIC_METRE="元/m³" ;
    public static final String YUANMU_PRICE_UNIT_YUAN_MEI_GENG="元/根" ;
    public static final String YUANMU_PRICE_UNIT_YUAN_MEI_MI="元/m" ;

    /**
     * The array order sets the spinner positions; index 0, 元/m³, is what both dialogs select when
     * a stored unit is not in this array.
     */
    public static final String [] YUANMU_PRICE_UNITS={
            YUANMU_PRICE_UNIT_YUAN_CUBIC_METRE,
            YUANMU_PRICE_UNIT_YUAN_MEI_GENG,
            YUANMU_PRICE_UNIT_YUAN_MEI_MI
    };


    public interface EditYuanMuPriceDialogCallBack{
        void onEdited();
    }
    
    /**
     * A price with its unit label; the no-arg form is the zero price in 元/m³ that lookups return
     * when nothing is found. It is stored as JSON through JsonUtil and read back by getCachePrice.
     */
    public static class YuanmuUnitPrice{
        private double price;
        private String  price_unit;
        public YuanmuUnitPrice(){
            price=0;
            price_unit= YUANMU_PRICE_UNIT_YUAN_CUBIC_METRE;
        }

        public YuanmuUnitPrice(double price, String price_unit) {
            this.price = price;
            this.price_unit = price_unit;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public void setPrice_unit(String price_unit) {
            this.price_unit = price_unit;
        }
    }

    private static final String CONFIGFILE = "yuanmu_price_mmkv";
    /**
     * Keys in this instance are the spec strings built by getPriceCacheKey.
     */
    private static final MMKV kv = MMKV.mmkvWithID(CONFIGFILE);

    public static void setCachePrice(String key,YuanmuUnitPrice yuanmuUnitPrice){
        // A null price writes nothing, leaving any earlier value for the key in place.
        if (yuanmuUnitPrice!=null){
            String priceJson=JsonUtil.toJson(yuanmuUnitPrice);
            kv.encode(key,priceJson);
        }
    }

    /**
     * Never returns null: an empty key, a missing entry or a null result from JsonUtil each yield
     * a new zero price in 元/m³.
     */
    public static YuanmuUnitPrice getCachePrice(String key){
        if (!TextUtils.isEmpty(key)){
            String string=kv.decodeString(key);
            if (!TextUtils.isEmpty(string)){
                YuanmuUnitPrice priceBean=JsonUtil.toObj(string,YuanmuUnitPrice.class);
                if (priceBean!=null){
                    return priceBean;
                }
            }
        }
        return getZeroPrice();
    }


    public static void clearCachePrice(){
        // Removes every cached price in this MMKV instance; the Price table is not touched.
        kv.clear();
    }

    private static String getPriceCacheKey(String treeName ,String length,String dengjiName,String diameter){
        // Joins the four parts with underscores, e.g. "X", "4.0", "Y", "20" gives "X_4.0_Y_20";
        // callers pass String.valueOf of a Double, so a length of 4 is keyed as "4.0".
        return String.format("%s_%s_%s_%s",treeName,length,dengjiName,diameter);
    }

    //先查缓存，再按统一价格，最后从本地价格表查询
    public static YuanmuUnitPrice getYuanmuUnitPrice(String treeName, String dengjiName, Double length, Integer diameter, double assistantEditPriceForAll){
        // Any null part yields the zero price without reading the cache or the database.
        if (treeName==null){
            return getZeroPrice();
        }
        if (dengjiName==null){
            return getZeroPrice();
        }
        if (length==null){
            return getZeroPrice();
        }
        if (diameter==null){
            return getZeroPrice();
        }
        String priceKey=getPriceCacheKey(treeName,String.valueOf(length),dengjiName,String.valueOf(diameter));
        YuanmuUnitPrice cachePrice=getCachePrice(priceKey);
        // getCachePrice always returns an object, so the positive-price test is what lets a
        // missing or zero entry fall through to the next source.
        if (cachePrice!=null){
            if (cachePrice.getPrice()>0){
                return cachePrice;
            }
        }
        // A positive uniform price outranks the Price table, but only when the cache has no
        // positive price. The value from AnmuUtils.checkAndGetSpacalPrice is stored as 元/m³ and
        // cached, so once it is positive, later calls for this spec return it from the cache even
        // with a uniform price of 0.
        if (assistantEditPriceForAll>0){
            double specialPrice=AnmuUtils.checkAndGetSpacalPrice(diameter,assistantEditPriceForAll);
            YuanmuUnitPrice yuanmuUnitPrice=new YuanmuUnitPrice(specialPrice,YUANMU_PRICE_UNIT_YUAN_CUBIC_METRE);
            setCachePrice(priceKey,yuanmuUnitPrice);
            return yuanmuUnitPrice;
        }
        // Descending Price_id order makes the first element the row with the highest id when
        // several rows share the spec.
        List<Price> priceList= App.getDaoSession().getPriceDao().queryBuilder()
                .where(PriceDao.Properties.Tree_name.eq(treeName), PriceDao.Properties.Length.eq(length),
                        PriceDao.Properties.Dengji_name.eq(dengjiName), PriceDao.Properties.Diameter.eq(diameter))
                .orderDesc(PriceDao.Properties.Price_id)
                .list();
        if (priceList!=null&&priceList.size()!=0){
            Price price=priceList.get(0);
            if (price!=null){
                // The row's own unit is kept, so a per-piece or per-metre price stays in that
                // unit.
                YuanmuUnitPrice yuanmuUnitPrice=new YuanmuUnitPrice(price.getPrice(),price.getPrice_unit());
                setCachePrice(priceKey,yuanmuUnitPrice);
                return yuanmuUnitPrice;
            }
        }
        // Reached when no row matches; the cache stays unwritten, so the next call queries again.
        return getZeroPrice();

    }

    private static YuanmuUnitPrice getZeroPrice(){
        return new YuanmuUnitPrice();
    }

    //单体材积的总价
    public static double getYuanmuTotalPrice(YuanmuUnitPrice price,double height,int count,double minheight){
        // A null price totals 0, as does a unit label matching none of the three constants.
        if (price==null){
            return 0;
        }
        double totalPrice=0;
        String unit=price.getPrice_unit();
        // Worked example: 元/m³ at 800 with height 0.25 gives 200; 元/根 at 50 with count 3 gives
        // 150; 元/m at 10 with count 3 and minheight 4 gives 3 × 4 × 10 = 120.
        if (YUANMU_PRICE_UNIT_YUAN_CUBIC_METRE.equals(unit)){
            //元/m³
            totalPrice= BigUtil.mul(height,price.getPrice()).doubleValue();
        }else if(YUANMU_PRICE_UNIT_YUAN_MEI_GENG.equals(unit)){
            //元/根
            totalPrice=BigUtil.mul(count,price.getPrice()).doubleValue();
        }else if (YUANMU_PRICE_UNIT_YUAN_MEI_MI.equals(unit)){
            //元/m
            totalPrice=BigUtil.mul(BigUtil.mul(count,minheight),price.getPrice()).doubleValue();
        }
        return totalPrice;
    }

    /**
     * length must be non-null because the title unboxes it. On confirm the price is always cached
     * under the spec key; it also replaces the spec's Price rows unless a uniform price is set or
     * the visible save box is unchecked.
     */
    public static void showEditYuanMuPriceDialog(boolean isNeedAllowCheckBoxSave, Context context, String treeName, Double length, String dengjiName, Integer diameter, YuanmuUnitPrice price, double assistantEditPriceForAll,EditYuanMuPriceDialogCallBack callBack){

        View inflate = View.inflate(context, R.layout.edit_price_item_dialog, null);
        TextView tv_title=inflate.findViewById(R.id.tv_title);
        EditText et_price=inflate.findViewById(R.id.et_price);
        Spinner spinner_price_unit=inflate.findViewById(R.id.spinner_price_unit);
        LinearLayout ll_checkbox_root=inflate.findViewById(R.id.ll_checkbox_root);
        CheckBox checkbox_need_save=inflate.findViewById(R.id.checkbox_need_save);

        //有统一价格时隐藏保存勾选框
        if (assistantEditPriceForAll>0){
            ll_checkbox_root.setVisibility(View.GONE);
        }else if (isNeedAllowCheckBoxSave){
            ll_checkbox_root.setVisibility(View.VISIBLE);
        }else{
            // With no uniform price and isNeedAllowCheckBoxSave false, the box is hidden, and the
            // confirm handler then treats the edit as one to save to the Price table.
            ll_checkbox_root.setVisibility(View.GONE);
        }

        List<String> priceList= Arrays.asList(YUANMU_PRICE_UNITS);

        // Each spinner row shows one unit string; getSelectedItem later returns that string as the
        // unit to save.
        spinner_price_unit.setAdapter(new ListCommAdapter<String>(context,priceList,R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder holder, String string) {
                ((TextView)holder.getView(R.id.tv_name)).setText(string);
            }

        });

        //一开始设置默认值
        if (price!=null){
            // Starts at 0, so an unknown stored unit selects 元/m³; with a null price nothing is
            // prefilled.
            int index=0;
            for (int i =0;i<priceList.size();i++){
                String unit=priceList.get(i);
                if (unit.equals(price.getPrice_unit())){
                    index=i;
                    break;
                }
            }
            spinner_price_unit.setSelection(index);
            et_price.setText(BigUtil.valueOf(price.getPrice()));
        }

        tv_title.setText(String.format("%s %sm %s %scm",treeName,BigUtil.valueOf(length.doubleValue()),dengjiName,String.valueOf(diameter)));
        // Built the same way as in getYuanmuUnitPrice, so the edited price lands under the key
        // that lookup reads.
        String priceKey=getPriceCacheKey(treeName,String.valueOf(length),dengjiName,String.valueOf(diameter));
        // The positive button gets no listener here; its handler is attached after show(), so a
        // failed check can keep the dialog open instead of letting the builder's click dismiss it.
        AlertDialog dialog= new AlertDialog.Builder(context)
                .setTitle("编辑价格")
                .setView(inflate)
                .setPositiveButton("确定",null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity){
                            Utils.hideSoftKeyboard((Activity) context);
                        }
                        // Hides the keyboard both through the activity, when the context is one,
                        // and through the price field.
                        Utils.hideSoftKeyboard(context,et_price);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // getButton returns the button only after the dialog is shown, so this must follow show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceStr=et_price.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr)){
                    toastShort("价格不能为空");
                    return;
                }
                double priceDouble;
                try {
                    // Input that BigUtil.getBigDecimal rejects by throwing is reported as not a
                    // number and leaves the dialog open.
                    priceDouble=BigUtil.getBigDecimal(priceStr).doubleValue();
                } catch (Exception e) {
                    toastShort("价格只能是数字");
                    return;
                }
                // Zero and negative values are refused; each failed check returns early, so
                // nothing is written.
                if (priceDouble<=0){
                    toastShort("价格必须大于0");
                    return;
                }
                //price_id,tree_name,length,diameter,price,dengji_name,price_unit
                String selectPriceUnit=(String) spinner_price_unit.getSelectedItem();
                YuanmuUnitPrice yuanmuUnitPrice=new YuanmuUnitPrice(priceDouble,selectPriceUnit);
                // Written on every confirmed edit, so getYuanmuUnitPrice returns this price for
                // the spec ahead of any uniform price or table row.
                setCachePrice(priceKey,yuanmuUnitPrice);
                // Worked cases: a uniform price of 5 means no table save; no uniform price with
                // the box shown lets the box decide; no uniform price with the box hidden saves.
                boolean isNeedSaveToServer=true;
                if (assistantEditPriceForAll>0){
                    isNeedSaveToServer=false;
                }else if (ll_checkbox_root.getVisibility()==View.VISIBLE){
                    isNeedSaveToServer=checkbox_need_save.isChecked();
                }
                if (isNeedSaveToServer){
                    // Deleting the spec's existing rows before the insert leaves a single Price
                    // row for it, the one from this edit.
                    App.getDaoSession().getPriceDao().queryBuilder()
                            .where(PriceDao.Properties.Tree_name.eq(treeName), PriceDao.Properties.Length.eq(length),
                                    PriceDao.Properties.Diameter.eq(diameter), PriceDao.Properties.Dengji_name.eq(dengjiName))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // The new row keeps the spinner's unit, which getYuanmuUnitPrice later returns
                    // with the price.
                    App.getDaoSession().getPriceDao()
                            .insert(new Price(null,treeName,length,diameter,priceDouble,dengjiName,selectPriceUnit));
                }
                if (context instanceof Activity){
                    Utils.hideSoftKeyboard((Activity) context);
                }
                Utils.hideSoftKeyboard(context,et_price);
                dialog.dismiss();
                // Runs after dismissal and only on a successful confirm.
                if (callBack!=null){
                    callBack.onEdited();
                }
            }
        });
    }


    //编辑收料单中某一规格材料的单价
    public static void showAssistantEditYuanMuPriceDialog(Context context, String shouliaoId,String treeName, Double length, String dengjiName, Integer diameter, double unit_price , String unit_price_unit, EditYuanMuPriceDialogCallBack callBack){

        // Sets the unit price on one shouliao's matching detail rows. Unlike the other dialog, it
        // writes the price cache only when the Price table is written.
        View inflate = View.inflate(context, R.layout.edit_price_item_dialog, null);
        TextView tv_title=inflate.findViewById(R.id.tv_title);
        EditText et_price=inflate.findViewById(R.id.et_price);
        Spinner spinner_price_unit=inflate.findViewById(R.id.spinner_price_unit);
        LinearLayout ll_checkbox_root=inflate.findViewById(R.id.ll_checkbox_root);
        CheckBox checkbox_need_save=inflate.findViewById(R.id.checkbox_need_save);

        //始终显示保存勾选框
        ll_checkbox_root.setVisibility(View.VISIBLE);

        List<String> priceList= Arrays.asList(YUANMU_PRICE_UNITS);

        spinner_price_unit.setAdapter(new ListCommAdapter<String>(context,priceList,R.layout.item_add_price) {
            @Override
            public void convert(ListViewHolder holder, String string) {
                ((TextView)holder.getView(R.id.tv_name)).setText(string);
            }

        });

        //一开始设置默认值
        if (unit_price_unit!=null){
            // Prefill happens only when a unit is given; an unknown unit selects index 0, and
            // unit_price is shown as passed.
            int index=0;
            for (int i =0;i<priceList.size();i++){
                String unit=priceList.get(i);
                if (unit.equals(unit_price_unit)) {
                    index = i;
                    break;
                }
            }
            spinner_price_unit.setSelection(index);
            et_price.setText(BigUtil.valueOf(unit_price));
        }

        // length is unboxed here, so it must be non-null.
        tv_title.setText(String.format("%s %sm %s %scm",treeName,BigUtil.valueOf(length.doubleValue()),dengjiName,String.valueOf(diameter)));
        // Same key format that getYuanmuUnitPrice reads, so a checked save makes this price the
        // first one found for the spec.
        String priceKey=getPriceCacheKey(treeName,String.valueOf(length),dengjiName,String.valueOf(diameter));
        AlertDialog dialog= new AlertDialog.Builder(context)
                .setTitle("编辑价格")
                .setView(inflate)
                .setPositiveButton("确定",null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity){
                            Utils.hideSoftKeyboard((Activity) context);
                        }
                        Utils.hideSoftKeyboard(context,et_price);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // Attached after show() for the same reason as in the other dialog: a failed check keeps
        // the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceStr=et_price.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr)){
                    toastShort("价格不能为空");
                    return;
                }
                double priceDouble;
                try {
                    priceDouble=BigUtil.getBigDecimal(priceStr).doubleValue();
                } catch (Exception e) {
                    toastShort("价格只能是数字");
                    return;
                }
                if (priceDouble<=0){
                    toastShort("价格必须大于0");
                    return;
                }
                //price_id,tree_name,length,diameter,price,dengji_name,price_unit
                String selectPriceUnit=(String) spinner_price_unit.getSelectedItem();

                // Matches the shouliao id plus all four spec fields, so other specs and other
                // shouliao are untouched; an empty result updates nothing but still goes on to the
                // optional save and the callback.
                List<ShouLiaoDetail> detailList=   App.getDaoSession().getShouLiaoDetailDao().queryBuilder()
                        .where(ShouLiaoDetailDao.Properties.Shouliao_id.eq(shouliaoId),
                                ShouLiaoDetailDao.Properties.Tree_type_name.eq(treeName),
                                ShouLiaoDetailDao.Properties.Length.eq(length),
                                ShouLiaoDetailDao.Properties.Diameter.eq(diameter),
                                ShouLiaoDetailDao.Properties.Dengji.eq(dengjiName))
                        .list();
                for (ShouLiaoDetail detail:detailList){
                    detail.setUnit_price(priceDouble);
                    detail.setUnit_price_unit(selectPriceUnit);
                    App.getDaoSession().getShouLiaoDetailDao().update(detail);
                }

                // The box is always visible in this dialog, so its state alone decides; unchecked
                // means only the detail rows change.
                boolean isNeedSaveToServer=checkbox_need_save.isChecked();
                if (isNeedSaveToServer){
                    setCachePrice(priceKey,new YuanmuUnitPrice(priceDouble,selectPriceUnit));
                    // Same delete-then-insert as the other dialog, leaving one Price row for this
                    // spec.
                    App.getDaoSession().getPriceDao().queryBuilder()
                            .where(PriceDao.Properties.Tree_name.eq(treeName), PriceDao.Properties.Length.eq(length),
                                    PriceDao.Properties.Diameter.eq(diameter), PriceDao.Properties.Dengji_name.eq(dengjiName))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    App.getDaoSession().getPriceDao()
                            .insert(new Price(null,treeName,length,diameter,priceDouble,dengjiName,selectPriceUnit));
                }
                if (context instanceof Activity){
                    Utils.hideSoftKeyboard((Activity) context);
                }
                Utils.hideSoftKeyboard(context,et_price);
                dialog.dismiss();
                if (callBack!=null){
                    callBack.onEdited();
                }
            }
        });
    }



    private static void toastShort(String string){
        // Uses the application context, so either dialog's handler can show a toast whatever
        // context was passed in.
        Toast.makeText(App.app,string,Toast.LENGTH_SHORT).show();
    }

    public interface EditPriceDialogCallBack{
        void onEdited();
    }
}
