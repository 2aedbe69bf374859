/*
 * Wraps an IM message whose first element is a location (longitude, latitude and description) and
 * renders it in a chat bubble. It can wrap a received TIMMessage or build a new one from
 * coordinates. showMessage inflates a view with the description and a static map image requested
 * for the coordinates, and makes the bubble open a details screen carrying both coordinates. Its
 * summary is the revoke summary when there is one, else a fixed location string.
 */
package com.galnotro.vimatch.tencentIM;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotro.android.log.MyLog;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.activity.MessageLocationDetailsActivity;
import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.utils.ImageUtils;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;

public class LocationMessage extends Message {

    /**
     * Takes a message already holding a location element; showMessage assumes element 0 is a
     * TIMLocationElem and casts it.
     */
    public LocationMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing message with a single location element, so element 0 is the location when
     * it is shown.
     */
    public LocationMessage(double longitude, double latitude, String desc) {
        message = new TIMMessage();
        //添加位置Elem
        TIMLocationElem elem = new TIMLocationElem();
        elem.setLongitude(longitude);
        elem.setLatitude(latitude);
        elem.setDesc(desc);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, final Context context) {
        clearView(viewHolder);
        // A revoked message shows only what checkRevoke sets up, so no location view or click
        // handler is added.
        if (checkRevoke(viewHolder)){
            return;
        }

        final TIMLocationElem locationElem = (TIMLocationElem) message.getElement(0);



        View view = View.inflate(context, R.layout.view_message_location, null);
        ImageView iv_location_img = view.findViewById(R.id.iv_location_img);
        iv_location_img.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView tv_location = view.findViewById(R.id.tv_location);
        tv_location.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Text is white on messages sent by this user and black on messages from others.
        tv_location.setTextColor(BaseApplication.getContext().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        tv_location.setText(locationElem.getDesc());

        MyLog.e("@@@",getLocationImgUrl(locationElem.getLongitude(), locationElem.getLatitude()));
        ImageUtils.showImage(context, getLocationImgUrl(locationElem.getLongitude(), locationElem.getLatitude()), iv_location_img);

        clearView(viewHolder);
        getBubbleView(viewHolder).addView(view);

        // The handler captures the element, so the details screen receives the coordinates as
        // double extras under the keys longitude and latitude.
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d("@@@@@@@@@@@@::"+locationElem.getLongitude());
                MyLog.d("@@@@@@@@@@@@::"+locationElem.getLatitude());
                Intent intent = new Intent(context, MessageLocationDetailsActivity.class);
                intent.putExtra("longitude", locationElem.getLongitude());
                intent.putExtra("latitude", locationElem.getLatitude());
                context.startActivity(intent);
            }
        });
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        String summary = getRevokeSummary();
        if (summary != null)
            return summary;
        return BaseApplication.getContext().getString(R.string.summary_location);
    }

    @Override
    public void save() {

    }

    /**
     * Builds a static map request of 800 by 600 pixels at zoom 19, centred on and marked at the
     * point, with the longitude placed before the latitude in both the center and markers
     * parameters.
     */
    private String getLocationImgUrl(double longitude, double latitude) {
        return "http://api.map.baidu.com/staticimage?center="
                +longitude + "," + latitude
                + "&width=800&height=600&zoom=19&markers="
                +longitude+","+latitude
                +"&markerStyles=l,A|m,B|l,C|l,D|m,E|,|l,G|m,H";
    }
}
