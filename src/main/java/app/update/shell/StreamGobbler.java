/*
 * Copies a child process stream line by line into output on its own thread. Call start rather than
 * run, so the copying goes on beside the process until the stream ends.
 */
package app.update.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * 读空子进程的输出流，逐行转写到给定的流，避免管道写满时子进程阻塞
 */
public class StreamGobbler extends Thread {
    public final InputStream input;

    public final PrintStream output;

    public StreamGobbler(InputStream input, PrintStream output) {
        this.input = input;
        this.output = output;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.println(line);
            }
        } catch (IOException e) {
            // A read failure prints its message into the same output, mixed in with the copied
            // lines.
            output.println(e.getMessage());
        }
    }
}
