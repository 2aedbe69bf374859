/*
 * Opens vimatch.db on the first getInstance call and keeps one writable DaoSession for the process
 * from then on. getInstance is synchronized, so concurrent first calls still create only one
 * manager.
 */
package com.galnotro.vimatch.greendao;

import com.galnotro.vimatch.base.BaseApplication;
import com.galnotro.vimatch.greendao.gen.DaoMaster;
import com.galnotro.vimatch.greendao.gen.DaoSession;

/**
 * 功能: 好友数据库 vimatch.db 的会话管理
 */
public class GreenDaoManager {
    private static GreenDaoManager mInstance;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getContext(), "vimatch.db");
        // The database is opened writable inside the constructor, so the first getInstance call
        // does this disk work on whichever thread calls it.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
