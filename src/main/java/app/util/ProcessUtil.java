package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class ProcessUtil {
    //判断是否为主进程的方法
    public static boolean isMainProcess(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        String mainProcessName = appContext.getPackageName();
        int myPid = android.os.Process.myPid();
        String processName = getProcessName(appContext, myPid);
        // A process name that cannot be found counts as the main process. The main process name
        // equals the package name.
        return processName == null || TextUtils.equals(processName, mainProcessName);
    }

    @Nullable
    private static String getProcessName(@NonNull Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        if (runningApps == null) {
            BufferedReader cmdlineReader = null;
            FileReader fileReader = null;
            try {
                // This is used only when the running-process list is null. cmdline ends in NUL
                // bytes, which trim() strips because they sort below a space.
                fileReader = new FileReader("/proc/" + pid + "/cmdline");
                cmdlineReader = new BufferedReader(fileReader);
                // An empty file makes readLine() return null. The resulting exception is caught
                // and null is returned.
                return cmdlineReader.readLine().trim();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cmdlineReader != null) {
                    try {
                        cmdlineReader.close();
                    } catch (Exception te) {
                        te.printStackTrace();
                    }
                }
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (Exception te) {
                        te.printStackTrace();
                    }
                }
            }
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
