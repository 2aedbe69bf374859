/*
 * Lists places returned by the Baidu map search (PoiInfo) with name, address and a checkbox,
 * keeping at most one checked row in isSelectmap. setNotifyTip marks one index as selected and
 * redraws; setmList swaps the list and the selection together.
 */
package com.galnotro.vimatch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.galnotro.vimatch.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageLocationAdapter extends BaseAdapter {
    private List<PoiInfo> mShowPlace;
    private Context mContext;

    /**
     * Maps each row position to its checked state; getView reads an entry for every position, so
     * setNotifyTip or setmList has to run for the current list before rows are drawn.
     */
    private Map<Integer, Boolean> isSelectmap = new HashMap<>();

    public MessageLocationAdapter(Context context, List<PoiInfo> showPlace) {
        mContext = context;
        mShowPlace = showPlace;
    }

    @Override
    public int getCount() {
        return mShowPlace.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return mShowPlace.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated and its views cached in a tagged ViewHolder, while a recycled row
        // reuses that holder, which saves repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message_location, null);
            mHolder = new ViewHolder();
            mHolder.tv_location = convertView.findViewById(R.id.tv_location);
            mHolder.tv_location_details = convertView.findViewById(R.id.tv_location_details);
            mHolder.cb_pitch = convertView.findViewById(R.id.cb_pitch);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        PoiInfo poiInfo = mShowPlace.get(position);
        mHolder.tv_location.setText(poiInfo.name);

        mHolder.tv_location_details.setText(poiInfo.address);

        mHolder.cb_pitch.setChecked(isSelectmap.get(position));
        return convertView;
    }

    public void setNotifyTip(int j) {
        // Rewrites an entry for every index: with three places and j = 1 the map becomes {0:
        // false, 1: true, 2: false}; a j outside the range leaves all of them false.
        for (int i = 0; i < mShowPlace.size(); i++) {
            if (i == j) {
                isSelectmap.put(i, true);
            } else {
                isSelectmap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setmList(List<PoiInfo> mList, int position) {
        this.mShowPlace = mList;
        setNotifyTip(position);
    }

    private static class ViewHolder {
        public TextView tv_location;
        public TextView tv_location_details;
        public CheckBox cb_pitch;
    }

}
