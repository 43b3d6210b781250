/*
 * Stand-in for the app server behind the exit screen's app list, written for this app: a small
 * HTTP server on a loopback port that serves the list it is given at
 * /ws/service/app_link/exit_2/34 as {"data":[{"application_name","application_link","icon"}]}.
 * Point BackActivity.getserverURL at getServiceUrl() before the activity is created.
 */
package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
    private final HttpServer server;
    public int requests;

    /**
     * apps holds name, link and icon for each app, in that order.
     */
    public AppServer(String[]... apps) throws IOException, JSONException {
        JSONArray data = new JSONArray();
        for (String[] app : apps) {
            data.put(new JSONObject().put("application_name", app[0])
                    .put("application_link", app[1]).put("icon", app[2]));
        }
        final byte[] body = new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ws/service/app_link/exit_2/34", exchange -> {
            requests++;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String getServiceUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/service/";
    }

    public void stop() {
        server.stop(0);
    }
}
