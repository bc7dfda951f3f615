/*
 * Keeps one process-wide greenDAO connection: init(context) opens toefl2019.db for writing and
 * builds a session on it, and getInstance, getDaoSession and the DAO accessor then hand out that
 * same connection. init must run before any accessor; until then getInstance returns null and
 * getDaoSession throws a NullPointerException. Calling init again opens a new helper and replaces
 * the stored instance.
 */
package com.ixleria.toefl2019.database;

import android.content.Context;

import com.ixleria.toefl2019.greendao.DaoMaster;
import com.ixleria.toefl2019.greendao.DaoSession;
import com.ixleria.toefl2019.greendao.StudyRecord_LiveDao;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database once per application start and hands out its session.
 */
public class DaoManager {
    private static final String DB_NAME = "toefl2019.db";
    private static DaoManager instance;

    private final Database database;
    private final DaoSession daoSession;

    private DaoManager(Context context) {
        database = new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb();
        daoSession = new DaoMaster(database).newSession();
    }

    public static void init(Context context) {
        instance = new DaoManager(context);
    }

    public static DaoManager getInstance() {
        return instance;
    }

    public static DaoSession getDaoSession() {
        return instance.daoSession;
    }

    public StudyRecord_LiveDao getStudyRecordLiveDao() {
        return daoSession.getStudyRecord_LiveDao();
    }

    public Database getDatabase() {
        return database;
    }
}
