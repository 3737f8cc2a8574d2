/*
 * Stores and applies unit prices for Jucai entries in one MMKV store, keyed by tree type name,
 * grade name and spec name. setPrice saves the amount and unit as JSON of a JucaiPrice, and
 * getJucaiUnitPrice reads it back, returning null when nothing was saved. getJucaiTotalPrice turns
 * a stored price and a calculator detail into a total, using a formula chosen by the unit.
 * showEditPriceDialog ties these together: it pre-fills a dialog from the stored price, validates
 * the input, saves it and then notifies the caller.
 */
package com.bririvan.fcassistant.activitys.jucai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.jucai.bean.JucaiPrice;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.bean.JuCaiCalculatorDetailData;
import com.bririvan.fcassistant.greendao.bean.JucaiDengji;
import com.bririvan.fcassistant.greendao.bean.JucaiGuige;
import com.bririvan.fcassistant.greendao.bean.TreeType;
import com.bririvan.fcassistant.util.BigUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.Utils;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;

public class JucaiPriceUtils {

    private static final String CONFIGFILE = "jucaiprice_mmkv";

    /**
     * One named store shared by every method here, and all reads and writes go through setString
     * and getString.
     */
    private static final MMKV kv = MMKV.mmkvWithID(CONFIGFILE);

    private static void setString(String key, String value) {
        kv.encode(key, value);
    }

    private static String getString(String key, String defaultStr) {
        return kv.decodeString(key, defaultStr);
    }

    /**
     * 返回 JucaiPrice 对象，若该（树种/等级/规格）下的单价没有设置过，即为null
     */
    public static JucaiPrice getJucaiUnitPrice(TreeType treeType, JucaiDengji jucaiDengji, JucaiGuige jucaiGuige) {
        // A missing selection gives null, the same as an unsaved price, so callers cannot tell the
        // two cases apart.
        if (treeType == null) {
            return null;
        }
        if (jucaiDengji == null) {
            return null;
        }
        if (jucaiGuige == null) {
            return null;
        }
        return getJucaiUnitPrice(treeType.getTree_name(), jucaiDengji.getDengji_name(), jucaiGuige.getName());
    }

    /**
     * 获取 JucaiPrice 对象
     */
    private static JucaiPrice getJucaiUnitPrice(String treeType, String jucaiDengji, String jucaiGuige) {
        // The key is the three names joined with no separator, so tree "A", grade "B" and spec "C"
        // give the key "ABC". setJucaiPrice builds the key the same way, and the two must stay in
        // step.
        String key = treeType + jucaiDengji + jucaiGuige;
        String json = getString(key, "");
        JucaiPrice jucaiPrice = null;
        // The empty string is the default for a missing key, so an empty result means no price was
        // set and the method returns null.
        if (!TextUtils.isEmpty(json)) {
            jucaiPrice = JsonUtil.toObj(json, JucaiPrice.class);
        }
        return jucaiPrice;
    }

    public static void setPrice(TreeType treeType, JucaiDengji jucaiDengji, JucaiGuige jucaiGuige,
                                double price, String price_unit) {
        // Does nothing if any of the three selections is null.
        if (treeType == null) {
            return;
        }
        if (jucaiDengji == null) {
            return;
        }
        if (jucaiGuige == null) {
            return;
        }
        setJucaiPrice(treeType.getTree_name(), jucaiDengji.getDengji_name(), jucaiGuige.getName(), price, price_unit);
    }

    /**
     * 保存 JucaiPrice 对象
     */
    private static void setJucaiPrice(String treeType, String jucaiDengji, String jucaiGuige,
                                      double price, String price_unit) {
        String key = treeType + jucaiDengji + jucaiGuige;
        // Stores the amount and the unit together and overwrites any earlier price under the same
        // key.
        String json = JsonUtil.toJson(new JucaiPrice(price, price_unit));
        setString(key, json);
    }

    /**
     * 计算某一项明细的总价格
     *
     * @param jucaiPrice 为空时返回0
     * @param detail     为空时返回0
     */
    public static double getJucaiTotalPrice(JucaiPrice jucaiPrice, JuCaiCalculatorDetailData detail) {
        if (jucaiPrice == null) {
            return 0;
        }
        if (detail == null) {
            return 0;
        }
        // Picks the formula by matching the stored unit against the constants below. An unknown or
        // null unit falls through to 0.
        String price_unit = jucaiPrice.getPrice_unit();
        if (PRICE_UNIT_YUAN_CUBIC_METRE.equals(price_unit)) {
            // 元/m³: the detail's total volume times the price.
            return BigUtil.mul(detail.getTotal_volume(), jucaiPrice.getPrice()).doubleValue();
        } else if (PRICE_UNIT_YUAN_MEI_GENG.equals(price_unit)) {
            // 元/根: the detail count times the spec's count times the price, so 2, 5 and 3 give 30.
            return BigUtil.mul(BigUtil.mul(detail.getCount(), detail.getGuige().getCount()), jucaiPrice.getPrice()).doubleValue();
        } else if (PRICE_UNIT_YUAN_MEI_JIAN.equals(price_unit)) {
            // 元/件: the detail count times the price, ignoring the spec's count.
            return BigUtil.mul(detail.getCount(), jucaiPrice.getPrice()).doubleValue();
        } else if (PRICE_UNIT_YUAN_MEI_MI.equals(price_unit)) {
            // 元/m: count × spec count × spec length × price, then divided by 100. For example, 2,
            // 5, 400 and 3 give 12000 / 100 = 120.
            return BigUtil.div(BigUtil.mul(BigUtil.mul(BigUtil.mul(detail.getCount(), detail.getGuige().getCount()), detail.getGuige().getLength()), jucaiPrice.getPrice()), 100, 4).doubleValue();
        } else if (PRICE_UNIT_YUAN_MEI_PINGFANG.equals(price_unit)) {
            // 元/㎡: spec length × width divided by 10000, times count × spec count, times price.
            // For example, 400 × 20 = 8000 gives 0.8, and 0.8 × 10 × 3 = 24.
            return BigUtil.mul(BigUtil.mul(BigUtil.div(BigUtil.mul(detail.getGuige().getLength(), detail.getGuige().getWidth()), 10000, 4), BigUtil.mul(detail.getCount(), detail.getGuige().getCount())), jucaiPrice.getPrice()).doubleValue();
        }
        return 0;
    }

    /**
     * 单位
     */
    public static final String PRICE_UNIT_YUAN_CUBIC_METRE = "元/m³";
    public static final String PRICE_UNIT_YUAN_MEI_JIAN = "元/件";
    public static final String PRICE_UNIT_YUAN_MEI_GENG = "元/根";
    public static final String PRICE_UNIT_YUAN_MEI_MI = "元/m";
    public static final String PRICE_UNIT_YUAN_MEI_PINGFANG = "元/㎡";

    /**
     * This order is the order of the spinner in the dialog, and a saved unit is matched back to
     * its index in this array.
     */
    public static final String[] price_units = new String[]{PRICE_UNIT_YUAN_CUBIC_METRE,
            PRICE_UNIT_YUAN_MEI_JIAN,
            PRICE_UNIT_YUAN_MEI_GENG,
            PRICE_UNIT_YUAN_MEI_MI,
            PRICE_UNIT_YUAN_MEI_PINGFANG};

    /**
     * Called only after a valid price has been saved and the dialog has closed.
     */
    public interface EditPriceDialogCallBack {
        void onEdited();
    }

    public static void showEditPriceDialog(final Context context, TreeType treeType, final JucaiDengji jucaiDengji, final JucaiGuige jucaiGuige, final EditPriceDialogCallBack editCallBack) {
        // Shows nothing if any selection is null.
        if (treeType == null) {
            return;
        }
        if (jucaiDengji == null) {
            return;
        }
        if (jucaiGuige == null) {
            return;
        }
        View customView = View.inflate(context, R.layout.dialog_add_jucai_price, null);
        final TextView tv_tree_type = (TextView) customView.findViewById(R.id.tv_tree_type);
        final TextView tv_dengji = (TextView) customView.findViewById(R.id.tv_dengji);
        final EditText et_price = (EditText) customView.findViewById(R.id.et_price);
        final Spinner spinner_price_unit = (Spinner) customView.findViewById(R.id.spinner_price_unit);
        tv_tree_type.setText(treeType.getTree_name());
        tv_dengji.setText(jucaiDengji.getDengji_name());

        List<String> dataList = Arrays.asList(price_units);
        ListCommAdapter listCommAdapter = new ListCommAdapter<String>(context, dataList, R.layout.item_jucai_spinner50) {
            @Override
            public void convert(ListViewHolder holder, String o) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                tv_name.setText(o);
            }
        };
        spinner_price_unit.setAdapter(listCommAdapter);

        JucaiPrice jucaiPrice = JucaiPriceUtils.getJucaiUnitPrice(treeType, jucaiDengji, jucaiGuige);
        // Pre-fills the dialog from a saved price. With no saved price, the spinner stays on its
        // first entry and the price field stays empty.
        if (jucaiPrice != null) {
            int position = 0;
            // If the saved unit is not in the list, position stays 0.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).equals(jucaiPrice.getPrice_unit())) {
                    position = i;
                    break;
                }
            }
            spinner_price_unit.setSelection(position);
            et_price.setText(BigUtil.valueOf(jucaiPrice.getPrice()));
        }
        // The positive button gets a null listener here and its real listener after show().
        // AlertDialog closes itself after a builder listener runs, so this setup keeps the dialog
        // open when the input is invalid.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("编辑锯材价格").setView(customView)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hides the keyboard through the activity and also through the price
                        // field, because the context may not be an activity.
                        if (context instanceof Activity) {
                            Utils.hideSoftKeyboard((Activity) context);
                        }
                        Utils.hideSoftKeyboard(context, et_price);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        // getButton returns the button only after the dialog is shown, so show() must come before
        // the listener is attached.
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failed check shows a toast and returns, leaving the dialog open for the
                // user to correct the input.
                String priceStr = et_price.getText().toString().trim();
                if (TextUtils.isEmpty(priceStr)) {
                    toastShort("价格不能为空");
                    return;
                }
                double price = 0;
                try {
                    // Any exception while parsing is caught and reported as a non-numeric price.
                    price = BigUtil.getBigDecimal(priceStr).doubleValue();
                } catch (Exception e) {
                    toastShort("价格只能是数字");
                    return;
                }
                // Rejects zero and negative amounts.
                if (price <= 0) {
                    toastShort("价格必现大于0");
                    return;
                }
                // The selected item is one of the unit strings from dataList, so it matches a
                // formula in getJucaiTotalPrice.
                String price_unit = (String) spinner_price_unit.getSelectedItem();
                // Saves before the dialog closes and the callback runs, so the callback reads the
                // new price.
                setPrice(treeType, jucaiDengji, jucaiGuige, price, price_unit);
                if (context instanceof Activity) {
                    Utils.hideSoftKeyboard((Activity) context);
                }
                Utils.hideSoftKeyboard(context, et_price);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                if (editCallBack != null) {
                    editCallBack.onEdited();
                }
            }
        });
    }

    private static void toastShort(String text) {
        // Shows the toast through App.app rather than a caller's context, so the helper needs no
        // context argument.
        Toast.makeText(App.app, text, Toast.LENGTH_SHORT).show();
    }
}
