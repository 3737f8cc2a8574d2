/*
 * Edits one text value of a TitleConfigLimu entry in a centred dialog, with a drop-down of values
 * cached for the same config id under the input. The cached rows are queried once by Config_id
 * with no sort order, so they appear in the order the query returns them. The popup is built on
 * the first touch that finds cached values and is reused after that. Choosing a cached row or
 * pressing done passes a string to the OnValueSetListner and closes the dialog, which also closes
 * the popup and hides the keyboard. Deleting a row updates both the database and the list shown.
 */
package com.bririvan.fcassistant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.greendao.bean.TitleConfigCacheLimuValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigLimu;
import com.bririvan.fcassistant.greendao.gen.TitleConfigCacheLimuValuesDao;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.Utils;

import java.util.List;

public class EditTitleConfigLimuDialog extends Dialog implements View.OnClickListener {

    private final View view;
    private final EditText et_input;
    private final String def_value;
    private final TitleConfigLimu configs;
    /**
     * False makes done reject empty text; the three-argument constructor sets it to true.
     */
    private final boolean inputNullAble;
    private final Context context;

    private OnValueSetListner onValueSetListner;

    /**
     * Filled once in the constructor and reduced only by popup deletions; item-click positions are
     * used as indexes into it.
     */
    private List<TitleConfigCacheLimuValues> cacheValues;
    /**
     * Null until showPop first finds cached values, then kept for reuse.
     */
    private PopupWindow mPopupWindow;
    private ListCommAdapter<TitleConfigCacheLimuValues> popAdapter;
    private ListView listView;


    public EditTitleConfigLimuDialog(Context context, TitleConfigLimu configs, String value) {
        this(context, configs, value, true);
    }

    public EditTitleConfigLimuDialog(Context context, TitleConfigLimu configs, String def_value, boolean inputNullAble) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        this.configs = configs;
        this.def_value = def_value;
        this.inputNullAble = inputNullAble;

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Inflated with no parent; the window layout below sets full width and wrapped height.
        view = getLayoutInflater().inflate(R.layout.dialog_edit_title_config, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("编辑" + configs.getName());

        et_input = (EditText) view.findViewById(R.id.et_input);
        et_input.setHint("请输入" + configs.getName());
        et_input.setText(def_value);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_done = (TextView) view.findViewById(R.id.tv_done);

        // Fires on every touch event of a gesture, so showPop relies on its isShowing check to
        // avoid showing twice. Returning false keeps the EditText's normal handling of focus and
        // the cursor.
        et_input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showPop();
                return false;
            }
        });

        tv_cancel.setOnClickListener(this);
        tv_done.setOnClickListener(this);

        window.setContentView(view);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Filters on this config's id only; unlike an ordered query, no sort is applied.
        cacheValues = App.getDaoSession().getTitleConfigCacheLimuValuesDao().queryBuilder()
                .where(TitleConfigCacheLimuValuesDao.Properties.Config_id.eq(configs.getConfig_id())).list();

        // Closes the anchored popup window together with the dialog and hides the keyboard on
        // every dismiss, including a cancel.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                hideSoftKeyboard();
            }
        });
    }


    private void showPop() {
        // Without cached values nothing is shown and the input works alone.
        if (cacheValues == null || cacheValues.size() == 0) {
            return;
        }


        if (mPopupWindow == null) {
            initPop();
        }

        if (!mPopupWindow.isShowing()) {

            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopupWindow.getContentView().getMeasuredHeight();
            // Shown right under et_input with zero offsets.
            mPopupWindow.showAsDropDown(et_input, 0, 0);
        }
    }

    private void initPop() {

        // A vertical layout: a 1dp page_bg strip on top, the value list beneath.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        View weightView = new View(context);
        weightView.setBackgroundColor(context.getResources().getColor(R.color.page_bg));
        LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(1));
        layout.addView(weightView, weightParams);


        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the popup, hands the picked value to the listener if set, then closes the
                // dialog. The input box is not changed, and the empty check in onClick is skipped.
                mPopupWindow.dismiss();
                if (onValueSetListner != null) {
                    TitleConfigCacheLimuValues cacheValues = EditTitleConfigLimuDialog.this.cacheValues.get(position);
                    onValueSetListner.onValueSet(cacheValues.getValue());
                }
                dismiss();
            }
        });

        // Default 150dp plus 3px holds three rows and scrolls beyond that; with three or fewer
        // values the height is one 50dp row plus 1px each. For example, if dip2px(50) returns 100,
        // three values give 3 × 101 = 303px, and one value gives 101px.
        int listHeight = UIUtil.dip2px(150) + 3;

        if (cacheValues != null && cacheValues.size() <= 3) {
            listHeight = cacheValues.size() * (UIUtil.dip2px(50) + 1);
        }

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                listHeight);
        layout.addView(listView, params);

        listView.setBackgroundColor(context.getResources().getColor(R.color.white));

        popAdapter = new ListCommAdapter<TitleConfigCacheLimuValues>(context, cacheValues, R.layout.item_title_configs_item) {
            @Override
            public void convert(ListViewHolder holder, final TitleConfigCacheLimuValues item) {

                TextView tv_value = (TextView) holder.getView(R.id.tv_value);
                ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);


                tv_value.setText(item.getValue());

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes from the database before removing from the list, so the list
                        // keeps matching the rows that still exist.
                        App.getDaoSession().getTitleConfigCacheLimuValuesDao().delete(item);

                        EditTitleConfigLimuDialog.this.cacheValues.remove(item);

                        // Same height rule as initPop, applied to the shrunken list; an empty list
                        // gives height 0 with the popup still open.
                        int h = UIUtil.dip2px(150) + 3;

                        if (EditTitleConfigLimuDialog.this.cacheValues != null
                                && EditTitleConfigLimuDialog.this.cacheValues.size() <= 3) {
                            h = EditTitleConfigLimuDialog.this.cacheValues.size() * (UIUtil.dip2px(50) + 1);
                        }

                        EditTitleConfigLimuDialog.this.listView.getLayoutParams().height = h;

                        EditTitleConfigLimuDialog.this.popAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        listView.setAdapter(popAdapter);

        // Screen width minus 60dp and 24dp; height wraps the strip and list.
        int popup_width = App.getScreenWidth() - UIUtil.dip2px(60) - UIUtil.dip2px(24);
        // Not focusable, so typing still goes to the input while the popup is shown.
        mPopupWindow = new PopupWindow(layout, popup_width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The background drawable plus outside-touchable allows a tap outside the popup to close
        // it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            hideSoftKeyboard();
            dismiss();
        } else if (v.getId() == R.id.tv_done) {
            String value = et_input.getText().toString();

            // An empty value is rejected only when inputNullAble is false; a toast names the
            // config, and the dialog stays open for correction.
            if (!inputNullAble && TextUtils.isEmpty(value)) {
                Toast.makeText(context, configs.getName() + "不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // No listener means the value is simply dropped, and the dialog still closes.
            if (onValueSetListner != null) {
                onValueSetListner.onValueSet(value);
            }

            hideSoftKeyboard();
            dismiss();

        } else if (v.getId() == R.id.et_input) {
            showPop();
        }
    }

    /**
     * Uses the Activity-level helper when possible, then always the one tied to et_input.
     */
    private void hideSoftKeyboard() {
        if (context != null && context instanceof Activity) {
            Utils.hideSoftKeyboard((Activity) context);
        }
        Utils.hideSoftKeyboard(context, et_input);
    }

    public void setOnValueSetListner(OnValueSetListner listner) {
        this.onValueSetListner = listner;
    }

    /**
     * Called with the typed text or the chosen cached value; empty text is possible when
     * inputNullAble is true.
     */
    public interface OnValueSetListner {
        void onValueSet(String value);
    }
}
