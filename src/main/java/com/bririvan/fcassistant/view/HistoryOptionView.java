/*
 * Provides a three-part filter bar for history records: a provide-name selector, a receive-name
 * selector and a date-range selector, each opened as a drop-down popup under the bar. Each popup
 * is built on its first open; choosing a row stores it in the matching select_option field,
 * rewrites the bar titles through refreshTitle and fires OnOptionChangeListener, after which
 * callers read the getSelectOption getters. The name lists come from distinct names in the history
 * table picked by the optionType attribute. The date list holds fixed presets, custom ranges saved
 * as JSON strings in a SpTools string set, and a final row that opens a dialog to add a range.
 */
package com.bririvan.fcassistant.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bririvan.fcassistant.App;
import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.adapter.listview.ListCommAdapter;
import com.bririvan.fcassistant.adapter.listview.ListViewHolder;
import com.bririvan.fcassistant.greendao.bean.CalculatorHistoryNew;
import com.bririvan.fcassistant.greendao.bean.JucaiCalculatorHistory;
import com.bririvan.fcassistant.greendao.gen.CalculatorHistoryNewDao;
import com.bririvan.fcassistant.greendao.gen.JucaiCalculatorHistoryDao;
import com.bririvan.fcassistant.util.DateUtil;
import com.bririvan.fcassistant.util.JsonUtil;
import com.bririvan.fcassistant.util.SpTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 历史记录的筛选选项View
 */
public class HistoryOptionView extends LinearLayout implements View.OnClickListener {

    /**
     * List adapters for the three popups, each created the first time its popup is opened and
     * bound to the matching options_datas list.
     */
    private StringOptionAdapter1List adapter1;
    private StringOptionAdapter2List adapter2;
    private DateOptionAdapterList adapter3;

    /**
     * Root returned by View.inflate with this view as parent, so it is this bar itself, and every
     * popup drops down below the whole bar.
     */
    private View view;
    private ImageView iv_arrow1;
    private ImageView iv_arrow2;
    private ImageView iv_arrow3;

    /**
     * Current choices; the two names start as OPTION_ALL and the date starts as OPTION_DATE_ALL,
     * so none of them is null after construction.
     */
    private String select_option1;
    private String select_option2;
    private DateOption select_option3;

    /**
     * Sentinel row shown first in every list; when it is chosen, the title falls back to the
     * default label and the getters report no filter.
     */
    private static final String OPTION_ALL = "全部";
    /**
     * Date sentinel compared by reference in refreshTitle and getSelectOption3; refreshOption3
     * re-adds this same instance each time it rebuilds the list, so the identity checks keep
     * working.
     */
    private DateOption OPTION_DATE_ALL = new DateOption(OPTION_ALL, 0, 0, false);

    private TextView tv_option1;
    private TextView tv_option2;
    private TextView tv_option3;

    /**
     * Default titles shown while the matching selection is the sentinel.
     */
    private static final String OPTION1_DEF = "供货单位";
    private static final String OPTION2_DEF = "收料单位";
    private static final String OPTION3_DEF = "日期";

    private PopupWindow mPopupWindow1;
    private PopupWindow mPopupWindow2;
    private PopupWindow mPopupWindow3;

    /**
     * Backing lists for the adapters; each ListView reads these list objects directly, so they are
     * refilled in place rather than replaced.
     */
    private List<String> options_datas1 = new ArrayList<>();
    private List<String> options_datas2 = new ArrayList<>();
    private List<DateOption> options_datas3 = new ArrayList<>();

    /**
     * SharedPreferences key under which custom date ranges are stored as a set of JSON strings,
     * one per option.
     */
    private static final String DATEOPTION_CACHE_KEY = "dateoption_cache_key";

    private OnOptionChangeListener onOptionChangeListener;

    /**
     * Values of the first styleable attribute; they choose which history table feeds the two name
     * lists.
     */
    private static final int OPTIONTYPE_YUANMU = 2;//原木
    private static final int OPTIONTYPE_JUCAI = 1;//锯材

    /**
     * Any value other than the two constants leaves the name lists holding only OPTION_ALL.
     */
    private int optionType = 2;
    //一天的毫秒数
    private static final long DAY_TIME = 24 * 3600 * 1000;

    /**
     * Code-only constructor; delegates with null attributes, so optionType keeps the default
     * OPTIONTYPE_YUANMU.
     */
    public HistoryOptionView(Context context) {
        this(context, null);
    }

    /**
     * Layout-inflation constructor; delegates with a zero default style.
     */
    public HistoryOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads optionType from the attributes, inflates the bar into this view, wires the three
     * option areas to onClick and sets the initial "all" state.
     */
    public HistoryOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read and recycled before inflation; index 0 of the styleable array holds
        // the option type.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HistoryOptionView);
        optionType = ta.getInt(0, OPTIONTYPE_YUANMU);
        ta.recycle();

        view = View.inflate(context, R.layout.view_history_option_view, this);

        LinearLayout ll_option1 = ((LinearLayout) view.findViewById(R.id.ll_option1));
        LinearLayout ll_option2 = ((LinearLayout) view.findViewById(R.id.ll_option2));
        LinearLayout ll_option3 = ((LinearLayout) view.findViewById(R.id.ll_option3));

        tv_option1 = ((TextView) view.findViewById(R.id.tv_option1));
        tv_option2 = ((TextView) view.findViewById(R.id.tv_option2));
        tv_option3 = ((TextView) view.findViewById(R.id.tv_option3));

        iv_arrow1 = ((ImageView) view.findViewById(R.id.iv_arrow1));
        iv_arrow2 = ((ImageView) view.findViewById(R.id.iv_arrow2));
        iv_arrow3 = ((ImageView) view.findViewById(R.id.iv_arrow3));

        ll_option1.setOnClickListener(this);
        ll_option2.setOnClickListener(this);
        ll_option3.setOnClickListener(this);

        tv_option1.setText(OPTION1_DEF);
        tv_option2.setText(OPTION2_DEF);
        tv_option3.setText(OPTION3_DEF);

        // Starting on the sentinels makes the first refreshTitle show the default labels and the
        // getters return "" and null.
        select_option1 = OPTION_ALL;
        select_option2 = OPTION_ALL;
        select_option3 = OPTION_DATE_ALL;

        refreshTitle();
    }

    /**
     * Shows the default label when a selection is the sentinel, otherwise the chosen name; the
     * date check uses reference equality with OPTION_DATE_ALL rather than its name.
     */
    private void refreshTitle() {
        if (select_option1.equals(OPTION_ALL)) {
            tv_option1.setText(OPTION1_DEF);
        } else {
            tv_option1.setText(select_option1);
        }

        if (select_option2.equals(OPTION_ALL)) {
            tv_option2.setText(OPTION2_DEF);
        } else {
            tv_option2.setText(select_option2);
        }

        if (select_option3 == OPTION_DATE_ALL) {
            tv_option3.setText(OPTION3_DEF);
        } else {
            tv_option3.setText(select_option3.name);
        }
    }

    /**
     * Routes a tap on any of the three option areas to its popup; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_option1) {
            showOption1();
        } else if (v.getId() == R.id.ll_option2) {
            showOption2();
        } else if (v.getId() == R.id.ll_option3) {
            showOption3();
        }
    }

    /**
     * Opens the date popup, creating it, its adapter and its list contents only on the first call;
     * later calls reuse the same popup and list.
     */
    private void showOption3() {
        if (mPopupWindow3 == null) {
            View inflate = View.inflate(getContext(), R.layout.item_history_option, null);
            ListView lv_list = (ListView) inflate.findViewById(R.id.lv_list);
            adapter3 = new DateOptionAdapterList(getContext(), options_datas3);
            // Fills options_datas3 before the adapter is attached; it needs adapter3 to exist
            // because refreshOption3 ends by notifying it.
            refreshOption3();
            lv_list.setAdapter(adapter3);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The last row is always the add entry appended by refreshOption3; tapping it
                    // opens the dialog and leaves the popup open instead of selecting anything.
                    if (options_datas3.size() - 1 == position) {
                        showAddDateOptionDialog();
                    } else {
                        if (mPopupWindow3 != null && mPopupWindow3.isShowing()) {
                            mPopupWindow3.dismiss();
                        }
                        adapter3.notifyDataSetChanged();
                        // The selected object is the list element itself, so choosing the first
                        // row stores OPTION_DATE_ALL and the title and getter treat it as "all".
                        select_option3 = options_datas3.get(position);
                        refreshTitle();
                        notifyDataSetChanged();
                    }
                }
            });

            // Focusable popup spanning the screen width; the background drawable together with
            // outside-touchable lets a tap outside dismiss it.
            mPopupWindow3 = new PopupWindow(inflate, App.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow3.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow3.setOutsideTouchable(true);
            // Undoes the dimming and arrow change made when the popup opens, whatever way it is
            // dismissed.
            mPopupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getContext() instanceof Activity) {
                        WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
                        attributes.alpha = 1.0f;
                        ((Activity) getContext()).getWindow().setAttributes(attributes);
                    }
                    iv_arrow3.setImageResource(R.drawable.arrow_down_b);
                }
            });
        }

        // Each open dims the host window to 0.6 alpha and flips the arrow up; dimming applies only
        // when the context is an Activity.
        mPopupWindow3.showAsDropDown(view);
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
            attributes.alpha = 0.6f;
            ((Activity) getContext()).getWindow().setAttributes(attributes);
        }
        iv_arrow3.setImageResource(R.drawable.arrow_up_b);
    }

    /**
     * Builds a dialog for a named custom range; the picked start and end times are kept as Long
     * tags on the two text views, set together with their text, so empty text means no tag yet.
     */
    private void showAddDateOptionDialog() {
        View view = View.inflate(getContext(), R.layout.dialog_add_date_option, null);

        final TextView tv_start_time = ((TextView) view.findViewById(R.id.tv_start_time));
        final TextView tv_end_time = ((TextView) view.findViewById(R.id.tv_end_time));
        final EditText et_name = ((EditText) view.findViewById(R.id.et_name));


        tv_start_time.setOnClickListener(new View.OnClickListener() {//开始时间
            @Override
            public void onClick(View v) {
                // The picker opens on today's date each time, not on a previously picked value.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // A start date is pinned to 00:00:00 of the picked day, so the range
                        // covers that whole day.
                        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                        long time = calendar.getTimeInMillis();
                        // With no end chosen yet, any start is accepted; otherwise the start must
                        // not be later than the end, so picking the same day as the end passes
                        // because 00:00:00 is before 23:59:59.
                        if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                            tv_start_time.setText(DateUtil.getDateStr(time));
                            tv_start_time.setTag(time);
                        } else if (((long) tv_end_time.getTag()) < time) {
                            toastShort("起始时间应小于结束时间");
                        } else {
                            tv_start_time.setText(DateUtil.getDateStr(time));
                            tv_start_time.setTag(time);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {//结束时间
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // An end date is pinned to 23:59:59 of the picked day; for example a range
                        // from the 1st to the 3rd covers all three days.
                        calendar.set(year, monthOfYear, dayOfMonth, 23, 59, 59);
                        long time = calendar.getTimeInMillis();
                        // Mirrors the start check: accepted when no start is set, rejected when it
                        // falls before the chosen start.
                        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                            tv_end_time.setText(DateUtil.getDateStr(time));
                            tv_end_time.setTag(time);
                        } else if (((long) tv_start_time.getTag()) > time) {
                            toastShort("结束时间应大于起始时间");
                        } else {
                            tv_end_time.setText(DateUtil.getDateStr(time));
                            tv_end_time.setTag(time);
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        // The positive button gets a null listener here and its own click handler after show(),
        // because the dialog's default handling would close it even when validation fails.
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("自定义时间范围")
                .setView(view)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();

        // getButton returns the button only once the dialog is shown, which is why this comes
        // after dialog.show().
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // Validates in order name, duplicate name, start, end, stopping at the first failure with
        // a toast and keeping the dialog open.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定进行相关操作
                String name = et_name.getText().toString();
                String start_time = tv_start_time.getText().toString();
                String end_time = tv_end_time.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    toastShort("名称不能为空");
                    return;
                }
                // Checks against every row in options_datas3, so a name equal to a preset or to
                // the add entry is rejected as well as an existing custom one.
                if (isDateOptionAdded(name)) {
                    toastShort("此名称已添加");
                    return;
                }

                if (TextUtils.isEmpty(start_time)) {
                    toastShort("请选择起始时间");
                    return;
                }
                if (TextUtils.isEmpty(end_time)) {
                    toastShort("请选择结束时间");
                    return;
                }

                // Both tags are set whenever the texts are non-empty, so these casts follow from
                // the checks above.
                long start = (long) tv_start_time.getTag();
                long end = (long) tv_end_time.getTag();

                // Custom ranges are created deletable, which makes the adapter show their delete
                // icon.
                DateOption option = new DateOption(name, start, end, true);

                // Persists the option and rebuilds the date list; the new object is then selected,
                // and the adapter highlights by name, so its rebuilt copy is marked as selected.
                addDateOptionCache(option);

                if (mPopupWindow3 != null && mPopupWindow3.isShowing()) {
                    mPopupWindow3.dismiss();
                }
                adapter3.notifyDataSetChanged();
                select_option3 = option;
                refreshTitle();
                notifyDataSetChanged();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Short toast used for every validation message in this view.
     */
    private void toastShort(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the date list in a fixed order: the "all" sentinel, the two presets, the saved
     * custom ranges, then the add entry, which must stay last for the click handler's position
     * check.
     */
    private void refreshOption3() {
        options_datas3.clear();
        options_datas3.add(OPTION_DATE_ALL);
        // Preset bounds are computed from the current time on each rebuild; with DAY_TIME at
        // 86,400,000 ms, the 7-day preset starts 604,800,000 ms before now.
        long end = System.currentTimeMillis();
        DateOption monthOption = new DateOption("近7天", end - 7 * DAY_TIME, end, false);
        options_datas3.add(monthOption);
        DateOption todayOption = new DateOption("近30天", end - 30 * DAY_TIME, end, false);
        options_datas3.add(todayOption);

        // Saved ranges come from a HashSet, so their order in the list is not fixed between
        // rebuilds.
        List<DateOption> options = getDateOptionCache();
        for (DateOption o : options) {
            options_datas3.add(o);
        }
        DateOption optionEnd = new DateOption("+ 添加自定义", 0, 0, false);
        options_datas3.add(optionEnd);

        adapter3.notifyDataSetChanged();
    }


    /**
     * 从缓存中读取所有DateOption
     */
    private List<DateOption> getDateOptionCache() {
        // Skips empty strings and entries that JsonUtil turns into null; an empty or missing set
        // gives an empty list.
        List<DateOption> list = new ArrayList<>();
        Set<String> stringSet = SpTools.getStringSet(DATEOPTION_CACHE_KEY, new HashSet<String>());
        for (String str : stringSet) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            DateOption dateOption = JsonUtil.toObj(str, DateOption.class);
            if (dateOption != null) {
                list.add(dateOption);
            }
        }
        return list;
    }

    /**
     * Removes a saved range by name, then resets the date filter to "all" whatever was selected,
     * rebuilds the list and notifies the listener.
     */
    private void deleteDateOptionCache(DateOption option) {
        // Names not in the current list are ignored without touching storage or the selection.
        if (!isDateOptionAdded(option)) {
            return;
        }
        Set<String> stringSet = SpTools.getStringSet(DATEOPTION_CACHE_KEY, new HashSet<String>());
        // Only the first stored entry whose parsed name matches is removed; the loop stops right
        // after removing it.
        for (String str : stringSet) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            DateOption dateOption = JsonUtil.toObj(str, DateOption.class);
            if (option != null && dateOption.name.equals(option.name)) {
                stringSet.remove(str);
                break;
            }
        }
        // Writes the set back under the same key so the change is persisted.
        SpTools.setStringSet(DATEOPTION_CACHE_KEY, stringSet);

        select_option3 = OPTION_DATE_ALL;
        refreshTitle();

        refreshOption3();
        notifyDataSetChanged();
    }


    /**
     * 将DateOption添加到缓存集合中
     */
    private void addDateOptionCache(DateOption option) {
        // Does nothing if an option with the same name is already in the list, so storage never
        // holds two options with one name.
        if (isDateOptionAdded(option)) {
            return;
        }
        // Stores the option's JSON form and rebuilds the list so the new range appears before the
        // add entry.
        Set<String> stringSet = SpTools.getStringSet(DATEOPTION_CACHE_KEY, new HashSet<String>());
        stringSet.add(JsonUtil.toJson(option));
        SpTools.setStringSet(DATEOPTION_CACHE_KEY, stringSet);
        refreshOption3();
    }

    /**
     * Name lookup over the current date list, including the presets, the sentinel and the add
     * entry.
     */
    private boolean isDateOptionAdded(String name) {
        for (DateOption date : options_datas3) {
            if (date.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup keyed by the option's name; matching is by name only, not by start or end.
     */
    private boolean isDateOptionAdded(DateOption dateOption) {
        for (DateOption date : options_datas3) {
            if (date.name.equals(dateOption.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the receive-name popup; its list is read from the database only on the first open and
     * reused on later opens.
     */
    private void showOption2() {
        if (mPopupWindow2 == null) {
            View inflate = View.inflate(getContext(), R.layout.item_history_option, null);
            ListView lv_list = (ListView) inflate.findViewById(R.id.lv_list);
            options_datas2.clear();
            // The sentinel is always row 0, followed by the distinct names from getDefOption2s.
            options_datas2.add(OPTION_ALL);
            List<String> defOption2s = getDefOption2s();
            if (defOption2s != null && defOption2s.size() != 0) {
                options_datas2.addAll(defOption2s);
            }
            adapter2 = new StringOptionAdapter2List(getContext(), options_datas2);
            lv_list.setAdapter(adapter2);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mPopupWindow2 != null && mPopupWindow2.isShowing()) {
                        mPopupWindow2.dismiss();
                    }
                    adapter2.notifyDataSetChanged();
                    // Stores the tapped string; picking row 0 stores OPTION_ALL, which the title
                    // and getter treat as no filter.
                    select_option2 = options_datas2.get(position);
                    refreshTitle();
                    notifyDataSetChanged();
                }
            });
            mPopupWindow2 = new PopupWindow(inflate, App.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow2.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow2.setOutsideTouchable(true);
            mPopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getContext() instanceof Activity) {
                        WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
                        attributes.alpha = 1.0f;
                        ((Activity) getContext()).getWindow().setAttributes(attributes);
                    }
                    iv_arrow2.setImageResource(R.drawable.arrow_down_b);
                }
            });
        }

        // Same dimming and arrow handling as the date popup, undone by its dismiss listener.
        mPopupWindow2.showAsDropDown(view);
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
            attributes.alpha = 0.6f;
            ((Activity) getContext()).getWindow().setAttributes(attributes);
        }
        iv_arrow2.setImageResource(R.drawable.arrow_up_b);
    }

    /**
     * Single point where selection changes reach the outside; with no listener set, changes are
     * only shown in the titles.
     */
    private void notifyDataSetChanged() {
        if (onOptionChangeListener != null) {
            onOptionChangeListener.onOptionChange();
        }
    }

    /**
     * Opens the provide-name popup; it follows the same lazy build and reuse as showOption2, with
     * names from getDefOption1s.
     */
    private void showOption1() {
        if (mPopupWindow1 == null) {
            View inflate = View.inflate(getContext(), R.layout.item_history_option, null);
            ListView lv_list = (ListView) inflate.findViewById(R.id.lv_list);
            options_datas1.clear();
            options_datas1.add(OPTION_ALL);
            List<String> defOption1s = getDefOption1s();
            if (defOption1s != null && defOption1s.size() != 0) {
                options_datas1.addAll(defOption1s);
            }
            adapter1 = new StringOptionAdapter1List(getContext(), options_datas1);
            lv_list.setAdapter(adapter1);
            lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
                        mPopupWindow1.dismiss();
                    }
                    adapter1.notifyDataSetChanged();
                    select_option1 = options_datas1.get(position);
                    refreshTitle();
                    notifyDataSetChanged();
                }
            });
            //创建popWindow
            mPopupWindow1 = new PopupWindow(inflate, App.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow1.setOutsideTouchable(true);
            mPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getContext() instanceof Activity) {
                        WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
                        attributes.alpha = 1.0f;
                        ((Activity) getContext()).getWindow().setAttributes(attributes);
                    }
                    iv_arrow1.setImageResource(R.drawable.arrow_down_b);
                }
            });
        }

        mPopupWindow1.showAsDropDown(view);

        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
            attributes.alpha = 0.6f;
            ((Activity) getContext()).getWindow().setAttributes(attributes);
        }
        iv_arrow1.setImageResource(R.drawable.arrow_up_b);
    }

    /**
     * Collects distinct, non-empty provide names from the table chosen by optionType, newest
     * record first, so each name sits at the position of its latest use; records A, "", B, A from
     * newest to oldest give [A, B].
     */
    private List<String> getDefOption1s() {
        List<String> list = new ArrayList<>();
        if (optionType == OPTIONTYPE_YUANMU) {
            // Loads every record of the table; duplicates are skipped with list.contains, a linear
            // scan per record.
            List<CalculatorHistoryNew> list1 = App.getDaoSession().getCalculatorHistoryNewDao().queryBuilder().orderDesc(CalculatorHistoryNewDao.Properties.Create_time).list();
            if (list1 == null || list1.size() == 0) {
                return list;
            }
            for (CalculatorHistoryNew history : list1) {
                String name = history.getProvide_name();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (!list.contains(name)) {
                    list.add(name);
                }
            }
        } else if (optionType == OPTIONTYPE_JUCAI) {
            List<JucaiCalculatorHistory> list1 = App.getDaoSession().getJucaiCalculatorHistoryDao().queryBuilder().orderDesc(JucaiCalculatorHistoryDao.Properties.Create_time).list();
            if (list1 == null || list1.size() == 0) {
                return list;
            }
            for (JucaiCalculatorHistory history : list1) {
                String name = history.getProvide_name();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (!list.contains(name)) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /**
     * Same as getDefOption1s but reads the receive name of each record.
     */
    private List<String> getDefOption2s() {
        List<String> list = new ArrayList<>();
        if (optionType == OPTIONTYPE_YUANMU) {
            List<CalculatorHistoryNew> list1 = App.getDaoSession().getCalculatorHistoryNewDao().queryBuilder().orderDesc(CalculatorHistoryNewDao.Properties.Create_time).list();
            if (list1 == null || list1.size() == 0) {
                return list;
            }
            for (CalculatorHistoryNew history : list1) {
                String name = history.getReceive_name();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (!list.contains(name)) {
                    list.add(name);
                }
            }
        } else if (optionType == OPTIONTYPE_JUCAI) {
            List<JucaiCalculatorHistory> list1 = App.getDaoSession().getJucaiCalculatorHistoryDao().queryBuilder().orderDesc(JucaiCalculatorHistoryDao.Properties.Create_time).list();
            if (list1 == null || list1.size() == 0) {
                return list;
            }
            for (JucaiCalculatorHistory history : list1) {
                String name = history.getReceive_name();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (!list.contains(name)) {
                    list.add(name);
                }
            }
        }
        return list;
    }

    /**
     * Row adapter for the provide-name list; the row equal to select_option1 gets the highlight
     * colour and every other row the grey one.
     */
    class StringOptionAdapter1List extends ListCommAdapter<String> {
        public StringOptionAdapter1List(Context context, List<String> datas) {
            super(context, datas, R.layout.item_history_option_item);
        }

        @Override
        public void convert(ListViewHolder holder, String data) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            tv_text.setText(data);
            if (select_option1.equals(data)) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Row adapter for the receive-name list, highlighting the row equal to select_option2.
     */
    class StringOptionAdapter2List extends ListCommAdapter<String> {
        public StringOptionAdapter2List(Context context, List<String> datas) {
            super(context, datas, R.layout.item_history_option_item);
        }

        @Override
        public void convert(ListViewHolder holder, String data) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            tv_text.setText(data);
            if (select_option2.equals(data)) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * Row adapter for the date list, using a row layout with a delete icon.
     */
    class DateOptionAdapterList extends ListCommAdapter<DateOption> {

        public DateOptionAdapterList(Context context, List<DateOption> datas) {
            super(context, datas, R.layout.item_history_option_item2);
        }

        @Override
        public void convert(ListViewHolder holder, final DateOption option) {
            TextView tv_text = (TextView) holder.getView(R.id.tv_text);
            ImageView iv_delete = ((ImageView) holder.getView(R.id.iv_delete));
            tv_text.setText(option.name);


            // Only deletable options, those created by the add dialog, show the delete icon;
            // presets, the sentinel and the add entry hide it.
            if (option.can_del) {
                iv_delete.setVisibility(VISIBLE);
            } else {
                iv_delete.setVisibility(GONE);
            }

            // The listener is set on every bind because rows are reused, so it must capture the
            // option now bound to this row.
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDateOptionCache(option);
                }
            });

            // Highlight is by name rather than reference, so a saved range stays marked after the
            // list is rebuilt with new objects.
            if (select_option3.name.equals(option.name)) {
                tv_text.setTextColor(Color.parseColor("#1296db"));
            } else {
                tv_text.setTextColor(Color.parseColor("#999999"));
            }
        }
    }


    /**
     * 获取供货单位的值，"全部"时返回空串
     */
    public String getSelectOption1() {
        if (OPTION_ALL.equals(select_option1)) {
            return "";
        }
        return select_option1;
    }

    /**
     * 获取收料单位的值，"全部"时返回空串
     */
    public String getSelectOption2() {
        if (OPTION_ALL.equals(select_option2)) {
            return "";
        }
        return select_option2;
    }

    /**
     * 获取日期的值，"全部"时返回null
     */
    public DateOption getSelectOption3() {
        // Reference check against the sentinel instance; any other option, including a preset, is
        // returned as-is with its start and end in epoch milliseconds.
        if (OPTION_DATE_ALL == select_option3) {
            return null;
        }
        return select_option3;
    }

    /**
     * A date filter choice; start and end are epoch milliseconds, and the sentinel and the add
     * entry carry zero for both.
     */
    public class DateOption {
        public String name;
        public long start;
        public long end;
        public boolean can_del;//是否能删除（是否是缓存的）

        public DateOption(String name, long start, long end, boolean can_del) {
            this.name = name;
            this.start = start;
            this.end = end;
            this.can_del = can_del;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops change notifications.
     */
    public void setOnOptionChangeListener(OnOptionChangeListener listener) {
        this.onOptionChangeListener = listener;
    }

    /**
     * Called after every selection change, including when a deletion resets the date filter to
     * "all".
     */
    public interface OnOptionChangeListener {
        public void onOptionChange();
    }


}
