/*
 * Collects statistics events, caches them in a local database and triggers their upload. Public
 * static methods wrap their arguments in Runnable tasks for ThreadExecutorProxy, and each task
 * calls back into the single instance. The submit methods fill a JSONObject from DeviceInfo, save
 * it as a CacheEvent and call upload on one of two EventUploader objects. recordUserOpen saves
 * type 1, submitTrafficStatistic type 2 and both ad methods type 3. init must run before any task,
 * because the submit methods use the DAO, prefs and uploaders it creates.
 */
package app.statistic;

import android.app.Application;
import android.content.Context;

import com.dravidor.commerce.thread.ThreadExecutorProxy;
import app.util.Logger;
import app.country.CountryResolver;
import net.ellazo.DeviceInfo;
import app.core.net.util.SystemInfo;
import app.cache.db.CacheDatabase;
import app.cache.dao.CacheEventDao;
import app.cache.prefs.OpenStatePrefs;
import app.cache.upload.AppLifecycleTracker;
import app.cache.upload.EventUploader;
import app.core.statistic.receiver.NetworkChangeReceiver;

import com.obviro.buychannel.BuyChannelSettingsFactory;
import com.obviro.statistic.logic.model.CacheEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 事件上报管理类
 */
public class EventReporter {

    /**
     * Created when the class loads; its fields stay null until init calls initialize.
     */
    private static final EventReporter instance = new EventReporter();

    private CacheEventDao cacheEventDao;
    private AppLifecycleTracker appLifecycleTracker;
    private OpenStatePrefs openStatePrefs;
    private EventUploader eventUploader;
    private EventUploader delayedUploader;
    /**
     * Package-private so that ReceiverRegistrationTask can store the receiver it registers; it
     * stays null until that task has run.
     */
    NetworkChangeReceiver connectivityReceiver;

    private EventReporter() {
    }

    private void scheduleReceiver(final Context context) {
        // The 30000L argument postpones registering the network receiver on the async thread.
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new ReceiverRegistrationTask(this, context), 30000L);
    }

    public static EventReporter getInstance() {
        return instance;
    }

    public static void init(Application application) {
        EventReporter.getInstance().initialize(application);
    }

    private static void reportEvent(Context context, int statId, JSONObject param) {
    }

    /**
     * The report and upload* methods only queue a task. The event is built and cached later on TaskExecutor,
     * after these return.
     */
    public static void uploadNoAdEventWithMessage(Context context, String optCode, String relEntity,
                                       String relLct, String remark) {
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new AdNoRequestTask(
                context,
                optCode,
                relEntity,
                relLct,
                remark
        ));
    }

    /**
     * Only relEntity and relLct are forwarded; the task supplies empty strings for remark and
     * relId.
     */
    public static void uploadNoAdEvent(Context context, String optCode, String relEntity, String relLct) {
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new AdNoRequestBasicTask(
                context,
                optCode,
                relEntity,
                relLct
        ));
    }

    public static void uploadNoAdEventWithType(Context context, String optCode, String relEntity,
                                           String relLct, String remark, String relId) {
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new AdNoRequestFullTask(
                context,
                optCode,
                relEntity,
                relLct,
                remark,
                relId
        ));
    }

    /**
     * This overload leads to an event saved as type 3 with stat_id 1 in its payload.
     */
    public static void report(Context context,
                                   String optCode, String objectId,
                                   String relId, String relType,
                                   String relEntity, String relLct,
                                   String remark) {
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new AdEventTask(
                context,
                optCode,
                objectId,
                relId,
                relType,
                relEntity,
                relLct,
                remark
        ));
    }

    /**
     * This overload records a type 2 event; a null referrer or af is stored as an empty string.
     */
    public static void report(final Context context, final String referrer, final String af) {
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new TrafficStatisticTask(
                context,
                referrer,
                af
        ));
    }

    /**
     * Whatever userOpen is, the task ends by calling upload on eventUploader.
     */
    public static void postUserStatistic(final Context context, final boolean userOpen) {
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new UserStatisticTask(
                context,
                userOpen
        ));
    }

    /**
     * Every submit method depends on the objects created here, so this must finish before any
     * queued task runs.
     */
    private void initialize(Application application) {
        CacheDatabase.init(application);
        DeviceInfo.init(application);
        appLifecycleTracker = new AppLifecycleTracker(application);
        openStatePrefs = new OpenStatePrefs(application);
        cacheEventDao = new CacheEventDao();

        List<Integer> eventList = new ArrayList<>();
        eventList.add(1);
        eventList.add(2);
        // Handles types 1 and 2 and is built with 0L, against 60000L for the type 3 uploader
        // below.
        eventUploader = new EventUploader(eventList, 0L);

        List<Integer> delayedEventList = new ArrayList<>();
        delayedEventList.add(3);
        delayedUploader = new EventUploader(delayedEventList, 60000L);
        // Only the type 3 uploader is started here. eventUploader first runs when a user-open,
        // traffic or ad event is submitted.
        delayedUploader.upload();

        scheduleReceiver(application);
    }

    /**
     * When userOpen is true the open is always counted. An event is built at most once per 14
     * 400 000 ms (4 h) window.
     */
    final void recordUserOpen(Context context, boolean userOpen) {

        // A stored time of 0 means no open event has been built yet, so the first call goes
        // straight to building one.
        boolean isFirstReport = openStatePrefs.getOpenLogTime() == 0;
        // Math.abs also counts a stored time in the future. For example, a time 5 h ahead of now
        // gives 18 000 000 ms, which is at least 14 400 000, so the window counts as over.
        boolean isWindowOver = Math.abs(System.currentTimeMillis() - openStatePrefs.getOpenLogTime()) >= 14400000L;
        int openCount = openStatePrefs.getOpenAppCount();
        if (userOpen) {
            //打开次数+1，后面如果执行上报，会被重置
            openCount++;
            openStatePrefs.setOpenAppCount(openCount);
        }

        String abTestKey = openStatePrefs.getAbTestKey();
        Logger.logInfo("Statistic2", "dev _submitUserStatistic: userOpen=" + userOpen);
        // Example: with the last event at 12:00 and now 14:30 the gap is 2.5 h, so no event is
        // built and any increase to the count stays stored for the next window.
        if (!isFirstReport && !isWindowOver) {
            Logger.logInfo("Statistic2", "dev _submitUserStatistic: 距离上次统计不足 8 小时");
        } else {
            try {
                JSONObject param = DeviceInfo.getInstance().toJson(1);
                // Can itself commit a SIM country or start a country request, and yields "AA"
                // while no country is known.
                param.put("country", CountryResolver.getStoredCountry(context));
                param.put("system", SystemInfo.getSystemVersion());
                param.put("rom", SystemInfo.getRom());
                param.put("model", SystemInfo.getModel());
                param.put("language", DeviceInfo.getInstance().getLanguage());
                // Opens counted since the last event was built, including this one when userOpen
                // is true.
                param.put("open_times", openCount);
                param.put("ab_test", abTestKey);

                Logger.logInfo("Statistic2", "dev submitUserStatistic: param = " + param);

                cacheEventDao.saveEvent(new CacheEvent(1, param));

                // Time and count are reset only after saveEvent returns, so a failure while
                // building or saving keeps the old values and the count keeps growing.
                openStatePrefs.setOpenLogTime(System.currentTimeMillis());
                openStatePrefs.setOpenAppCount(0);

                reportEvent(context, 1, param);
            } catch (Exception e) {
                Logger.logError("Statistic2", "dev submitUserStatistic: error: " + e);
            }
        }

        eventUploader.upload();
    }

    public void submitTrafficStatistic(Context context, String referrer, String af) {
        try {
            if (referrer == null) referrer = "";
            if (af == null) af = "";

            JSONObject param = DeviceInfo.getInstance().toJson(2);
            param.put("referrer", referrer);
            param.put("af", af);

            Logger.logInfo("Statistic2", "dev submitTrafficStatistic: param = " + param);

            cacheEventDao.saveEvent(new CacheEvent(2, param));

            reportEvent(context, 2, param);
        } catch (Throwable t) {
            Logger.logError("Statistic2", "dev submitTrafficStatistic: " + t);
            t.printStackTrace();
        }

        // Called outside the try, so it runs even when building or saving the event failed.
        eventUploader.upload();
    }

    public void submitAdNoRequest(Context context, String optCode, String relEntity,
                                  String relLct, String remark, String relId) {
        try {
            if (optCode == null) optCode = "";
            if (relEntity == null) relEntity = "";
            if (relLct == null) relLct = "";
            if (remark == null) remark = "";
            if (relId == null) relId = "";

            // Unlike submitAdEvent, stat_id is 3, obj_id is always empty, and rel_type comes from
            // the buy-channel settings instead of the caller.
            JSONObject param = DeviceInfo.getInstance().toJson(3);
            param.put("stat_id", 3);
            param.put("obj_id", "");
            param.put("opt_cd", optCode);
            param.put("rel_type", BuyChannelSettingsFactory.getInstance(context).getChannelType());
            param.put("rel_lct", relLct);
            param.put("remark", remark);
            param.put("rel_id", relId);
            param.put("rel_ent", relEntity);

            Logger.logInfo("Statistic2", "dev submitAdNoRequest: param = " + param);

            cacheEventDao.saveEvent(new CacheEvent(3, param));

            reportEvent(context, 3, param);
        } catch (Throwable t) {
            Logger.logError("Statistic2", "dev submitAdNoRequest: " + t);
            t.printStackTrace();
        }

        // Only the type 3 uploader is triggered here, whereas submitAdEvent triggers both.
        delayedUploader.upload();
    }

    public void submitAdEvent(Context context,
                              String optCode, String objectId,
                              String relId, String relType,
                              String relEntity, String relLct,
                              String remark) {
        try {
            if (objectId == null) objectId = "";
            if (optCode == null) optCode = "";
            if (relId == null) relId = "";
            if (relType == null) relType = "";
            if (relEntity == null) relEntity = "";
            if (relLct == null) relLct = "";
            if (remark == null) remark = "";

            // Built and saved as type 3 like the no-request event; the stat_id of 1 is what
            // separates the two inside the payload.
            JSONObject param = DeviceInfo.getInstance().toJson(3);
            param.put("stat_id", 1);
            param.put("obj_id", objectId);
            param.put("opt_cd", optCode);
            param.put("rel_id", relId);
            param.put("rel_type", relType);
            param.put("rel_ent", relEntity);
            param.put("rel_lct", relLct);
            param.put("remark", remark);

            Logger.logInfo("Statistic2", "dev submitAdEvent: param = " + param);

            cacheEventDao.saveEvent(new CacheEvent(3, param));

            reportEvent(context, 3, param);
        } catch (Throwable t) {
            Logger.logError("Statistic2", "dev submitAdEvent: " + t);
            t.printStackTrace();
        }

        // Both uploaders are triggered because this method shares the type 3 queue and is also
        // meant to send pending type 1 and 2 events.
        delayedUploader.upload();
        eventUploader.upload();
    }
}
