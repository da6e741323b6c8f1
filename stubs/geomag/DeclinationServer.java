/*
 * Stand-in for the geomagnetic declination web service (a server that no machine here can reach):
 * a small HTTP server on 127.0.0.1 that answers
 * calculateDeclination?lat1=..&lon1=..&resultFormat=xml with a <declination> element, computed for
 * the query's coordinates, today and at sea level, by android.hardware.GeomagneticField.
 */
package geomag;

import android.hardware.GeomagneticField;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class DeclinationServer implements AutoCloseable {

    private final HttpServer server;

    /** Starts on a free port. */
    public DeclinationServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/calculateDeclination", this::answer);
        server.start();
    }

    /** The address of the calculation, with %s for the latitude and the longitude. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort()
                + "/calculateDeclination?lat1=%s&lon1=%s&resultFormat=xml";
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        int status = 200;
        String body;
        try {
            float declination = new GeomagneticField(Float.parseFloat(query.get("lat1")),
                    Float.parseFloat(query.get("lon1")), 0f, System.currentTimeMillis()).getDeclination();
            body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<maggridresult><result><declination>"
                    + declination + "</declination></result></maggridresult>\n";
        } catch (NullPointerException | NumberFormatException e) {
            status = 400;
            body = "lat1 and lon1 must be numbers\n";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
