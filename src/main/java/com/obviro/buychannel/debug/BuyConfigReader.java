/*
 * Lets a test build override the buy value from buy.txt at the root of external storage.
 * loadBuyFile starts BuyFileReadTask on a background thread, which stores the parsed number in the
 * shared volatile buyValue. applyBuyValue then writes that value into BuyChannelSettings only when
 * AdsApi.sIsTest is set and the value is non-zero. Because reading is asynchronous, calling
 * applyBuyValue right after loadBuyFile may still see 0.
 */
package com.obviro.buychannel.debug;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dravidor.commerce.AdsApi;
import com.dravidor.commerce.thread.ThreadExecutorProxy;
import com.obviro.buychannel.bean.BuyChannelSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import common.util.log.AdLog;

public class BuyConfigReader {
    private static BuyConfigReader instance;
    private final Context appContext;

    /**
     * Written by the worker thread and read by callers; volatile makes the new value visible
     * without locking. 0 means no override.
     */
    volatile int buyValue = 0;

    private BuyConfigReader(Context context) {
        appContext = context;
    }

    public void loadBuyFile() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "buy.txt");

        if (!file.exists()) {
            AdLog.log("找不到测试文件:" + file.getPath());
            return;
        }

        // This returns before the file is read, so the log below marks only the hand-off, not the
        // end of reading.
        ThreadExecutorProxy.getInstance().runOnAsyncThread(new BuyFileReadTask(this, file));

        AdLog.log("****** 文件读取结束 *******");
    }

    public int getBuyValue() {
        return buyValue;
    }

    public BuyChannelSettings applyBuyValue(BuyChannelSettings settings) {
        // The constructor is private, so the singleton is this same object.
        int sdcardBuyValue = BuyConfigReader.getInstance(appContext).getBuyValue();
        if (AdsApi.sIsTest && sdcardBuyValue != 0) {
            settings.setBuyValue(String.valueOf(sdcardBuyValue));
        }

        return settings;
    }

    /**
     * Lazy singleton built with double-checked locking. It keeps the application context from the
     * first caller, and later context arguments are ignored.
     */
    public static BuyConfigReader getInstance(Context context) {
        if (instance == null) {
            synchronized (BuyConfigReader.class) {
                if (instance == null) {
                    instance = new BuyConfigReader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    int readBuyValue(File file) {

        // A missing or non-regular file gives 0, the same as no override.
        if (file == null || !file.isFile() || !file.exists()) {
            return 0;
        }

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String text = null;

            while ((text = bufferedReader.readLine()) != null) {
                text = text.trim();
                AdLog.log("读取行：" + text);
                if (!TextUtils.isEmpty(text) && text.startsWith("buy:")) {
                    // The first line with a value wins, and a value that is no number gives 0. For
                    // "buy:12" or "buy:12:x" the result is 12. A bare "buy:" is skipped, because
                    // splitting leaves one element.
                    String[] arr = text.split(":");
                    if (arr.length > 1) {
                        String value = arr[1];
                        if (!TextUtils.isEmpty(value)) {
                            return Integer.parseInt(value);
                        }
                    }
                }

            }
            return 0;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached after an I/O or parse failure, which is only logged, so any failure also yields
        // 0.
        return 0;
    }

}
