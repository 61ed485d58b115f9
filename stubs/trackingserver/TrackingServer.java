// Stands in for the tracking service: a small HTTP server on 127.0.0.1 that answers login.cgi,
// getpositions.cgi, waybill.cgi and messenger.cgi with XML computed from tracking-data.txt.
// Start: java trackingserver.TrackingServer port [sessionLifetimeSeconds waybillDelaySeconds]
package trackingserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrackingServer {
    private static final String DATA_FILE = "/trackingserver/tracking-data.txt";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String READY = "Ready";

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "tracking-server");
        thread.setDaemon(true);
        return thread;
    });
    private final long sessionLifetimeMillis;
    private final long waybillDelayMillis;
    private final TrackingData data;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, Long> lastWaybills = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private static final class Session {
        TrackingData.User user;
        long created;
    }

    private TrackingServer(ServerSocket socket, long sessionLifetimeSeconds, long waybillDelaySeconds, TrackingData data) {
        this.socket = socket;
        this.sessionLifetimeMillis = sessionLifetimeSeconds * 1000;
        this.waybillDelayMillis = waybillDelaySeconds * 1000;
        this.data = data;
    }

    /** Port 0 takes a free port. Every instance loads its own copy of the data file. */
    public static TrackingServer start(int port, long sessionLifetimeSeconds, long waybillDelaySeconds)
            throws IOException {
        TrackingData data;
        try (InputStream in = TrackingServer.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IOException("Missing class path resource " + DATA_FILE);
            }
            data = TrackingData.load(in, LocalDateTime.now());
        }
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        TrackingServer server = new TrackingServer(socket, sessionLifetimeSeconds, waybillDelaySeconds, data);
        server.workers.execute(server::acceptLoop);
        return server;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public String getUrlBase() {
        return "http://127.0.0.1:" + getPort() + "/cgi-bin/";
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        workers.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        long lifetime = args.length > 1 ? Long.parseLong(args[1]) : 1800;
        long delay = args.length > 2 ? Long.parseLong(args[2]) : 60;
        System.out.println(start(port, lifetime, delay).getUrlBase());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                workers.execute(() -> serve(connection));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers one request; the target is cut leniently from the request line, raw spaces and all. */
    private void serve(Socket connection) {
        try (connection) {
            connection.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String target = readLine(in);
            String cookie = "";
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase(Locale.ROOT).startsWith("cookie:")) {
                    cookie = line.substring(7);
                }
            }
            target = target == null ? "" : target.replaceFirst("^\\S+\\s+", "").replaceFirst("\\s+HTTP/[\\d.]+\\s*$", "");
            int question = target.indexOf('?');
            String path = question < 0 ? target : target.substring(0, question);
            String body;
            synchronized (this) {
                body = answer(path.substring(path.lastIndexOf('/') + 1),
                        parseQuery(question < 0 ? "" : target.substring(question + 1)), sessionId(cookie));
            }
            byte[] bytes = (body == null ? "" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body)
                    .getBytes(StandardCharsets.UTF_8);
            String head = (body == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                    + "\r\nContent-Type: text/xml; charset=UTF-8\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n";
            OutputStream out = connection.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // the client went away; nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b = in.read();
        if (b < 0) {
            return null;
        }
        for (; b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** Splits on & and =. */
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        while (!query.isEmpty()) {
            int end = query.indexOf('&') < 0 ? query.length() : query.indexOf('&');
            String[] pair = query.substring(0, end).split("=", 2);
            params.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
            query = query.substring(Math.min(end + 1, query.length()));
        }
        return params;
    }

    /** Decodes %XX escapes as UTF-8 and keeps everything else, a '+' too, as it came. */
    private static String decode(String raw) {
        byte[] bytes = raw.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            int high = i + 2 < bytes.length ? Character.digit(bytes[i + 1], 16) : -1;
            int low = i + 2 < bytes.length ? Character.digit(bytes[i + 2], 16) : -1;
            if (bytes[i] == '%' && high >= 0 && low >= 0) {
                out.write(high * 16 + low);
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String sessionId(String cookie) {
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("CGISESSID")) {
                return pair[1].trim();
            }
        }
        return null;
    }

    private String answer(String endpoint, Map<String, String> params, String ssid) {
        if (endpoint.equals("login.cgi")) {
            return login(params.get("Username"), params.get("Password"));
        }
        if (!List.of("getpositions.cgi", "waybill.cgi", "messenger.cgi").contains(endpoint)) {
            return null;
        }
        Session session = ssid == null ? null : sessions.get(ssid);
        if (session == null || System.currentTimeMillis() - session.created >= sessionLifetimeMillis) {
            sessions.remove(ssid);
            return error("SSID is expired", null);
        }
        String userId = params.get("UserID");
        if (userId != null && !userId.equals(String.valueOf(session.user.id))) {
            return error("Access denied", null);
        }
        if (endpoint.equals("getpositions.cgi")) {
            return positions(session.user);
        }
        String carId = params.get(endpoint.equals("waybill.cgi") ? "carID" : "CarID");
        TrackingData.Vehicle vehicle = null;
        for (String group : session.user.groups) {
            if (data.groups.getOrDefault(group, List.of()).contains(carId)) {
                vehicle = data.vehicles.get(carId);
            }
        }
        if (vehicle == null) {
            return error("No such vehicle", null);
        }
        return endpoint.equals("waybill.cgi") ? waybill(vehicle, params) : messenger(vehicle, params);
    }

    /** A user with a fresh SSID for a right pair, no user for a wrong one. */
    private String login(String name, String password) {
        StringBuilder xml = new StringBuilder("<interface version=\"2\">");
        for (TrackingData.User user : data.users) {
            if (user.login.equals(name) && user.password.equals(password)) {
                StringBuilder ssid = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    ssid.append(String.format("%02x", random.nextInt(256)));
                }
                Session session = new Session();
                session.user = user;
                session.created = System.currentTimeMillis();
                sessions.put(ssid.toString(), session);
                attrs(xml.append("<user"), "ID", user.id, "Type", user.type, "Name", user.name,
                        "Owner", user.owner, "SSID", ssid).append("/>");
            }
        }
        return xml.append("</interface>").toString();
    }

    /** The user's groups; each vehicle where its latest log point at or before now puts it. */
    private String positions(TrackingData.User user) {
        LocalDateTime now = LocalDateTime.now();
        StringBuilder xml = new StringBuilder("<grouplist>");
        for (String group : user.groups) {
            attrs(xml.append("<group"), "Name", group).append('>');
            for (String id : data.groups.getOrDefault(group, List.of())) {
                TrackingData.Vehicle vehicle = data.vehicles.get(id);
                TrackingData.Trip latestTrip = null;
                TrackingData.Point latest = null;
                for (TrackingData.Trip trip : vehicle.trips) {
                    for (TrackingData.Point point : trip.points) {
                        if (!point.time.isAfter(now) && (latest == null || point.time.isAfter(latest.time))) {
                            latest = point;
                            latestTrip = trip;
                        }
                    }
                }
                if (latest == null) {
                    continue;
                }
                int count = 0;
                int unread = 0;
                for (TrackingData.Message message : data.messages) {
                    count += message.carId == vehicle.id ? 1 : 0;
                    unread += message.carId == vehicle.id && message.state.equals("incoming") ? 1 : 0;
                }
                attrs(xml.append("<vehicle"), "ID", vehicle.id).append("><data");
                attrs(appendPlace(xml, latest), "PNumber", vehicle.plate, "Ign", latest.ign ? 1 : 0,
                        "Driver", latestTrip.driver, "Msg", count > 0 ? 1 : 0, "MState", unread > 0 ? 1 : 0);
                xml.append("/></vehicle>");
            }
            xml.append("</group>");
        }
        return xml.append("</grouplist>").toString();
    }

    /** The car and one etap per finished trip that starts inside the range; then a delay. */
    private String waybill(TrackingData.Vehicle vehicle, Map<String, String> params) {
        LocalDateTime from;
        LocalDateTime to;
        try {
            from = LocalDate.parse(params.getOrDefault("startDate", "")).atTime(clock(params.get("startTime"), "00:00"));
            to = LocalDate.parse(params.getOrDefault("endDate", "")).atTime(clock(params.get("endTime"), "23:59"))
                    .plusSeconds(59);
        } catch (DateTimeParseException e) {
            return error("Wrong date", null);
        }
        long nowMillis = System.currentTimeMillis();
        Long last = lastWaybills.get(vehicle.id);
        if (last != null && nowMillis - last < waybillDelayMillis) {
            return error("Request delayed", (waybillDelayMillis - (nowMillis - last) + 999) / 1000);
        }
        lastWaybills.put(vehicle.id, nowMillis);
        LocalDateTime now = LocalDateTime.now();
        boolean detailed = !"0".equals(params.get("Detailed"));
        StringBuilder xml = new StringBuilder("<waybill>");
        attrs(xml.append("<vehicle"), "ID", vehicle.id).append("><data");
        attrs(xml, "Platenumber", vehicle.plate, "Product", vehicle.product, "Type", vehicle.type,
                "Company", vehicle.company, "Address", vehicle.address).append("/><fuel");
        attrs(xml, "UpperLimit1", number(vehicle.capacity1 * 0.95), "UpperLimit2", number(vehicle.capacity2 * 0.95),
                "LowerLimit1", number(vehicle.capacity1 * 0.1), "LowerLimit2", number(vehicle.capacity2 * 0.1),
                "Consumption", vehicle.consumption, "Capacity1", vehicle.capacity1, "Capacity2", vehicle.capacity2);
        attrs(xml.append("/><zone"), "Name1", data.zoneNames[0], "Name2", data.zoneNames[1],
                "Name3", data.zoneNames[2], "Name4", data.zoneNames[3]);
        attrs(xml.append("/><extended"), "Dealer", vehicle.dealer).append("/></vehicle>");

        for (TrackingData.Trip trip : vehicle.trips) {
            List<TrackingData.Point> points = trip.points;
            TrackingData.Point stop = points.get(points.size() - 1);
            if (trip.start.isBefore(from) || trip.start.isAfter(to) || stop.time.isAfter(now)) {
                continue;
            }
            long travel = 0;
            long standing = 0;
            double maxSpeed = 0;
            for (int i = 0; i < points.size(); i++) {
                maxSpeed = Math.max(maxSpeed, points.get(i).speed);
                long seconds = i == 0 ? 0 : Duration.between(points.get(i - 1).time, points.get(i).time).getSeconds();
                if (i > 0 && points.get(i - 1).speed == 0 && points.get(i).speed == 0) {
                    standing += seconds;
                } else {
                    travel += seconds;
                }
            }
            attrs(xml.append("<etap"), "Distance", number(stop.dist), "MaxSpeed", number(maxSpeed),
                    "TravelTime", travel, "StopTime", standing, "Private", trip.isPrivate ? 1 : 0,
                    "Driver", trip.driver).append('>');
            for (int i = 0; i < points.size(); i++) {
                if (i == 0 || i == points.size() - 1 || detailed) {
                    appendLogPoint(xml, i == 0 ? "start" : i == points.size() - 1 ? "stop" : "log", vehicle, points.get(i));
                }
            }
            xml.append("</etap>");
        }
        return xml.append("</waybill>").toString();
    }

    /**
     * A log point with every key of EtapLog. CAN values: C1 odometer in km, C2 distance since the
     * etap's start in m, C3 load in kg, C4 fuel used in all in litres (odometer times consumption),
     * C5 engine speed in rpm, C6 coolant temperature, C7 fuel level in percent, C8 pedal in percent.
     */
    private void appendLogPoint(StringBuilder xml, String tag, TrackingData.Vehicle vehicle, TrackingData.Point point) {
        double consumption = Double.parseDouble(vehicle.consumption.replace(',', '.'));
        appendPlace(xml.append('<').append(tag), point);
        attrs(xml, "F1", number(point.fuel), "F2", 0, "T1", vehicle.t1, "T2", vehicle.t2,
                "C1", point.odo / 1000, "C2", Math.round(point.dist), "C3", vehicle.load,
                "C4", Math.round(point.odo / 1000.0 * consumption / 100),
                "C5", point.ign ? Math.round(750 + point.speed * 22) : 0, "C6", point.ign ? 88 : 40,
                "C7", Math.round(vehicle.capacity1 == 100 ? point.fuel : point.fuel * 100 / vehicle.capacity1),
                "C8", Math.round(Math.min(100, point.speed * 0.7)), "Limit", point.limit, "Odo", point.odo);
        xml.append("><Error>0</Error></").append(tag).append('>');
    }

    /** The keys a vehicle's position and a log point share. */
    private static StringBuilder appendPlace(StringBuilder xml, TrackingData.Point point) {
        return attrs(xml, "Date", DATE_TIME.format(point.time), "Lat", String.format(Locale.ROOT, "%.5f", point.lat),
                "Lon", String.format(Locale.ROOT, "%.5f", point.lon), "Head", number(point.head),
                "Speed", number(point.speed), "Dist", number(point.dist), "Z1", point.zones[0],
                "Z2", point.zones[1], "Z3", point.zones[2], "Z4", point.zones[3], "Addr1", point.place.city,
                "Addr2", point.away <= 1000 ? point.place.street : "", "POI", point.away <= 300 ? point.place.poi : "");
    }

    /** get lists the car's messages; new, rename (incoming to read) and remove answer a status. */
    private String messenger(TrackingData.Vehicle vehicle, Map<String, String> params) {
        String action = params.getOrDefault("Action", "");
        TrackingData.Message found = null;
        for (TrackingData.Message message : data.messages) {
            if (message.carId == vehicle.id && String.valueOf(message.id).equals(params.get("MessageID"))) {
                found = message;
            }
        }
        String result = READY;
        if (action.equals("get")) {
            StringBuilder xml = new StringBuilder("<messages>");
            data.messages.sort(Comparator.comparing((TrackingData.Message message) -> message.time)
                    .thenComparingLong(message -> message.id).reversed());
            for (TrackingData.Message message : data.messages) {
                if (message.carId == vehicle.id) {
                    attrs(xml.append("<message"), "ID", message.id).append("><data");
                    attrs(xml, "state", message.state, "date", DATE_TIME.format(message.time),
                            "content", message.content).append("/></message>");
                }
            }
            return xml.append("</messages>").toString();
        } else if (action.equals("new") && !params.getOrDefault("Message", "").isBlank()) {
            TrackingData.Message message = new TrackingData.Message();
            message.id = data.messages.stream().mapToLong(m -> m.id).max().orElse(0) + 1;
            message.carId = vehicle.id;
            message.state = "new";
            message.time = LocalDateTime.now().withNano(0);
            message.content = params.get("Message").trim();
            data.messages.add(message);
        } else if (action.equals("new")) {
            result = "Empty message";
        } else if (!action.equals("rename") && !action.equals("remove")) {
            result = "Unknown action";
        } else if (found == null) {
            result = "No such message";
        } else if (action.equals("remove")) {
            data.messages.remove(found);
        } else if (found.state.equals("incoming") || found.state.equals("read")) {
            found.state = "read";
        } else {
            result = "Not an incoming message";
        }
        return attrs(new StringBuilder("<messenger><status"), "Message", result).append("/></messenger>").toString();
    }

    private static LocalTime clock(String text, String fallback) {
        return LocalTime.parse(text == null || text.isBlank() ? fallback : text.trim());
    }

    private static String error(String message, Object time) {
        StringBuilder xml = attrs(new StringBuilder("<response><error"), "Message", message);
        return (time == null ? xml : attrs(xml, "Time", time)).append("/></response>").toString();
    }

    /** Whole numbers without a fraction, others with one decimal. */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.1f", value);
    }

    /** Appends name="value" pairs, the values escaped. */
    private static StringBuilder attrs(StringBuilder xml, Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String value = String.valueOf(namesAndValues[i + 1]).replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("\"", "&quot;");
            xml.append(' ').append(namesAndValues[i]).append("=\"").append(value).append('"');
        }
        return xml;
    }
}
