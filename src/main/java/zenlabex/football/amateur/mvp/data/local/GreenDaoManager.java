/*
 * Provides one shared greenDAO session over pellenor.db, created on the first getInstance() call
 * through the holder class. DaoMaster wraps the helper's writable SQLiteDatabase, and getSession()
 * returns that same session on every call.
 */
package zenlabex.football.amateur.mvp.data.local;

import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.greendao.gen.DaoMaster;
import zenlabex.football.amateur.greendao.gen.DaoSession;

/**
 * Function: 数据库管理者
 */

public class GreenDaoManager {

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        // Uses "pellenor.db". Sessions from this manager and from AreaDbManager see different files.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(PelleNorApp.app(), "pellenor.db");
        // Opening the writable database here can create or upgrade the schema on whichever thread
        // first calls getInstance(); DevOpenHelper drops and recreates the generated tables when
        // the schema version rises.
        mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DaoSession getSession(){
        return mDaoSession;
    }

    private static class InstanceHolder {
        private static GreenDaoManager INSTANCE = new GreenDaoManager();
    }
}
