package com.dravidor.commerce.config;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads the app's resources by name.
 */
public class ResProvider {
    private static ResProvider sInstance;

    private final Context mContext;

    private ResProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ResProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ResProvider(context);
        }
        return sInstance;
    }

    /**
     * Throws Resources.NotFoundException when the app has no string of that name.
     */
    public String getString(String resName) {
        int id = mContext.getResources().getIdentifier(resName, "string", mContext.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException(resName);
        }
        return mContext.getString(id);
    }
}
