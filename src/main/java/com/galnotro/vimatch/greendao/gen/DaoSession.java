/*
 * Builds the greenDAO session that owns the single FriendBeanDao. It wires that DAO to the
 * database and to an identity-scope cache of the type the caller picks.
 */
package com.galnotro.vimatch.greendao.gen;

import com.galnotro.vimatch.bean.FriendBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig friendBeanDaoConfig;

    private final FriendBeanDao friendBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The shared config is cloned so that this session gets its own identity scope rather than
        // one shared with other sessions built from the same map.
        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        friendBeanDaoConfig.initIdentityScope(type);

        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);

        registerDao(FriendBean.class, friendBeanDao);
    }

    /**
     * Only empties the cached entities in the identity scope; database rows are left untouched.
     */
    public void clear() {
        friendBeanDaoConfig.clearIdentityScope();
    }

    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

}
