package app.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

public class NetworkUtil {

    public static InetAddress parseIpAddress(String address) {
        try {
            // call InetAddress.parseNumericAddress method via reflection
            Method method = InetAddress.class.getMethod("parseNumericAddress", String.class);
            return (InetAddress) method.invoke(null, address);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Logger.logErrorWithThrowable("NetworkUtil", "InetAddress class has no parseNumericAddress method", e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.logErrorWithThrowable("NetworkUtil", "InetAddress class has no parseNumericAddress method", e);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            Logger.logErrorWithThrowable("NetworkUtil", "InetAddress class has no parseNumericAddress method", e);
        }
        return null;
    }
}
