/*
 * Holds an on/off flag read from a test file, sim.txt in external storage, defaulting to true.
 * loadSimFile checks that the file exists and queues a SimLoadTask; that task runs parseSimFile in
 * the background and writes the result to the volatile enabled field, so isEnabled returns true
 * until the parse completes. The singleton is built lazily with double-checked locking on a
 * volatile instance and keeps only the application context.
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

public class SimSwitch {

    private static volatile SimSwitch instance;

    private final Context appContext;

    private SimSwitch(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * Volatile so the value written on the worker thread by SimLoadTask is seen by isEnabled
     * callers.
     */
    volatile boolean enabled = true;

    public void loadSimFile() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "sim.txt");
        if (!file.exists()) {
            AdLog.log("找不到测试文件:" + file.getPath());
            return;
        }
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new SimLoadTask(this, file));
        AdLog.log("****** 文件读取结束 *******");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static SimSwitch getInstance(Context context) {
        if (instance == null) {
            synchronized (SimSwitch.class) {
                if (instance == null) {
                    instance = new SimSwitch(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Returns the value of the first valid "sim:" line, true otherwise.
    boolean parseSimFile(File file) {
        if (file == null || !file.isFile() || !file.exists()) {
            return true;
        }
        String str = null;
        BufferedReader in = null;
        String linetext = null;
        try {
            in = new BufferedReader(new FileReader(file));
            while ((linetext = in.readLine()) != null) {
                str = linetext.trim();
                AdLog.log("读取行：" + str);
                if (!TextUtils.isEmpty(str) && str.startsWith("sim:")) {
                    // The part after the colon is not trimmed and parseBoolean accepts only "true"
                    // in any case, so "sim:true" gives true while "sim: true" or "sim:yes" gives
                    // false; "sim:" alone is skipped.
                    String[] splits = str.split(":");
                    if (splits.length < 2 || TextUtils.isEmpty(splits[1])) {
                        continue;
                    }
                    // Returning here still runs the finally block, which closes the reader.
                    return Boolean.parseBoolean(splits[1]);
                }
            }
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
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
        return true;
    }

}
