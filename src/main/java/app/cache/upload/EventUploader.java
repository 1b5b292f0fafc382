/*
 * Drains cached statistics events to the server in batches of up to 20. attemptUpload spaces runs
 * at least delayMillis apart, then uploadNextBatch reads the newest matching rows and sends them
 * through ApiClient, with UploadCallback reporting back. A successful batch is deleted and the
 * next one is read, while a failed batch is resent up to twice before the run ends. The uploading
 * flag and lastUploadTime are the shared state that keep runs from overlapping.
 */
package app.cache.upload;

import app.cache.dao.CacheEventDao;

import com.dravidor.commerce.thread.ThreadExecutorProxy;
import app.util.Logger;

import com.obviro.statistic.logic.model.CacheEvent;

import java.util.Collection;
import java.util.List;

import net.ellazo.ApiClient;

import org.json.JSONArray;

public class EventUploader {

    CacheEventDao dao = new CacheEventDao();
    private final Collection<Integer> eventTypes;
    private boolean uploading = false;
    /**
     * Consecutive failures of the current batch; reset to 0 after each successful batch and at the
     * start of a run.
     */
    private int failureCount = 0;

    private long lastUploadTime = 0;
    private final long delayMillis;

    public EventUploader(Collection<Integer> eventTypes, long delayMillis) {
        this.eventTypes = eventTypes;
        this.delayMillis = delayMillis;
        // Starting the clock here means even the first upload request is deferred by delayMillis.
        lastUploadTime = System.currentTimeMillis();
    }


    void onBatchUploaded(List<CacheEvent> events) {
        failureCount = 0;
        dao.deleteEvents(events);
        uploadNextBatch();
    }

    /**
     * Example with delayMillis 60000: a call 10 s after the last finish schedules UploadStarter 60
     * s later and returns, and that delayed call, 70 s after the finish, passes. A delayed call
     * still inside the window just returns without rescheduling. Math.abs also defers when the
     * clock has gone back by less than delayMillis.
     */
    synchronized void attemptUpload(boolean fromDelay) {
        long delta = System.currentTimeMillis() - lastUploadTime;
        if (delayMillis > 0 && Math.abs(delta) < delayMillis) {
            if (!fromDelay) {
                Logger.logInfo("Statistic2", "uploadData: delay: " + (delayMillis / 1000) + "s");
                ThreadExecutorProxy.getInstance().runOnAsyncThread(new UploadStarter(this), delayMillis);
            }
            return;
        }
        // A run already in progress absorbs this call; runs end only through finishUpload.
        if (uploading) {
            return;
        }
        uploading = true;
        failureCount = 0;
        uploadNextBatch();
    }

    private void uploadNextBatch() {
        // An empty or null JSON array ends the run, which is how a run finishes once the cache is
        // drained.
        List<CacheEvent> events = dao.queryEvents(eventTypes, 20);
        JSONArray contents = CacheEvent.getContents(events);
        if (null == contents || contents.length() == 0) {
            finishUpload();
            return;
        }

        Logger.logInfo("Statistic2", "tryUpload: " + contents);

        ApiClient.uploadStatistics(contents, new UploadCallback(this, events));
    }


    /**
     * Nothing was deleted, so the same newest rows are resent: failures 1 and 2 retry, and the
     * third ends the run with the rows still cached.
     */
    final void retryUpload() {
        failureCount++;
        if (failureCount == 1 || failureCount == 2) {
            uploadNextBatch();
        } else {
            finishUpload();
        }
    }

    private synchronized void finishUpload() {
        Logger.logInfo("Statistic2", "finishUpload: ");

        uploading = false;
        lastUploadTime = System.currentTimeMillis();
    }

    public void upload() {
        attemptUpload(false);
    }
}
