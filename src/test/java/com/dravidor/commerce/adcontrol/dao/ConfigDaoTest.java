/*
 * Checks that ConfigDao keeps one row per position. Saving an AdConfig for an existing position
 * resets the row, and AdControlUtil.recordImpression counts into the row of its numeric position.
 * Blank and unknown positions read back as null.
 */
package com.dravidor.commerce.adcontrol.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravidor.commerce.adcontrol.AdConfig;
import com.dravidor.commerce.adcontrol.AdControlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigDaoTest {

    @Test
    public void positionsAreSavedOnceAndUpdated() {
        ConfigDao dao = new ConfigDao(RuntimeEnvironment.getApplication());
        dao.saveConfig(new AdConfig("8"));
        assertTrue(dao.findByPosition("8").toString(), dao.findByPosition("8").toString().contains("impressions=0}"));
        // The int 8 reaches the row saved under the string "8", and each call adds one to its
        // impressions.
        AdControlUtil.recordImpression(8, RuntimeEnvironment.getApplication());
        AdControlUtil.recordImpression(8, RuntimeEnvironment.getApplication());
        assertTrue(dao.findByPosition("8").toString(), dao.findByPosition("8").toString().contains("impressions=2}"));
        // Saving the same position again replaces the row rather than adding a second one, so the
        // count is back to 0.
        dao.saveConfig(new AdConfig("8"));
        assertTrue(dao.findByPosition("8").toString().contains("impressions=0}"));
        // A config with an empty position leaves nothing to find, just like the never-saved "9".
        dao.saveConfig(new AdConfig(""));
        assertNull(dao.findByPosition(""));
        assertNull(dao.findByPosition("9"));
    }
}
