// Stands in for the tracking service's data: reads tracking-data.txt (users, groups, zones,
// places, vehicles, trips with their log points, messages) and computes from it what the answers
// of TrackingServer need (odometer, distance, heading, ignition, zones, speed limit, address).
package trackingserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TrackingData {
    private static final int OPEN_ROAD_LIMIT = 90;

    static final class User {
        long id;
        int type, owner;
        String login, password, name;
        List<String> groups;
    }

    static final class Zone {
        int index, limit;
        double lat, lon, radius;
    }

    static final class Place {
        double lat, lon;
        String city, street, poi;
    }

    static final class Vehicle {
        int id, capacity1, capacity2, load, dealer;
        long odo;
        String plate, product, type, company, address, consumption, t1, t2;
        final List<Trip> trips = new ArrayList<>();
    }

    static final class Trip {
        LocalDateTime start;
        boolean isPrivate;
        String driver;
        final List<Point> points = new ArrayList<>();
    }

    static final class Point {
        LocalDateTime time;
        double lat, lon, speed, fuel, dist, head, away;
        long odo;
        boolean ign;
        int limit;
        final int[] zones = new int[4];
        Place place;
    }

    static final class Message {
        long id;
        int carId;
        String state, content;
        LocalDateTime time;
    }

    final List<User> users = new ArrayList<>();
    final Map<String, List<String>> groups = new LinkedHashMap<>();
    final String[] zoneNames = {"", "", "", ""};
    final List<Zone> zones = new ArrayList<>();
    final Map<String, Place> places = new LinkedHashMap<>();
    final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();

    /** Reads the data file; its times are taken relative to the given start. */
    static TrackingData load(InputStream in, LocalDateTime start) throws IOException {
        TrackingData data = new TrackingData();
        Trip trip = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user":
                    User user = new User();
                    user.id = Long.parseLong(f[1]);
                    user.login = f[2];
                    user.password = f[3];
                    user.type = Integer.parseInt(f[4]);
                    user.owner = Integer.parseInt(f[5]);
                    user.name = f[6];
                    user.groups = Arrays.asList(f[7].split(","));
                    data.users.add(user);
                    break;
                case "group":
                    data.groups.put(f[1], Arrays.asList(f[2].split(",")));
                    break;
                case "zone":
                    Zone zone = new Zone();
                    zone.index = Integer.parseInt(f[1]);
                    data.zoneNames[zone.index - 1] = f[2];
                    zone.lat = Double.parseDouble(f[3]);
                    zone.lon = Double.parseDouble(f[4]);
                    zone.radius = Double.parseDouble(f[5]);
                    zone.limit = Integer.parseInt(f[6]);
                    data.zones.add(zone);
                    break;
                case "place":
                    Place place = new Place();
                    place.lat = Double.parseDouble(f[2]);
                    place.lon = Double.parseDouble(f[3]);
                    place.city = f[4];
                    place.street = f[5];
                    place.poi = f[6];
                    data.places.put(f[1], place);
                    break;
                case "vehicle":
                    Vehicle vehicle = new Vehicle();
                    vehicle.id = Integer.parseInt(f[1]);
                    vehicle.plate = f[2];
                    vehicle.product = f[3];
                    vehicle.type = f[4];
                    vehicle.company = f[5];
                    vehicle.address = f[6];
                    vehicle.odo = Long.parseLong(f[7]);
                    vehicle.consumption = f[8];
                    vehicle.capacity1 = Integer.parseInt(f[9]);
                    vehicle.capacity2 = Integer.parseInt(f[10]);
                    vehicle.load = Integer.parseInt(f[11]);
                    vehicle.dealer = Integer.parseInt(f[12]);
                    vehicle.t1 = f[13];
                    vehicle.t2 = f[14];
                    data.vehicles.put(f[1], vehicle);
                    break;
                case "trip":
                    trip = new Trip();
                    trip.start = time(f[2], start);
                    trip.isPrivate = "1".equals(f[3]);
                    trip.driver = f[4];
                    data.vehicles.get(f[1]).trips.add(trip);
                    break;
                case "p":
                    Point point = new Point();
                    point.time = trip.start.plusMinutes(Long.parseLong(f[1]));
                    Place at = data.places.get(f[2].substring(1));
                    String[] latLon = f[2].split(",");
                    point.lat = f[2].startsWith("@") ? at.lat : Double.parseDouble(latLon[0]);
                    point.lon = f[2].startsWith("@") ? at.lon : Double.parseDouble(latLon[1]);
                    point.speed = Double.parseDouble(f[3]);
                    point.fuel = Double.parseDouble(f[4]);
                    trip.points.add(point);
                    break;
                case "message":
                    Message message = new Message();
                    message.id = Long.parseLong(f[1]);
                    message.carId = Integer.parseInt(f[2]);
                    message.state = f[3];
                    message.time = time(f[4], start);
                    message.content = f[5];
                    data.messages.add(message);
                    break;
                default:
                    throw new IOException("Unknown line in the tracking data: " + line);
            }
        }
        for (Vehicle vehicle : data.vehicles.values()) {
            data.computePoints(vehicle);
        }
        return data;
    }

    /** "D HH:MM" is a clock time D days from the start day, "now-M" is M minutes before start. */
    private static LocalDateTime time(String text, LocalDateTime start) {
        if (text.startsWith("now-")) {
            return start.minusMinutes(Long.parseLong(text.substring(4))).withNano(0);
        }
        String[] dayAndClock = text.trim().split("\\s+");
        String[] clock = dayAndClock[1].split(":");
        return start.toLocalDate().plusDays(Long.parseLong(dayAndClock[0]))
                .atTime(Integer.parseInt(clock[0]), Integer.parseInt(clock[1]));
    }

    /**
     * The odometer runs on from trip to trip. Each point gets its distance from the trip's start,
     * its heading (to the next point; a standing car keeps the last one), ignition (on until the
     * trip's stop), the zones that hold it, the lowest of their speed limits and the nearest place.
     */
    private void computePoints(Vehicle vehicle) {
        vehicle.trips.sort(Comparator.comparing(trip -> trip.start));
        long odo = vehicle.odo;
        for (Trip trip : vehicle.trips) {
            List<Point> points = trip.points;
            double dist = 0;
            for (int i = 0; i < points.size(); i++) {
                Point point = points.get(i);
                dist += i == 0 ? 0 : distance(points.get(i - 1).lat, points.get(i - 1).lon, point.lat, point.lon);
                point.dist = Math.round(dist);
                point.odo = odo + Math.round(dist);
                point.ign = i < points.size() - 1;
                Point from = point.ign ? point : points.get(i - 1);
                Point to = point.ign ? points.get(i + 1) : point;
                boolean standing = from.lat == to.lat && from.lon == to.lon;
                point.head = standing ? (i == 0 ? 0 : points.get(i - 1).head) : heading(from, to);
                point.limit = OPEN_ROAD_LIMIT;
                for (Zone zone : zones) {
                    if (distance(point.lat, point.lon, zone.lat, zone.lon) <= zone.radius) {
                        point.zones[zone.index - 1] = 1;
                        point.limit = Math.min(point.limit, zone.limit);
                    }
                }
                point.away = Double.MAX_VALUE;
                for (Place place : places.values()) {
                    double away = distance(point.lat, point.lon, place.lat, place.lon);
                    if (away < point.away) {
                        point.away = away;
                        point.place = place;
                    }
                }
            }
            odo += Math.round(dist);
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Compass bearing in whole degrees from a to b. */
    private static double heading(Point a, Point b) {
        double lat1 = Math.toRadians(a.lat);
        double lat2 = Math.toRadians(b.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
