/*
 * Stores friend rows in the greenDAO database and reads them back: addDataToDB merges a list by
 * id, and queryNicknameById turns a user id into a display name. Every method goes through the one
 * DaoSession that GreenDaoManager hands out.
 */
package com.galnotro.vimatch.greendao;

import android.text.TextUtils;

import com.galnotro.vimatch.bean.FriendBean;
import com.galnotro.vimatch.greendao.gen.FriendBeanDao;

import java.util.ArrayList;

/**
 * 功能: 好友数据库管理中心
 */
public class FriendManager {


    /**
     * Works as an upsert by id. For an existing row, only the nickname is copied over before the
     * update, so its other stored fields keep their values. An unknown id is inserted whole.
     */
    public static void addDataToDB(ArrayList<FriendBean> datas) {
        for (FriendBean bean: datas) {
            FriendBean tmpBean = queryBeanById(bean.getId());
            if (tmpBean != null) {
                tmpBean.setNickName(bean.getNickName());
                updateData(tmpBean);
            } else {
                insertData(bean);
            }

        }
    }

    /**
     * greenDAO's unique() returns null when no row matches, and both callers rely on that null. It
     * throws if more than one row matches.
     */
    public static FriendBean queryBeanById(String id) {
        return GreenDaoManager.getInstance().getDaoSession().getFriendBeanDao().queryBuilder()
                .where(FriendBeanDao.Properties.Id.eq(id)).build().unique();
    }

    /**
     * 更新
     */
    public static void updateData(FriendBean bean) {
        GreenDaoManager.getInstance().getDaoSession().getFriendBeanDao().update(bean);
    }

    /**
     * 插入
     */
    public static void insertData(FriendBean bean) {
        GreenDaoManager.getInstance().getDaoSession().getFriendBeanDao().insert(bean);
    }

    /**
     * Falls back to the passed id when there is no row or the stored nickname is empty. For
     * example, "u1" with no row returns "u1".
     */
    public static String queryNicknameById(String userID) {
        FriendBean bean = queryBeanById(userID);
        if (bean != null) {
            String nickName = bean.getNickName();
            if (!TextUtils.isEmpty(nickName)) {
                userID = nickName;
            }
        }
        return userID;
    }
}
