// Stand-in for the app's web service (the maker's sign-in and billing service Service1.svc), written
// from its callers in this project (com.lordalia.task). It serves POST /Service1.svc/<method> on
// 127.0.0.1 and keeps per-device state keyed by IMEI: SIP username, name, phone, remaining minutes
// and minutes per call. It answers unpaid (0 remaining minutes) unless a test's own call to
// giveMinutes gives a device minutes.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStandIn {

    private static final String PATH = "/Service1.svc/";
    private static final String APK = "/download/lordalia.apk";

    static class Device {
        String username;
        String name;
        String phone;
        int minutes;
        int perCall = 5;
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final String latestVersion;
    private final HttpServer server;
    private int created;

    /** Starts serving on 127.0.0.1:port (0 = any free port). */
    public ServiceStandIn(int port, String latestVersion) throws IOException {
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handleCall);
        server.createContext(APK, this::handleDownload);
        server.start();
    }

    /** e.g. http://127.0.0.1:8731/Service1.svc/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds paid minutes to a device; for tests only. */
    public synchronized void giveMinutes(String imei, int minutes) {
        device(imei).minutes += minutes;
    }

    private Device device(String imei) {
        Device d = devices.get(imei);
        if (d == null) {
            d = new Device();
            devices.put(imei, d);
        }
        return d;
    }

    private String group(Device d) {
        return d.username == null ? "" : d.username;
    }

    synchronized String answer(String method, JSONObject in) throws JSONException {
        String imei = in.optString("imei");
        Device d = device(imei);
        switch (method) {
            case "registration_Api":
                if (d.username == null) {
                    if (!in.optBoolean("createNew")) {
                        return "-4000000";
                    }
                    created++;
                    d.username = String.valueOf(10000 + created);
                }
                return d.username;
            case "nameNO_Exist":
                return String.valueOf(d.name != null);
            case "set_nameNO":
                d.name = in.optString("name");
                d.phone = in.optString("phone_no");
                return "true";
            case "get_Group":
                return new JSONObject()
                        .put("group_Name", group(d))
                        .put("reminded", String.valueOf(d.minutes))
                        .put("duration_P_Call", String.valueOf(d.perCall))
                        .toString();
            case "set_Call_Duration":
                d.minutes = Math.max(0, d.minutes - Integer.parseInt(in.optString("call_duration", "0").trim()));
                return new JSONObject()
                        .put("group_Name", group(d))
                        .put("up_Now", String.valueOf(d.minutes))
                        .toString();
            case "check_Version":
                if (String.valueOf(in.opt("version")).equals(latestVersion)) {
                    return "isUpdate";
                }
                return "http://127.0.0.1:" + server.getAddress().getPort() + APK
                        + "~A new version is available";
            default:
                return null;
        }
    }

    private void handleCall(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring(PATH.length());
        String result = null;
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                result = answer(method, new JSONObject(body.isEmpty() ? "{}" : body));
            }
            if (result == null) {
                send(ex, 404, "text/plain", "unknown method".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] out = new JSONObject().put(method + "Result", result).toString()
                    .getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", out);
        } catch (JSONException | NumberFormatException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handleDownload(HttpExchange ex) throws IOException {
        send(ex, 200, "application/vnd.android.package-archive",
                ("lordalia version " + latestVersion + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** args: [port (default 8731)] [latest version (default 3)] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8731;
        String latest = args.length > 1 ? args[1] : "3";
        ServiceStandIn s = new ServiceStandIn(port, latest);
        System.out.println(s.getBaseUrl());
    }
}
