/*
 * Serves sine-tone WAV files over HTTP on a free loopback port and builds each file on request
 * from the length in its path. This gives tests playable links of exact duration without files on
 * disk.
 */
package me.mivefen.music;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Serves generated WAV tones on 127.0.0.1: {@code /NAME-SECONDS.wav} is a tone that long.
 */
final class TestAudio implements AutoCloseable {

    private static final int RATE = 8000;

    private final HttpServer server;

    TestAudio() throws IOException {
        // Port 0 lets the system choose a free port, which track reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The seconds are read between the last hyphen and .wav, so names may contain hyphens:
            // /first-3.wav gives 3.
            byte[] wav = wav(Integer.parseInt(path.substring(path.lastIndexOf('-') + 1, path.indexOf(".wav"))));
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            exchange.sendResponseHeaders(200, wav.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(wav);
            }
        });
        server.start();
    }

    /**
     * A link to a tone of that many seconds.
     */
    String track(String name, int seconds) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + "-" + seconds + ".wav";
    }

    private static byte[] wav(int seconds) {
        int samples = RATE * seconds;
        // The file is a 44-byte header plus the data: 30 seconds is 240000 two-byte samples,
        // 480044 bytes in all.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // PCM, mono, 8000 samples per second, 16000 bytes per second, two-byte frames, 16 bits.
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A 440 Hz sine at amplitude 8000, well inside the 16-bit range.
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        return wav.array();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
