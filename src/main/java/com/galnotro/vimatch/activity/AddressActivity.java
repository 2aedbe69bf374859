/*
 * A two-level region picker that reuses one RecyclerView for each level. It loads the province
 * list first, and a tap on a province replaces the list with that province's cities. A second tap
 * saves the province and city to the user's profile, stores the returned token and the address
 * text, and returns the text to the caller as the "newAddress" extra with RESULT_OK. mShowDatas
 * backs whatever level is on screen, and mSelectAddress records the taps in order. A city load
 * that returns nothing resets the selection, so the next tap counts as a province again.
 */
package com.galnotro.vimatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.galnotro.android.utils.SPUtils;
import com.galnotro.vimatch.R;
import com.galnotro.vimatch.adapter.AddressAdapter;
import com.galnotro.vimatch.base.BaseActivity;
import com.galnotro.vimatch.base.BaseResponse;
import com.galnotro.vimatch.bean.AddressBean;
import com.galnotro.vimatch.bean.MyConstants;
import com.galnotro.vimatch.bean.UserInfoBean;
import com.galnotro.vimatch.http.MyHttpRequestCallback;
import com.galnotro.vimatch.http.HttpUrls;
import com.galnotro.vimatch.http.OkhttpUtil;
import com.luck.picture.lib.decoration.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView              rv_content;
    private AddressAdapter    mAddressAdapter;
    /**
     * Each loader refills this same list with clear/addAll and then notifies the adapter it was
     * given, rather than assigning a new list.
     */
    private List<AddressBean> mShowDatas    = new ArrayList<>();
    /**
     * Holds the taps in order: index 0 is the province and index 1 is the city. Its size decides
     * what the next tap does.
     */
    private List<AddressBean> mSelectAddress = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        ButterKnife.bind(this);
        // initData must run before initEvent, because initEvent sets the listener on
        // mAddressAdapter, which initData creates.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setToolBarTitle("地区");
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(mContext, R.color.line_color)));
    }

    private void initData() {
        // The adapter is built on the first call; the else branch only refreshes an adapter that
        // already exists.
        if (mAddressAdapter == null) {
            mAddressAdapter = new AddressAdapter(mContext, mShowDatas);
            rv_content.setAdapter(mAddressAdapter);
        } else {
            mAddressAdapter.notifyDataSetChanged();
        }
        getProvince();
    }

    private void initEvent() {
        mAddressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the level currently shown, either provinces or cities, and
                // which one it is follows from mSelectAddress.
                AddressBean bean = mShowDatas.get(position);
                mSelectAddress.add(bean);
                // Trace: tapping province A gives size 1 and calls getCity(A's provinceId).
                // Tapping city B then gives size 2 and saves A and B. A tap that pushes the size
                // past 2, for example while the save is in flight, matches neither branch and does
                // nothing.
                if (mSelectAddress.size() == 1) {
                    getCity(bean.getProvinceId());
                } else if (mSelectAddress.size() == 2) {
                    AddressBean province=mSelectAddress.get(0);
                    modifyPersonalInformation(province,bean);
                }
            }
        });
    }

    private void getProvince() {
        RequestParams params = new RequestParams();
        OkhttpUtil.post(HttpUrls.PROVINCE_URL, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                showContentView();
                // A null or empty result leaves the previous list in place, so a failed load keeps
                // the current level on screen.
                List<AddressBean> address = JSON.parseArray(results, AddressBean.class);
                if (address != null && address.size() > 0) {
                    mShowDatas.clear();
                    mShowDatas.addAll(address);
                    mAddressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // Every request shows a blocking loading dialog here, and onFinish dismisses it.
                showDefaultLoadingDialog(false, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void getCity(String provinceId) {
        RequestParams params = new RequestParams();
        // The city list is requested by the province id under the "pId" form key.
        params.addFormDataPart("pId", provinceId);
        OkhttpUtil.post(HttpUrls.CITY_URL, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                showContentView();
                List<AddressBean> address = JSON.parseArray(results, AddressBean.class);
                if (address != null && address.size() > 0) {
                    mShowDatas.clear();
                    mShowDatas.addAll(address);
                    mAddressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                //没有拿到城市时，重新从省份选起
                if (mShowDatas.isEmpty() || mShowDatas.get(0).getCityId() == null) {
                    mSelectAddress.clear();
                }
            }
        });
    }

    private void getArea(String cityId) {
        RequestParams params = new RequestParams();
        // "cId" carries the city id, and the result replaces the shown list the same way the other
        // loaders do.
        params.addFormDataPart("cId", cityId);
        OkhttpUtil.post(HttpUrls.AREA_URL, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                showContentView();
                List<AddressBean> address = JSON.parseArray(results, AddressBean.class);
                if (address != null && address.size() > 0) {
                    mShowDatas.clear();
                    mShowDatas.addAll(address);
                    mAddressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    private void modifyPersonalInformation(final AddressBean province, final AddressBean city) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("provinceId", province.getProvinceId());
        params.addFormDataPart("cityId", city.getCityId());
        // The address text is the province name joined directly to the city name with no
        // separator, for example "A" + "B" gives "AB". The same string is stored and returned.
        params.addFormDataPart("addressDetail", province.getProvince() + city.getCity());
        OkhttpUtil.get(HttpUrls.MODIFY_PERSONAL_INFORMATION, params, new MyHttpRequestCallback<BaseResponse>() {
            @Override
            protected void onSucceed(String results) {
                // The response is parsed as UserInfoBean for its token, which is written both to
                // SharedPreferences and to MyConstants so the two stay in step.
                UserInfoBean bean = JSON.parseObject(results, UserInfoBean.class);
                SPUtils.putString(mContext, "token", bean.getToken());
                SPUtils.putString(mContext, "addressDetail", province.getProvince() + city.getCity());
                MyConstants.token = bean.getToken();
                MyConstants.addressDetail = province.getProvince() + city.getCity();
                Intent intent = new Intent();
                intent.putExtra("newAddress", province.getProvince() + city.getCity());
                // Callers read the new address from the "newAddress" extra of this result.
                AddressActivity.this.setResult(RESULT_OK,intent);
                dismissLoadingDialog();
                finish();
            }

            @Override
            protected void onError(String errorCode, String results) {
                // On error the screen finishes without setResult, so the caller receives Android's
                // default RESULT_CANCELED.
                super.onError(errorCode, results);
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();
                showDefaultLoadingDialog(false, "数据加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }
}
