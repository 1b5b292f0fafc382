/*
 * Process-wide SQLite helper for the statistics cache, built on ORMLite's OrmLiteSqliteOpenHelper.
 * init must be called with a Context before getInstance returns anything but null. The helper then
 * creates the CacheEvent table on first open and hands out DAOs memoised per entity simple name,
 * which close discards.
 */
package app.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.Logger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.j256.ormlite.dao.Dao;
import com.obviro.statistic.logic.model.CacheEvent;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class CacheDatabase extends OrmLiteSqliteOpenHelper {
    /**
     * Set once by init and never reset, not even by close.
     */
    private static CacheDatabase instance;
    /**
     * Guarded by the synchronized getDao and emptied in close.
     */
    private Map<String, Dao> daoCache = new HashMap<>();

    private void createTables() {
    }

    private CacheDatabase(Context context) {
        // Database version 1; the platform compares this number with the stored one to choose
        // between onCreate and onUpgrade.
        super(context, "com.acme.statistic.db", null, 1);
        Logger.logInfo("Statistic2", "jdoe statistic db file path: " + context.getDatabasePath("com.acme.statistic.db").getPath());
    }

    /**
     * Later calls keep the first instance and ignore their Context; the method is already
     * synchronized on the class, so the inner block takes the same lock again.
     */
    public synchronized static void init(Context context) {
        if (null != instance) {
            return;
        }

        synchronized (CacheDatabase.class) {
            if (null == instance) {
                instance = new CacheDatabase(context);
            }
        }
    }

    public synchronized static CacheDatabase getInstance() {
        return instance;
    }

    /**
     * 按实体类名缓存 DAO，创建失败时也缓存 null
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        D dao = null;
        String cn = clazz.getSimpleName();
        if (daoCache.containsKey(cn)) {
            dao = (D) daoCache.get(cn);
        } else {
            try {
                // On SQLException dao stays null and that null is stored, so no new attempt is
                // made until close clears the cache.
                dao = super.getDao(clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            daoCache.put(cn, dao);
        }

        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created; a failure is printed and not
            // rethrown.
            TableUtils.createTable(connectionSource, CacheEvent.class);
            createTables();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        super.close();

        // Emptied after super.close so the next getDao call builds its DAOs again instead of
        // returning cached ones.
        daoCache.clear();
    }
}
