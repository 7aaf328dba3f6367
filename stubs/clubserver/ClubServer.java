// Stand-in for the club's panel server (a server that cannot be had here), on 127.0.0.1. It keeps
// its own state: registered users get ids in turn and are active, invitations and play reports
// are recorded, songs and the delays come from its data files beside each other
// (stubs/clubserver/songs.tsv, delays.tsv) and each song's video is served under /video.
package clubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubServer {
    private final HttpServer server;
    private final List<String> songs;
    private final String delays;
    public final Map<String, Integer> users = new HashMap<>();
    public final List<String> invites = new ArrayList<>();
    public final List<String> reports = new ArrayList<>();

    public ClubServer(int port, String songsFile) throws IOException {
        songs = rows(Paths.get(songsFile), '|');
        delays = rows(Paths.get(songsFile).resolveSibling("delays.tsv"), ',').get(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(String call, Map<String, String> args) {
        switch (call) {
            case "user":
                String key = args.get("phone");
                if (!users.containsKey(key))
                    users.put(key, 1000 + users.size() + 1);
                return String.valueOf(users.get(key));
            case "activation":
                return users.containsValue(Integer.parseInt(args.get("uid"))) ? "1" : "0";
            case "invite":
                invites.add(args.get("serial") + " invited by " + args.get("inviter"));
                return "OK";
            case "report":
                reports.add(args.get("uid") + ":" + args.get("songs"));
                return "OK";
            case "songs":
                return String.join("\n", songs);
            case "delays":
                return delays;
            case "video":
                return "http://127.0.0.1:" + server.getAddress().getPort() + "/video/" + args.get("song") + ".mp4";
            default:
                return "";
        }
    }

    private static List<String> rows(Path file, char separator) throws IOException {
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8))
            if (!line.startsWith("#") && !line.trim().isEmpty())
                rows.add(line.replace('\t', separator));
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> args = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    args.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        byte[] body = answer(exchange.getRequestURI().getPath().substring(1), args).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
