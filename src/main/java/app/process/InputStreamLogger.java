package app.process;

import app.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class InputStreamLogger extends Thread {
    private InputStream stream = null;
    private String tag = null;

    public InputStreamLogger(InputStream stream, String tag) {
        this.stream = stream;
        this.tag = tag;
    }

    @Override
    public void run() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else {
                    Logger.logInfo(this.tag, "input stream line: " + line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                this.stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
