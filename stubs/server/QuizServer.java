// Stand-in for the quiz backend, which is not part of this project: a small HTTP server, JDK only.
// It answers the form posts that Quiz makes: /quiz (the questions of questions.tsv), /points (the
// points of an account of accounts.tsv, checked by email and password) and /reward (adds points to
// an account; kept in memory). Run it on its own with: java stubs/server/QuizServer.java [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizServer {
    private static final String[] QUESTION_FIELDS = {"quiz", "optionA", "optionB", "optionC", "optionD", "Ans_No", "Ans_Descrp"};

    private final StringBuilder questions = new StringBuilder();
    private final Map<String, String[]> accounts = new HashMap<>();

    public static HttpServer start(int port) throws IOException {
        QuizServer backend = new QuizServer();
        for (String line : Files.readAllLines(Path.of("stubs/server/questions.tsv"))) {
            String[] values = line.split("\t");
            backend.questions.append(backend.questions.length() == 0 ? "" : ",").append("{");
            for (int i = 0; i < QUESTION_FIELDS.length; i++) {
                backend.questions.append(i == 0 ? "" : ",").append(quote(QUESTION_FIELDS[i])).append(":").append(quote(values[i]));
            }
            backend.questions.append("}");
        }
        for (String line : Files.readAllLines(Path.of("stubs/server/accounts.tsv"))) {
            String[] values = line.split("\t");
            backend.accounts.put(values[0], new String[]{values[1], values[2]});
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("Quiz backend stand-in listening on port " + port);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String[] account = accounts.get(form.getOrDefault("email", ""));
        String answer;
        if (path.endsWith("/quiz")) {
            answer = "{\"catagory\":[" + questions + "]}";
        } else if (account == null || !account[0].equals(form.get("password"))) {
            answer = "{\"error\":true,\"message\":\"Wrong email or password\"}";
        } else if (path.endsWith("/points")) {
            answer = "{\"error\":false,\"poin\":" + quote(account[1]) + "}";
        } else if (path.endsWith("/reward")) {
            account[1] = String.valueOf(Integer.parseInt(account[1]) + Integer.parseInt(form.get("points")));
            answer = "{\"error\":false,\"message\":" + quote(form.get("points") + " points added for " + form.get("way")) + "}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
