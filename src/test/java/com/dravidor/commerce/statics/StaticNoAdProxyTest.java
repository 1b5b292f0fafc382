/*
 * Checks that StaticNoAdProxy.submitNoAdEvent stores a statistics event for only some of the no-ad
 * codes, and which argument lands in which JSON field. EventReporter is initialised first. The
 * stored events are then read back through CacheEventDao, and each event's content is parsed and
 * joined as opt_cd, rel_ent, rel_lct, remark and rel_id.
 */
package com.dravidor.commerce.statics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.cache.dao.CacheEventDao;
import app.statistic.EventReporter;

import com.obviro.statistic.logic.model.CacheEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class StaticNoAdProxyTest {

    @Test
    public void onlyTheFourNoAdCodesReachStatistics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EventReporter.init(app);
        StaticNoAdProxy.submitNoAdEvent(app, "res", "7", "1008");
        StaticNoAdProxy.submitNoAdEvent(app, "res", "7", "404");
        StaticNoAdProxy.submitNoAdEvent(app, "res", "7", "1006", "no fill");
        StaticNoAdProxy.submitNoAdEvent(app, "res", "7", "3", "timeout");
        StaticNoAdProxy.submitNoAdEvent(app, "res", "7", "2001", "internal", "5");
        StaticNoAdProxy.submitNoAdEvent(app, "res", "7", "1018x", "bad", "5");
        StaticNoAdProxy.submitNoAdEvent(app, "res", "7", "1018", "limit", "2");

        CacheEventDao events = new CacheEventDao();
        List<CacheEvent> cached = events.queryEvents(Collections.singletonList(3), 100);
        // Polls every 50 ms, for at most 100 rounds, until the four expected events are stored. It
        // then waits 200 ms more and reads again, so an event written late for a rejected code
        // would still show up in the set.
        for (int i = 0; i < 100 && cached.size() < 4; i++) {
            Thread.sleep(50);
            cached = events.queryEvents(Collections.singletonList(3), 100);
        }
        Thread.sleep(200);
        cached = events.queryEvents(Collections.singletonList(3), 100);
        TreeSet<String> codes = new TreeSet<>();
        for (CacheEvent event : cached) {
            JSONObject param = new JSONObject(event.getContent());
            codes.add(param.getString("opt_cd") + " " + param.getString("rel_ent") + " " + param.getString("rel_lct")
                    + " " + param.getString("remark") + " " + param.getString("rel_id"));
        }
        // The TreeSet sorts the lines as strings, so the order in which events were written does
        // not matter. A code given without a remark or id leaves those fields empty, as the
        // trailing spaces of the 1008 line show.
        assertEquals("[res 7 1006 no fill , res 7 1008  , res 7 1018 limit 2, res 7 2001 internal 5]", codes.toString());
    }
}
