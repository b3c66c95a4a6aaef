/*
 * Starts a JDK HttpServer on port 8765 that answers every path, either from files under
 * stubs/wallpaper-host or with one fixed body and status. It counts the requests it has answered,
 * and await gives the tests a shared polling loop. Binding fails while another instance holds the
 * port, so every owner must call stop.
 */
package ddt.free.icon.packs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Test helper: the wallpaper host on localhost:8765, serving stubs/wallpaper-host or one fixed answer. */
final class WallpaperHost {
    /**
     * Counted only after the response is written and closed, so a test that sees the count knows a
     * full answer was sent.
     */
    final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    /** A null body serves the files of stubs/wallpaper-host. */
    WallpaperHost(int status, String body) throws IOException {
        // A backlog of 0 leaves the queue length to the system.
        server = HttpServer.create(new InetSocketAddress(8765), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body != null ? body.getBytes("UTF-8")
                    : Files.readAllBytes(Paths.get("stubs/wallpaper-host" + ex.getRequestURI().getPath()));
            // The constructor's status is used even for file bodies, and the content length is
            // exact.
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
            requests.incrementAndGet();
        });
        server.start();
    }

    void stop() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Lets background work run and idles the main looper, where it posts, until done holds (10 s at most). */
    static boolean await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round; at most 200 rounds of 50 ms.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last check decides the result, so a condition that holds right at the limit still
        // passes.
        return done.getAsBoolean();
    }
}
