// Stand-in for ExcelPanel (cn.zhouchaoyuan:excelpanel), which Maven Central does not serve. A
// plain scrollable table: the top-left view and the top headers form the first row, then one row
// per left header with its cells; the whole grid scrolls both ways. Views come from the adapter's
// create/bind methods, one holder per cell (no recycling). Only the members the app calls are here.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ExcelPanel extends FrameLayout {

    private final LinearLayout table;
    private BaseExcelPanelAdapter<?, ?, ?> adapter;

    public ExcelPanel(Context context) {
        this(context, null);
    }

    public ExcelPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScrollView vertical = new ScrollView(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        horizontal.addView(table);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseExcelPanelAdapter<?, ?, ?> adapter) {
        if (this.adapter != null) {
            this.adapter.panel = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.panel = this;
        }
        layoutTable();
    }

    void layoutTable() {
        table.removeAllViews();
        if (adapter == null) {
            return;
        }
        int columns = adapter.getTopCount();
        int rows = adapter.getLeftCount();

        LinearLayout topRow = newRow();
        View topLeft = adapter.onCreateTopLeftView();
        if (topLeft != null) {
            topRow.addView(topLeft);
        }
        for (int c = 0; c < columns; c++) {
            RecyclerView.ViewHolder holder = adapter.onCreateTopViewHolder(topRow, 0);
            adapter.onBindTopViewHolder(holder, c);
            topRow.addView(holder.itemView);
        }
        table.addView(topRow);

        for (int r = 0; r < rows; r++) {
            LinearLayout row = newRow();
            RecyclerView.ViewHolder left = adapter.onCreateLeftViewHolder(row, 0);
            adapter.onBindLeftViewHolder(left, r);
            row.addView(left.itemView);
            for (int c = 0; c < columns; c++) {
                RecyclerView.ViewHolder cell = adapter.onCreateCellViewHolder(row, 0);
                adapter.onBindCellViewHolder(cell, r, c);
                row.addView(cell.itemView);
            }
            table.addView(row);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }
}
