// Stand-in for the police violation inquiry site (a server that cannot be had here), serving on
// 127.0.0.1 from its own data file (stubs/inquirysite/violations.tsv). The inquiry page
// (pageid=2371666) holds the form with the barcode field "hashtraghami"; the result page
// (pageid=2542&hashtraghami=...) shows the car's plate and its violations in table t1, each row
// with a checkbox carrying its paper id, and the Add, CheckAll and CheckIframeInputs functions
// that the app's payment script calls.
package inquirysite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class InquirySite {
    private final List<String[]> rows = new ArrayList<>();
    private final HttpServer server;

    public InquirySite(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8))
            if (!line.startsWith("#") && !line.trim().isEmpty())
                rows.add(line.split("\t"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rahvar/", this::handle);
        server.start();
    }

    public String inquiryUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rahvar/?siteid=1&pageid=2371666";
    }

    public String resultUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/rahvar/?siteid=1&pageid=2542";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String barcode = param(query, "hashtraghami");
        String page = barcode == null ? form() : result(barcode);
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) throws IOException {
        if (query != null)
            for (String pair : query.split("&"))
                if (pair.startsWith(name + "="))
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
        return null;
    }

    private static String form() {
        return "<html><body><form action=\"/rahvar/\" method=\"get\">"
                + "<input type=\"hidden\" name=\"pageid\" value=\"2542\">"
                + "<input id=\"hashtraghami\" name=\"hashtraghami\"><input type=\"submit\"></form></body></html>";
    }

    private String result(String barcode) {
        StringBuilder page = new StringBuilder("<html><head><script>"
                + "function Add(){} function CheckAll(){} function CheckIframeInputs(){}</script></head><body>");
        boolean known = false;
        for (String[] row : rows) {
            if (row[0].equals("car") && row[1].equals(barcode)) {
                known = true;
                page.append("<div><span id=\"lp55\">").append(row[2]).append("</span><span id=\"lpAlphabet\">")
                        .append(row[3]).append("</span><span id=\"lp555\">").append(row[4])
                        .append("</span><span id=\"lp11\">").append(row[5]).append("</span></div>")
                        .append("<table id=\"t1\">");
            } else if (known && row[0].equals("vio") && row[1].equals(barcode)) {
                page.append("<tr><td><input type=\"checkbox\" paper=\"").append(row[2]).append("\"></td>")
                        .append("<td class=\"bill\">").append(row[3]).append("</td>")
                        .append("<td class=\"date\">").append(row[4]).append("</td>")
                        .append("<td class=\"type\">").append(row[5]).append("</td>")
                        .append("<td class=\"code\">").append(row[6]).append("</td>")
                        .append("<td class=\"title\">").append(row[7]).append("</td>")
                        .append("<td class=\"city\">").append(row[8]).append("</td>")
                        .append("<td class=\"place\">").append(row[9]).append("</td>")
                        .append("<td class=\"amount\">").append(row[10]).append("</td></tr>");
            }
        }
        page.append(known ? "</table>" : "<p>خودرو یافت نشد</p>");
        return page.append("<div id=\"peyment_1\"><input type=\"radio\" name=\"selectpay\"></div></body></html>").toString();
    }
}
