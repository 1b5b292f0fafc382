package app.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class TcpFastOpenUtil {

    public static boolean isTcpFastOpenEnabled() {
        boolean enabled = false;
        File file = new File("/proc/sys/net/ipv4/tcp_fastopen");
        if (file.canRead()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String value = reader.readLine();
                // Bit 0 of the kernel setting enables client-side fast open, e.g. 3 gives true and
                // 2 gives false. An unreadable or non-numeric value gives false.
                enabled = (Integer.valueOf(value.trim()) & 1) > 0;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }
}
