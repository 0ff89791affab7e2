// Stand-in for the resource site's update API: answers a resource's latest version as plain text.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {

    /** Usage: UpdateApi PORT RESOURCE=VERSION...; ?resource=ID answers that version, or 404. */
    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++)
            versions.put(args[i].split("=", 2)[0], args[i].split("=", 2)[1]);
        start(Integer.parseInt(args[0]), versions);
    }

    /** Serves the given versions on 127.0.0.1, the port chosen when 0; they may change while it runs. */
    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String version = versions.get(query.replaceFirst("^resource=", ""));
            byte[] body = String.valueOf(version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
