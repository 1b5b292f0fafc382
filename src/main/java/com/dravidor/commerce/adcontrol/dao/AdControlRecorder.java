/*
 * Records the latest loaded ad for each position through an ORMLite dao taken from the shared
 * DatabaseHelper. Failures are printed or logged here and never thrown to the caller.
 */
package com.dravidor.commerce.adcontrol.dao;

import android.content.Context;

import com.dravidor.commerce.bean.AdLoadedBean;
import com.j256.ormlite.dao.Dao;

import app.util.Logger;

/**
 * Keeps the last loaded ad of each position in the AdLoadedBean table.
 */
public class AdControlRecorder {
    /**
     * ORMLite dao for AdLoadedBean rows with Integer ids.
     */
    private Dao<AdLoadedBean, Integer> dao;

    /**
     * If getting the dao throws, dao stays null and save() ends in its catch block.
     */
    public AdControlRecorder(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(AdLoadedBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is the row's key, so a later ad of the same position replaces the row.
     */
    public void save(AdLoadedBean bean) {
        try {
            dao.createOrUpdate(bean);
        } catch (Exception e) {
            // Every failure, including a null dao, is logged and swallowed, so save never throws.
            Logger.logError("AdControlRecorder", "save error: " + e);
        }
    }
}
