/*
 * Read-modify-write counter: recordImpression loads a position's row, creates it in memory the
 * first time, adds one and writes the row back.
 */
package com.dravidor.commerce.adcontrol;

import android.content.Context;

import com.dravidor.commerce.adcontrol.dao.ConfigDao;

/**
 * Frequency control: counts the impressions of each ad position in the AdConfig table.
 */
public class AdControlUtil {

    public static void recordImpression(int position, Context context) {
        ConfigDao dao = new ConfigDao(context);
        // Example: position 7 with no row yet becomes a new AdConfig("7"), whose count goes from 0
        // to 1 before it is saved.
        AdConfig config = dao.findByPosition(String.valueOf(position));
        if (config == null) {
            config = new AdConfig(String.valueOf(position));
        }
        config.recordImpression();
        dao.saveConfig(config);
    }
}
