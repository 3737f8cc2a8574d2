/*
 * Manages per-diameter special prices stored through AnmuSpecialPriceDao. A dialog lists every
 * stored special price ordered by diameter and lets the user enter a unified price or fall back to
 * the configured one, reporting the choice through UnifiedPriceCallBack. The dialog also links to
 * EditAnmuSpecialPriceActivity for editing. checkAndGetSpacalPrice adjusts a price for one
 * diameter using the operator of its matching row.
 */
package com.bririvan.fcassistant.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.activitys.calculator.EditAnmuSpecialPriceActivity;
import com.bririvan.fcassistant.adapter.recyclerview.CommAdapter;
import com.bririvan.fcassistant.adapter.recyclerview.CommViewHolder;
import com.bririvan.fcassistant.greendao.bean.AnmuSpecialPrice;
import com.bririvan.fcassistant.greendao.gen.AnmuSpecialPriceDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AnmuUtils {

    public static final String SPECIAL_HANDE_MINUS = "-";
    public static final String SPECIAL_HANDE_ADD = "+";
    public static final String SPECIAL_HANDE_EQUAL = "=";
    /**
     * Operators understood by checkAndGetSpacalPrice: subtract the special price, add it, or
     * replace the price with it.
     */
    public static final String[] ANMU_SPECIAL_PRICE_HANDES = {
            SPECIAL_HANDE_MINUS, SPECIAL_HANDE_ADD, SPECIAL_HANDE_EQUAL
    };

    public static void showSetAnmuPriceUnifiedPrice(final Activity activity, final UnifiedPriceCallBack callBack) {
        View view = View.inflate(activity, R.layout.dialog_set_anmu_price_unified_price, null);
        EditText et_price = view.findViewById(R.id.et_price);
        TextView tv_edit = view.findViewById(R.id.tv_edit);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);

        AnmuSpecialPriceDao anmuSpecialPriceDao = App.getDaoSession().getAnmuSpecialPriceDao();
        List<AnmuSpecialPrice> lists = anmuSpecialPriceDao.queryBuilder().orderAsc(AnmuSpecialPriceDao.Properties.Diameter).list();

        // 列表最多显示4行的高度
        ViewGroup.LayoutParams params = rv_list.getLayoutParams();
        // Example: 6 stored rows give 4 × 50dp of height and the list scrolls; 2 rows give 100dp;
        // no rows collapse the list to zero height.
        if (lists == null || lists.size() == 0) {
            params.height = 0;
        } else {
            int size = lists.size();
            if (size > 4) {
                size = 4;
            }

            params.height = size * UIUtil.dip2px(50.0F);
        }

        if (lists == null) {
            lists = new ArrayList<>();
        }
        CommAdapter<AnmuSpecialPrice> adapter = new CommAdapter<AnmuSpecialPrice>(activity, lists, R.layout.dialog_set_anmu_price_unified_price_item) {
            @Override
            public void convert(CommViewHolder holder, AnmuSpecialPrice item, int position, int viewType) {
                // Example row: diameter 30, operator -, price 50 shows as 30cm  -  50元/m³, with
                // the price text produced by BigUtil.valueOf.
                String ret = String.format("%dcm  %s  %s元/m³", item.getDiameter(), item.getSpecial_hande(), BigUtil.valueOf(item.getSpecial_price()));
                holder.setText(R.id.tv_text, ret);
            }
        };
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layout);
        rv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The negative button closes the dialog and asks the caller to use the stored price. The
        // positive button gets its working listener only after show.
        final AlertDialog builder = new AlertDialog.Builder(activity)
                .setTitle("输入价格（成数价格）")
                .setView(view)
                .setPositiveButton("使用当前输入的价格", null)
                .setNegativeButton("使用设置里的价格", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.useCachePrice();
                        }
                    }
                })
                .create();

        AlertDialog dialog = builder;
        // show must come first, because getButton returns the button only once the dialog has been
        // shown.
        dialog.show();
        // 确定按钮单独设置监听，输入校验不通过时不关闭对话框
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text, then non-numeric text, then a value of zero or
                // less. Each failure shows a toast and leaves the dialog open. Example: input 12.5
                // passes and is reported as 12.5.
                String price = et_price.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    toastShort("价格不能为空");
                    return;
                }
                double priceD = 0;
                try {
                    priceD = Double.parseDouble(price);
                } catch (Exception e) {
                    toastShort("价格必须是数字");
                    return;
                }

                if (priceD <= 0) {
                    toastShort("价格必须大于0");
                    return;
                }

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (callBack != null) {
                    callBack.useUnifiedPrice(priceD);
                }
            }
        });

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the editor dismisses this dialog without calling either callback method.
                activity.startActivity(new Intent(activity, EditAnmuSpecialPriceActivity.class));
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private static void toastShort(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }

    public interface UnifiedPriceCallBack {
        void useCachePrice();

        void useUnifiedPrice(double priceD);
    }

    /**
     * 检测这个直径有没有特价，有就计算一下给返回
     */
    public static double checkAndGetSpacalPrice(int diameter, double price) {
        AnmuSpecialPriceDao anmuSpecialPriceDao = App.getDaoSession().getAnmuSpecialPriceDao();
        List<AnmuSpecialPrice> list = anmuSpecialPriceDao.queryBuilder()
                .where(AnmuSpecialPriceDao.Properties.Diameter.eq(diameter))
                .orderDesc(AnmuSpecialPriceDao.Properties.Price_id)
                .list();
        if (list == null || list.size() == 0) {
            return price;
        }

        AnmuSpecialPrice specialPrice = list.get(0);
        String special_hande = specialPrice.getSpecial_hande();
        Double special_price = specialPrice.getSpecial_price();
        double spacal = special_price.doubleValue();
        if (SPECIAL_HANDE_MINUS.equals(special_hande)) {
            BigDecimal sub = BigUtil.sub(price, spacal);
            return sub.doubleValue();
        } else if (SPECIAL_HANDE_ADD.equals(special_hande)) {
            BigDecimal add = BigUtil.add(price, spacal);
            return add.doubleValue();
        } else if (SPECIAL_HANDE_EQUAL.equals(special_hande)) {
            return spacal;
        }

        return price;
    }
}
