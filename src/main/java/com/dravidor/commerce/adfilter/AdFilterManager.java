/*
 * Loads a test filter file, adFilter.txt in external storage, into a map from ad position to the
 * ad source and ad type pairs listed for it. loadFilterFile checks that the file exists and queues
 * a FilterLoadTask on the async executor; that task calls parseFilterFile and assigns the result
 * to the volatile filters field. So filters stays null until the background parse finishes, and
 * each load replaces the whole map. The singleton is built lazily with double-checked locking and
 * keeps only the application context.
 */
package com.dravidor.commerce.adfilter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dravidor.commerce.thread.ThreadExecutorProxy;

import common.util.log.AdLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdFilterManager {

    private static AdFilterManager instance;

    private final Context appContext;

    private AdFilterManager(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Written only by FilterLoadTask, volatile so other threads see the finished map; null before
     * any load, and also when the file is gone or not a regular file at parse time.
     */
    volatile HashMap<Integer, PositionConfig> filters;

    public static AdFilterManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdFilterManager.class) {
                if (instance == null) {
                    instance = new AdFilterManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void loadFilterFile() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "adFilter.txt");
        if (!file.exists()) {
            AdLog.log("找不到测试文件:" + file.getPath());
            return;
        }
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new FilterLoadTask(this, file));
        // Logged right after queueing, before the background parse has run.
        AdLog.log("****** 文件读取结束 *******");
    }

    // Reads "position:", "adSource:" and "adType:" lines into per-position configs.
    HashMap<Integer, PositionConfig> parseFilterFile(File file) {
        if (file == null || !file.isFile() || !file.exists()) {
            return null;
        }
        AdLog.log("buid()");
        HashMap<Integer, PositionConfig> buffer = new HashMap<Integer, PositionConfig>();
        String str = null;
        BufferedReader in = null;
        String linetext = null;
        try {
            in = new BufferedReader(new FileReader(file));
            // Holds the latest position header; 0 means none seen yet, so adSource and adType
            // lines before any header, or after a "position: 0" header, are skipped.
            int position = 0;
            while ((linetext = in.readLine()) != null) {
                str = linetext.trim();
                AdLog.log("读取行：" + str);
                if (!TextUtils.isEmpty(str) && str.startsWith("position:")) {
                    // "position: 3" splits into "position" and " 3", then trims to 3; "position: "
                    // passes the empty check but parseInt("") throws, which ends the whole parse.
                    String[] keyValue = str.split(":");
                    if (keyValue.length < 2 || TextUtils.isEmpty(keyValue[1])) {
                        continue;
                    }
                    String positionStr = keyValue[1];
                    position = Integer.parseInt(positionStr.trim());
                    ArrayList<AdSet.Entry> adSets = new ArrayList<AdSet.Entry>();
                    PositionConfig config = new PositionConfig(position, adSets);
                    // A repeated position header replaces the earlier config and drops its
                    // entries.
                    buffer.put(position, config);
                    continue;
                } else if (!TextUtils.isEmpty(str) && str.startsWith("adSource:")) {
                    String[] keyValue = str.split(":");
                    if (position == 0 || keyValue.length < 2) {
                        continue;
                    }
                    String adSourceStr = keyValue[1];
                    if (TextUtils.isEmpty(adSourceStr)) {
                        continue;
                    }
                    PositionConfig config = buffer.get(position);
                    List<AdSet.Entry> adSets = config.getAdSets();
                    // "adSource: 1, 5" appends entries (1, -1) and (5, -1) with adType -1; a
                    // second adSource line for the same position appends more.
                    String[] splits = adSourceStr.split(",");
                    for (int i = 0; i < splits.length; i++) {
                        int adSource = Integer.parseInt(splits[i].trim());
                        AdSet.Entry adSet = new AdSet.Entry(adSource, -1);
                        adSets.add(adSet);
                    }
                    continue;
                } else if (!TextUtils.isEmpty(str) && str.startsWith("adType:")) {
                    String[] keyValue = str.split(":");
                    if (position == 0 || keyValue.length < 2) {
                        continue;
                    }
                    String adTypeStr = keyValue[1];
                    if (TextUtils.isEmpty(adTypeStr)) {
                        continue;
                    }
                    PositionConfig config = buffer.get(position);
                    List<AdSet.Entry> adSets = config.getAdSets();
                    // Each listed source is paired with every listed type: sources 1 and 5 with
                    // "adType: 2,3" become (1,2), (1,3), (5,2), (5,3). A second adType line
                    // multiplies the paired list again, so (1,2), (1,3) with "adType: 4" gives
                    // (1,4) twice.
                    String[] splits = adTypeStr.split(",");
                    List<AdSet.Entry> pairs = new ArrayList<>();
                    for (int i = 0; i < adSets.size(); i++) {
                        AdSet.Entry origin = adSets.get(i);
                        int adSource = origin.adSource;
                        for (int j = 0; j < splits.length; j++) {
                            int adType = Integer.parseInt(splits[j].trim());
                            AdSet.Entry adSet = new AdSet.Entry(adSource, adType);
                            pairs.add(adSet);
                        }
                    }
                    // With no adSource line before it the product is empty and the list is kept,
                    // so the types are dropped.
                    if (pairs.size() != 0) {
                        config.adSets = pairs;
                    }
                    continue;
                }
            }
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On an IOException or a value that is no number the positions read so far are still
        // returned.
        return buffer;
    }

}
