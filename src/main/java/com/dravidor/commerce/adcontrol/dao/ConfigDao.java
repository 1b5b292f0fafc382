/*
 * Stores and looks up AdConfig rows through an ORMLite Dao taken from DatabaseHelper, with lookups
 * matched on the "position" column. saveConfig upserts: it queries by position, then updates or
 * creates the row.
 */
package com.dravidor.commerce.adcontrol.dao;

import android.content.Context;
import android.text.TextUtils;

import app.util.Logger;

import com.dravidor.commerce.adcontrol.AdConfig;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class ConfigDao {

    private Dao<AdConfig, Integer> dao;

    /**
     * If getDao throws, dao stays null; each method below catches Exception, so later calls then
     * only log or print the error.
     */
    public ConfigDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(AdConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addConfig(AdConfig config) {
        Logger.logVerbose("EstraConfigDao", "xyz add config: " + config);
        try {
            dao.create(config);
        } catch (Exception e) {
            Logger.logError("EstraConfigDao", "xyz add config error: " + e.toString());
        }
    }

    public void saveConfig(AdConfig config) {
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(config.getPosition())) {
            return;
        }
        // A row found with the same position selects update, else create; ORMLite's update matches
        // the row by the id held in config.
        AdConfig temp = findByPosition(config.getPosition());
        if (temp != null) {
            updateConfig(config);
        } else {
            addConfig(config);
        }
    }

    public void updateConfig(AdConfig config) {
        try {
            dao.update(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdConfig findByPosition(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return null;
        }
        AdConfig readBack = null;
        try {
            // When several rows share a position only the first is returned; a query error is
            // logged and gives null.
            List<AdConfig> list = dao.queryForEq("position", itemId);
            if (list != null && !list.isEmpty()) {
                readBack = list.get(0);
            }
        } catch (Exception e) {
            Logger.logError("EstraConfigDao", "xyz " + e.toString());
        }
        return readBack;
    }

}
