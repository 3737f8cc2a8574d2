/*
 * Edits one text value of a TitleConfigs entry in a centred dialog, and offers values stored
 * earlier for the same config id as a drop-down under the input. The constructor loads those
 * cached values once, with the newest Update_time first. Touching the input builds the popup
 * lazily and shows it. Picking a cached value or pressing done hands a string to the
 * OnValueSetListner and closes the dialog, and closing the dialog also closes the popup and hides
 * the keyboard. Deleting a popup row removes it from the database and from the in-memory list,
 * then resizes and refreshes the list.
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
import com.bririvan.fcassistant.greendao.bean.TitleConfigCacheValues;
import com.bririvan.fcassistant.greendao.bean.TitleConfigs;
import com.bririvan.fcassistant.greendao.gen.TitleConfigCacheValuesDao;
import com.bririvan.fcassistant.util.UIUtil;
import com.bririvan.fcassistant.util.Utils;

import java.util.List;

public class EditTitleConfigDialog extends Dialog implements View.OnClickListener {

    private final View view;
    private final EditText et_input;
    private final String def_value;
    private final TitleConfigs configs;
    /**
     * When false, done refuses an empty value; the three-argument constructor passes true.
     */
    private final boolean inputNullAble;
    private final Context context;

    private OnValueSetListner onValueSetListner;

    /**
     * Loaded once in the constructor and shrunk only by row deletions; item-click positions index
     * straight into this list.
     */
    private List<TitleConfigCacheValues> cacheValues;
    /**
     * Stays null until the first showPop that has cached values, and is reused after that.
     */
    private PopupWindow mPopupWindow;
    private ListCommAdapter<TitleConfigCacheValues> popAdapter;
    private ListView listView;


    public EditTitleConfigDialog(Context context, TitleConfigs configs, String value) {
        this(context, configs, value, true);
    }

    public EditTitleConfigDialog(Context context, TitleConfigs configs, String def_value, boolean inputNullAble) {
        super(context, R.style.dialog_center_full);
        this.context = context;
        this.configs = configs;
        this.def_value = def_value;
        this.inputNullAble = inputNullAble;

        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Inflated without a parent; its size comes from the window layout set below, which is
        // full width and wrap height.
        view = getLayoutInflater().inflate(R.layout.dialog_edit_title_config, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("编辑" + configs.getName());

        et_input = (EditText) view.findViewById(R.id.et_input);
        et_input.setHint("请输入" + configs.getName());
        et_input.setText(def_value);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_done = (TextView) view.findViewById(R.id.tv_done);

        // Touch events arrive for down, move and up, so showPop runs several times per tap, and
        // its isShowing check keeps the popup from being shown twice. Returning false lets the
        // EditText still handle the touch, so focus and the cursor work as usual.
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

        // Selects rows whose Config_id equals this config's id, most recently updated first.
        cacheValues = App.getDaoSession().getTitleConfigCacheValuesDao().queryBuilder()
                .where(TitleConfigCacheValuesDao.Properties.Config_id.eq(configs.getConfig_id()))
                .orderDesc(TitleConfigCacheValuesDao.Properties.Update_time)
                .list();

        // The popup is a separate window anchored to the input, so it is closed here together with
        // the dialog. The keyboard is hidden on every dismiss path, including a cancel.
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
        // With nothing cached there is no popup, and the input acts as a plain field.
        if (cacheValues == null || cacheValues.size() == 0) {
            return;
        }


        if (mPopupWindow == null) {
            initPop();
        }

        if (!mPopupWindow.isShowing()) {

            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopupWindow.getContentView().getMeasuredHeight();
            // Anchored directly below et_input with no x or y offset.
            mPopupWindow.showAsDropDown(et_input, 0, 0);
        }
    }

    private void initPop() {

        // Content is a vertical stack: a 1dp page_bg strip above the list of values.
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
                // Closes the popup, passes the chosen value to the listener if one is set, then
                // closes the whole dialog. The input text is not updated, and the empty-value
                // check in onClick does not apply here.
                mPopupWindow.dismiss();
                if (onValueSetListner != null) {
                    TitleConfigCacheValues cacheValues = EditTitleConfigDialog.this.cacheValues.get(position);
                    onValueSetListner.onValueSet(cacheValues.getValue());
                }
                dismiss();
            }
        });

        // Height fits at most three rows. It is 150dp plus 3px when there are more than three
        // values, otherwise one 50dp row plus 1px per value. For example, if dip2px(50) gives 100,
        // two values give 2 × (100 + 1) = 202px; with five values and dip2px(150) giving 300, the
        // height is 303px and the list scrolls.
        int listHeight = UIUtil.dip2px(150) + 3;

        if (cacheValues != null && cacheValues.size() <= 3) {
            listHeight = cacheValues.size() * (UIUtil.dip2px(50) + 1);
        }

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                listHeight);
        layout.addView(listView, params);

        listView.setBackgroundColor(context.getResources().getColor(R.color.white));

        popAdapter = new ListCommAdapter<TitleConfigCacheValues>(context, cacheValues, R.layout.item_title_configs_item) {
            @Override
            public void convert(ListViewHolder holder, final TitleConfigCacheValues item) {

                TextView tv_value = (TextView) holder.getView(R.id.tv_value);
                ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);


                tv_value.setText(item.getValue());

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row from the database first, then from the dialog's list, so
                        // later click positions still match the rows shown.
                        App.getDaoSession().getTitleConfigCacheValuesDao().delete(item);

                        EditTitleConfigDialog.this.cacheValues.remove(item);

                        // Recomputes the height with the same rule as initPop. Once no values are
                        // left the height becomes 0 while the popup stays open.
                        int h = UIUtil.dip2px(150) + 3;

                        if (EditTitleConfigDialog.this.cacheValues != null
                                && EditTitleConfigDialog.this.cacheValues.size() <= 3) {
                            h = EditTitleConfigDialog.this.cacheValues.size() * (UIUtil.dip2px(50) + 1);
                        }

                        EditTitleConfigDialog.this.listView.getLayoutParams().height = h;

                        EditTitleConfigDialog.this.popAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        listView.setAdapter(popAdapter);

        // Width is the screen width less 60dp and 24dp; the height wraps the strip plus the list.
        int popup_width = App.getScreenWidth() - UIUtil.dip2px(60) - UIUtil.dip2px(24);
        // Not focusable, so the input keeps focus and keyboard input while the popup is open.
        mPopupWindow = new PopupWindow(layout, popup_width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable together with outside-touchable lets a tap outside the popup close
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

            // Only when inputNullAble is false does an empty string stop here, with a toast naming
            // the config, and the dialog stays open.
            if (!inputNullAble && TextUtils.isEmpty(value)) {
                Toast.makeText(context, configs.getName() + "不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            // The listener is optional; the dialog closes either way.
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
     * Calls the Activity-wide helper when the context is an Activity, then always calls the helper
     * bound to et_input.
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
     * Receives the typed text or the picked cached value, which may be empty when inputNullAble is
     * true.
     */
    public interface OnValueSetListner {
        void onValueSet(String value);
    }
}
