// Stand-in for the car pricing web service (a server that cannot be had here), serving on
// 127.0.0.1. It decodes the request as the app encodes it (Base64 of the query text) and prices
// the car from its own data file (stubs/pricingserver/prices.tsv): the new price of the model,
// lowered by age, odometer, health, painted and replaced parts, plus the other additions. A
// model it has no price for gives no result.
package pricingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PricingServer {
    private final Map<Integer, String[]> prices = new HashMap<>();
    private final HttpServer server;

    public PricingServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] f = line.split("\t");
                prices.put(Integer.parseInt(f[0]), f);
            }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pricing/inquiry", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = params(read(exchange.getRequestBody()));
        Map<String, String> car = params(new String(Base64.getDecoder().decode(form.get("q")), StandardCharsets.UTF_8));
        JSONObject data = new JSONObject();
        JSONObject reply = new JSONObject();
        try {
            JSONArray results = new JSONArray();
            String[] model = prices.get(Integer.parseInt(car.get("model")));
            if (model != null)
                results.put(new JSONObject().put("modelId", Integer.parseInt(model[0]))
                        .put("price", price(Long.parseLong(model[1]), car)).put("model", model[2]));
            data.put("requestSeqId", Long.parseLong(car.get("time"))).put("coins", 0).put("results", results);
            reply.put("message", "").put("code", 200)
                    .put("data", Base64.getEncoder().encodeToString(data.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static long price(long newPrice, Map<String, String> car) {
        int persianYear = Calendar.getInstance().get(Calendar.YEAR) - 621;
        int age = Math.max(0, persianYear - Integer.parseInt(car.get("year")));
        long odometer = Math.max(0, Math.min(400000, Long.parseLong(car.get("odometer"))));
        double health = 0;
        for (String h : car.get("health").split(","))
            health += Integer.parseInt(h);
        int painted = 0, replaced = 0;
        for (String c : car.get("parts").split(",")) {
            int condition = Integer.parseInt(c);
            painted += condition == 1 || condition == 3 ? 1 : 0;
            replaced += condition >= 2 ? 1 : 0;
        }
        double price = newPrice * Math.pow(0.93, age) * (1 - odometer / 1000000.0)
                * (0.8 + 0.2 * health / 35) * (1 - 0.03 * painted - 0.06 * replaced);
        long additions = Math.max(0, Long.parseLong(car.get("additions")));
        return Math.round(price / 1000) * 1000 + additions;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> params(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
