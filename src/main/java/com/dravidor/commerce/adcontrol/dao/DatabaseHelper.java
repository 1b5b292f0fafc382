/*
 * Process-wide ORMLite SQLite helper for ad control. getInstance creates it once and returns the
 * same instance afterwards, and onCreate builds the AdConfig and AdLoadedBean tables when the
 * database is first created; the daos come from it through getDao.
 */
package com.dravidor.commerce.adcontrol.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravidor.commerce.adcontrol.AdConfig;
import com.dravidor.commerce.bean.AdLoadedBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The ad control database, one per process: the AdConfig and AdLoadedBean tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "ad_control.db";
    private static DatabaseHelper sInstance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * synchronized so two threads cannot each create an instance; holding the application context
     * keeps any Activity from being retained for the life of the process.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table alone. onCreate cannot throw
            // SQLException, so a failure is rethrown unchecked and aborts database creation.
            TableUtils.createTableIfNotExists(connectionSource, AdConfig.class);
            TableUtils.createTableIfNotExists(connectionSource, AdLoadedBean.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
