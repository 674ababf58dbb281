/*
 * A stand-in for the greetings site (http://greetings.example/ and http://www.greetings.example/),
 * which can't be had here. Run from the project root: java stubs/GreetingsSite.java PORT
 * The app reaches it as its HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so its
 * URLs stay as they are; requests are routed by path. It answers from stubs/greetings-site.txt.
 * Greetings go out as the protocol has them: Base64 of AES/CBC/PKCS5Padding ciphertext.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GreetingsSite {
    static final byte[] KEY = "PLACEHOLDER_KEY2".getBytes();
    static final byte[] IV = "1001100000101101".getBytes();
    static final int NEWEST = 3;

    static final Map<String, String> account = new HashMap<>();
    static final List<String[]> holidays = new ArrayList<>(); // id, name, bay
    static final List<String[]> greetings = new ArrayList<>(); // holiday id, greeting id, text; oldest first
    static final List<String> favourites = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs", "greetings-site.txt"))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            switch (f[0]) {
                case "holiday" -> holidays.add(new String[] {f[1], f[2], f[3]});
                case "greeting" -> greetings.add(new String[] {f[1], f[2], f[3]});
                default -> account.put(f[0], f[1]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", GreetingsSite::handle);
        server.start();
        System.out.println("Greetings site stand-in on 127.0.0.1:" + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.putIfAbsent(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String act = query.getOrDefault("act", "");
        String answer;
        int code = 200;
        if (path.equals("/cgi/newproizv.php") && act.equals("get_status1")) {
            answer = status();
        } else if (path.equals("/mgreetings/") && act.equals("get_pozdravs")) {
            String id = query.getOrDefault("razd_id", "");
            answer = texts(greetings.stream().filter(g -> g[0].equals(id)).toList());
        } else if (path.equals("/greeting_new/")) {
            List<String[]> newest = new ArrayList<>(greetings.subList(Math.max(0, greetings.size() - NEWEST), greetings.size()));
            Collections.reverse(newest);
            answer = texts(newest);
        } else if (path.equals("/mgreetings/") && act.equals("set_favorit")) {
            favourites.add(query.get("proizv_id"));
            System.out.println("set_favorit " + query.get("proizv_id") + "; favourites: " + favourites);
            answer = "ok";
        } else {
            code = 404;
            answer = "not found";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String status() {
        StringJoiner texts = new StringJoiner(",", "[", "]");
        for (String[] h : holidays) {
            long count = greetings.stream().filter(g -> g[0].equals(h[0])).count();
            texts.add("{\"name\":" + quote(h[1]) + ",\"id\":" + quote(h[0]) + ",\"count\":\"" + count
                    + "\",\"bay\":" + quote(h[2]) + "}");
        }
        return "{\"status\":" + account.get("status") + ",\"msg\":" + quote(account.get("msg"))
                + ",\"accountstatus\":" + account.get("accountstatus") + ",\"texts\":" + texts + "}";
    }

    static String texts(List<String[]> list) {
        StringJoiner texts = new StringJoiner(",", "[", "]");
        StringJoiner ids = new StringJoiner(",", "[", "]");
        for (String[] g : list) {
            texts.add(quote(encrypt(g[2])));
            ids.add(quote(g[1]));
        }
        return "{\"texts\":" + texts + ",\"ids\":" + ids + "}";
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
