/*
 * Holds one NoteBeanDao bound to this session, built from a copy of the master's configuration for
 * that DAO. The config is cloned before the identity scope is set, so each session gets its own
 * scope instead of sharing the master's. The DAO is then registered for NoteBean, which lets
 * generic calls such as queryBuilder(NoteBean.class) reach it.
 */
package com.renrera.cmcc.note3.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class NoteDaoSession extends AbstractDaoSession {

	private final DaoConfig noteBeanDaoConfig;

	private final NoteBeanDao noteBeanDao;

	public NoteDaoSession(Database db, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		noteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
		noteBeanDaoConfig.initIdentityScope(type);

		noteBeanDao = new NoteBeanDao(noteBeanDaoConfig, this);

		registerDao(NoteBean.class, noteBeanDao);
	}

	public NoteBeanDao getNoteBeanDao() {
		return noteBeanDao;
	}

}
