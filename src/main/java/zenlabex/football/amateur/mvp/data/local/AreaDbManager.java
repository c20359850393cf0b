/*
 * Holds one process-wide greenDAO session over the database file area.db, opened writable through
 * DaoMaster's development open helper with the application context. getInstance() builds it lazily
 * through the holder class, and getSession() hands every caller the same session.
 */
package zenlabex.football.amateur.mvp.data.local;

import zenlabex.football.amateur.PelleNorApp;
import zenlabex.football.amateur.greendao.gen.DaoMaster;
import zenlabex.football.amateur.greendao.gen.DaoSession;

/**
 * Function: 数据库管理者
 */

public class AreaDbManager {

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private AreaDbManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(PelleNorApp.app(), "area.db");
        mDaoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public static AreaDbManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DaoSession getSession(){
        return mDaoSession;
    }

    /**
     * JVM class initialization runs the constructor exactly once, on the first getInstance() call,
     * so the database is opened lazily and only once.
     */
    private static class InstanceHolder {
        private static AreaDbManager INSTANCE = new AreaDbManager();
    }
}
