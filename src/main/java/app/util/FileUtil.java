package app.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
    // 写文件
    public static void writeFile(File file, String text) {
        // A null file is ignored. FileWriter replaces existing content. Errors are only printed,
        // so callers cannot tell the write failed.
        if (file == null) {
            return;
        }
        FileWriter w = null;
        try {
            w = new FileWriter(file);
            w.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (w != null) {
                try {
                    w.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
