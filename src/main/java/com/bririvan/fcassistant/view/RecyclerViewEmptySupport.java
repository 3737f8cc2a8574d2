/*
 * RecyclerView that toggles an EmptyView from adapter events. setAdapter moves a data observer
 * from the old adapter to the new one. On each change, insert or remove, checkIfEmpty shows the
 * empty view only when the item count is 0. Both error setters run the same check first and then
 * pass the message or error and a retry callback to the empty view.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bririvan.fcassistant.http.HttpError;

public class RecyclerViewEmptySupport extends RecyclerView {

    private EmptyView emptyView;

    public RecyclerViewEmptySupport(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only full changes, inserts and removes trigger a re-check; moves and item-range changes do
     * not.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };


    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        // Detaching from the old adapter stops its later events from toggling this list's empty
        // view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

    }
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        // Starts hidden until an adapter event or an error setter runs checkIfEmpty.
        this.emptyView.setVisibility(GONE);
    }

    /**
     * Does nothing until both an empty view and an adapter are set.
     */
    void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
        }
    }

    /**
     * setEmptyView must have been called before this, since emptyView is used without a null
     * check.
     */
    public void setErrorButton(String title, String errorBtn, int imgRes, EmptyView.RefreshCallBack refreshCallBack) {
        checkIfEmpty();
        emptyView.setErrorButton(title, errorBtn, imgRes, refreshCallBack);
    }

    public void setError(HttpError error, EmptyView.RefreshCallBack refreshCallBack) {
        checkIfEmpty();
        emptyView.setError(error, refreshCallBack);
    }
}
