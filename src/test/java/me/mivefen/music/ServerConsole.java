package me.mivefen.music;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * The stand-in server started as the README starts it, in its own working folder, typed into
 * line by line; its printed lines are read in order.
 */
final class ServerConsole implements AutoCloseable {

    private static final long TIMEOUT_MILLIS = 20_000;

    final Path folder;
    private final Process process;
    private final Writer input;
    private final List<String> output = new ArrayList<>();
    private int read = 0;

    private ServerConsole(Path folder) throws IOException {
        this.folder = folder;
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.StandInServer")
                .directory(folder.toFile())
                .redirectError(folder.resolve("stderr.log").toFile())
                .start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    synchronized (output) {
                        output.add(line);
                        output.notifyAll();
                    }
                }
            } catch (IOException ignored) {
                // the server has gone
            }
        });
        reader.setDaemon(true);
        reader.start();
        expect("Server started: NoteSync enabled");
    }

    /**
     * Starts in a new, empty working folder.
     */
    static ServerConsole start(String name) throws IOException {
        Path folder = Path.of(name).toAbsolutePath();
        if (Files.exists(folder)) {
            try (Stream<Path> paths = Files.walk(folder)) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(folder);
        return new ServerConsole(folder);
    }

    /**
     * Starts again in the working folder that an earlier start left.
     */
    static ServerConsole restart(Path folder) throws IOException {
        return new ServerConsole(folder);
    }

    ServerConsole send(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        input.flush();
        return this;
    }

    /**
     * Waits for the next printed line that contains the text and moves past it.
     */
    String expect(String text) {
        return expectMatch(Pattern.quote(text)).group();
    }

    /**
     * Waits for the next printed line in which the pattern is found and moves past it.
     */
    Matcher expectMatch(String regex) {
        Pattern pattern = Pattern.compile(regex);
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLIS;
        synchronized (output) {
            while (true) {
                for (int i = read; i < output.size(); i++) {
                    Matcher matcher = pattern.matcher(output.get(i));
                    if (matcher.find()) {
                        read = i + 1;
                        return matcher;
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    fail("No line matching " + regex + " after line " + read + " of:\n" + String.join("\n", output));
                }
                try {
                    output.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    fail(e);
                }
            }
        }
    }

    /**
     * The lines printed up to the next line that contains the text, that one included.
     */
    List<String> linesUntil(String text) {
        int from = read;
        expect(text);
        synchronized (output) {
            return new ArrayList<>(output.subList(from, read));
        }
    }

    /**
     * Links the player to a Discord user as DiscordSRV reports it.
     */
    ServerConsole linked(String player, String user) throws IOException {
        send("join " + player, "srvlink " + user + " " + player, "papi " + player + " %notesync_isLinked%");
        expect("[papi] true");
        return this;
    }

    @Override
    public void close() throws IOException, InterruptedException {
        try {
            send("stop");
        } catch (IOException ignored) {
            // already stopped
        }
        if (!process.waitFor(10, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
    }
}
