/*
 * Sets up the note database schema at version 1 and creates sessions for its single table.
 * createAllTables and dropAllTables both delegate to the NOTE_BEAN table's DAO. The open helper
 * creates that table on first open; the NoteOpenHelper variant handles an upgrade by dropping the
 * table and recreating it, which loses stored notes. The constructor registers the DAO class so
 * that newSession can build a session from the stored configuration.
 */
package com.renrera.cmcc.note3.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class NoteDaoMaster extends AbstractDaoMaster {
	/**
	 * Passed to the open helper, so raising it sends an existing database through onUpgrade.
	 */
	public static final int SCHEMA_VERSION = 1;

	/** Creates underlying database table using DAOs. */
	public static void createAllTables(Database db,
			boolean ifNotExists) {
		NoteBeanDao.createTable(db, ifNotExists);
	}

	/** Drops underlying database table using DAOs. */
	public static void dropAllTables(Database db,
			boolean ifExists) {
		NoteBeanDao.dropTable(db, ifExists);
	}

	public static abstract class NoteOpenHelperBase extends
			DatabaseOpenHelper {
		public NoteOpenHelperBase(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(Database db) {
			Log.i("greenDAO", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			// Uses false because onCreate only runs on a fresh database, where the table cannot
			// exist yet.
			createAllTables(db, false);
		}
	}

	/** Drops all tables on upgrade. */
	public static class NoteOpenHelper extends NoteOpenHelperBase {
		public NoteOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion,
				int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion
					+ " to " + newVersion + " by dropping all tables");
			// The drop uses IF EXISTS and is followed by a recreate through onCreate, so after an
			// upgrade the table exists again but is empty.
			dropAllTables(db, true);
			onCreate(db);
		}
	}

	public NoteDaoMaster(Database db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(NoteBeanDao.class);
	}

	public NoteDaoSession newSession() {
		// The default session uses a per-session identity scope, so within one session a given key
		// maps to one cached entity object.
		return new NoteDaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public NoteDaoSession newSession(IdentityScopeType type) {
		return new NoteDaoSession(db, type, daoConfigMap);
	}
}
