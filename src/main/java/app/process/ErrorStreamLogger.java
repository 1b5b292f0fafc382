package app.process;

import app.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Drains one stream of a child process into the error log, line by line, on its own thread.
 */
class ErrorStreamLogger extends Thread {
    private InputStream stream = null;
    private String tag = null;

    public ErrorStreamLogger(InputStream stream, String tag) {
        this.stream = stream;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Reads until readLine() returns null at end of stream. The stream is closed in every
        // case, even after a read error.
        BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream));
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else {
                    Logger.logError(this.tag, "error stream line: " + line);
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
