// Stand-in for ExcelPanel's adapter (cn.zhouchaoyuan:excelpanel), which Maven Central does not
// serve. Holds the top headers (T), left headers (L) and cell rows (M, one list per left header)
// and has the ExcelPanel it is set on lay the table out again when the data change.
package cn.zhouchaoyuan.excelpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseExcelPanelAdapter<T, L, M> {

    private List<T> topData;
    private List<L> leftData;
    private List<List<M>> majorData;
    ExcelPanel panel;

    public BaseExcelPanelAdapter(Context context) {
    }

    public void setAllData(List<L> leftData, List<T> topData, List<List<M>> majorData) {
        this.leftData = leftData;
        this.topData = topData;
        this.majorData = majorData;
        if (panel != null) {
            panel.layoutTable();
        }
    }

    int getTopCount() {
        return topData == null ? 0 : topData.size();
    }

    int getLeftCount() {
        return leftData == null ? 0 : leftData.size();
    }

    public T getTopItem(int position) {
        if (topData == null || position < 0 || position >= topData.size()) {
            return null;
        }
        return topData.get(position);
    }

    public L getLeftItem(int position) {
        if (leftData == null || position < 0 || position >= leftData.size()) {
            return null;
        }
        return leftData.get(position);
    }

    public M getMajorItem(int row, int column) {
        if (majorData == null || row < 0 || row >= majorData.size()) {
            return null;
        }
        List<M> cells = majorData.get(row);
        if (cells == null || column < 0 || column >= cells.size()) {
            return null;
        }
        return cells.get(column);
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition);

    public abstract RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract View onCreateTopLeftView();
}
