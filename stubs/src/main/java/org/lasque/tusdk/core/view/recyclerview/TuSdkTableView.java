// Stand-in for the TuSDK video SDK, which can't be had here: a horizontal list that makes one cell from a layout per item of its mode list.
package org.lasque.tusdk.core.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class TuSdkTableView<T, V extends View> extends RecyclerView {
    private int mCellLayoutId;
    private int mCellWidth;
    private List<T> mModeList = new ArrayList<>();
    private TuSdkTableViewItemClickDelegate<T, V> mItemClickDelegate;

    public TuSdkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void onViewBinded(V view, T item, int position);

    public void loadView() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = LayoutInflater.from(parent.getContext()).inflate(mCellLayoutId, parent, false);
                cell.getLayoutParams().width = mCellWidth;
                return new ViewHolder(cell) {
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(final ViewHolder holder, int position) {
                final V view = (V) holder.itemView;
                onViewBinded(view, mModeList.get(position), position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (mItemClickDelegate != null && index != NO_POSITION) mItemClickDelegate.onTableViewItemClick(mModeList.get(index), view, index);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mModeList.size();
            }
        });
    }

    public void setCellLayoutId(int cellLayoutId) {
        mCellLayoutId = cellLayoutId;
    }

    public void setCellWidth(int cellWidth) {
        mCellWidth = cellWidth;
    }

    public void setItemClickDelegate(TuSdkTableViewItemClickDelegate<T, V> delegate) {
        mItemClickDelegate = delegate;
    }

    public void setModeList(List<T> modeList) {
        mModeList = modeList;
        reloadData();
    }

    public void reloadData() {
        getAdapter().notifyDataSetChanged();
    }

    public interface TuSdkTableViewItemClickDelegate<T, V> {
        void onTableViewItemClick(T itemData, V itemView, int position);
    }
}
