/*
 * Wraps the ORMLite DAO for CacheEvent rows, taken from the CacheDatabase singleton. It offers
 * newest-first batch reads filtered by event type, single inserts and row-by-row deletes. Every
 * database error is printed and swallowed, so callers get an empty list or a silent no-op instead
 * of an exception.
 */
package app.cache.dao;

import app.cache.db.CacheDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obviro.statistic.logic.model.CacheEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CacheEventDao {

    private Dao<CacheEvent, Integer> dao;

    /**
     * CacheDatabase.init must run first; otherwise getInstance returns null, the exception is
     * caught here and dao stays null, so each later call fails inside its own catch block.
     */
    public CacheEventDao() {
        try {
            dao = CacheDatabase.getInstance().getDao(CacheEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to size events whose eventType is in the collection, with createTime descending;
     * on any error the returned list is empty.
     */
    public List<CacheEvent> queryEvents(Collection<Integer> eventType, long size) {
        List<CacheEvent> results = new ArrayList<>();
        try {
            QueryBuilder<CacheEvent, Integer> qb = dao.queryBuilder();
            qb.where().in("eventType", eventType);
            qb.orderBy("createTime", false);
            qb.limit(size);
            List<CacheEvent> events = dao.query(qb.prepare());
            if (null != events) {
                results.addAll(events);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    public void saveEvent(CacheEvent event) {
        try {
            dao.create(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteEvents(List<CacheEvent> events) {
        if (null == events) {
            return;
        }
        try {
            // Deletion stops at the first failing row; earlier rows stay deleted and later ones
            // remain cached.
            for (CacheEvent e : events) {
                dao.delete(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
