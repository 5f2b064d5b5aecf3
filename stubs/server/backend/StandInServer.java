package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's REST back end, which can't be had here: the JDK's HTTP server on the
 * port of RetrofitClient's base URL, with Gson. Clients, sublines, articles, prices per client and
 * offers come from stubs/server/data.json; orders are kept in memory. Success is status "true",
 * failure status "false" with a mensaje.
 */
public class StandInServer {

    public static final int PORT = 8080;

    private static HttpServer server;
    private static JsonObject data;
    private static JsonArray pedidos;
    private static JsonArray detallesPedidos;

    /** Starts the server once, and (re)loads its data with no orders. */
    public static synchronized void start() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        pedidos = new JsonArray();
        detallesPedidos = new JsonArray();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
    }

    /** The loaded data, for a test that changes what the back end answers until the next start. */
    public static JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in back end on http://localhost:" + PORT + "/ (Ctrl+C stops it)");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        String[] path = exchange.getRequestURI().getPath().split("/");
        String route = exchange.getRequestMethod() + " " + (path.length > 1 ? path[1] : "");
        try {
            switch (route) {
                case "POST login": answer = login(body(exchange)); break;
                case "GET articulos": answer = articles(path[2]); break;
                case "POST guarda_pedido": answer = saveOrder(body(exchange)); break;
                case "GET pedidos_cliente": answer = orders(path[2]); break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
            }
        } catch (RuntimeException e) {
            answer = refusal("Solicitud no válida: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized JsonObject login(JsonObject request) {
        JsonObject client = client(request.get("cliente").getAsString());
        if (client == null || !client.get("contrasena").getAsString().equals(request.get("contrasena").getAsString())) {
            return refusal("Número de cliente o contraseña incorrectos.");
        }
        JsonObject answer = success();
        answer.add("cliente", client.get("cliente"));
        return answer;
    }

    private static synchronized JsonObject articles(String cliente) {
        if (client(cliente) == null) {
            return refusal("El cliente " + cliente + " no existe.");
        }
        JsonObject answer = success();
        answer.add("sublineas", data.get("sublineas"));
        answer.add("articulos", data.get("articulos"));
        answer.add("precios", data.getAsJsonObject("precios").get(cliente));
        answer.add("ofertas", data.get("ofertas"));
        return answer;
    }

    /**
     * "detalles" holds one record per cart line, each ended by "Ç", with the fields clave_articulo,
     * cantidad, cantidad_piezas, cantidad_venta, precio, factor, presentacion and 0 split on "|".
     * Each line is priced from the client's price row, not from the precio sent: its importe is
     * cantidad * that price plus IEPS and IVA at the row's rates; importe_impuesto is the IVA.
     */
    private static synchronized JsonObject saveOrder(JsonObject request) {
        String cliente = request.get("cliente").getAsString();
        if (client(cliente) == null) {
            return refusal("El cliente " + cliente + " no existe.");
        }
        int number = pedidos.size() + 1;
        JsonArray lines = new JsonArray();
        double total = 0;
        for (String record : request.get("detalles").getAsString().split("Ç")) {
            if (record.isEmpty()) {
                continue;
            }
            String[] field = record.split("\\|");
            JsonObject article = find(data.getAsJsonArray("articulos"), "clave_articulo", field[0]);
            if (article == null) {
                return refusal("El artículo " + field[0] + " no existe.");
            }
            JsonObject price = find(data.getAsJsonObject("precios").getAsJsonArray(cliente), "clave_articulo", field[0]);
            if (price == null) {
                return refusal("El artículo " + field[0] + " no tiene precio para el cliente " + cliente + ".");
            }
            double amount = Double.parseDouble(field[1]);
            double agreed = price.get("precio").getAsDouble();
            double base = amount * agreed;
            double iva = price.get("tiene_IVA").getAsBoolean() ? base * price.get("tasa_IVA").getAsDouble() : 0;
            double ieps = base * price.get("tasa_IEPS").getAsDouble();
            JsonObject line = new JsonObject();
            line.addProperty("pedido", number);
            line.add("clave_articulo", article.get("clave_articulo"));
            line.add("articulo", article.get("articulo"));
            line.add("nombre_articulo", article.get("nombre_articulo"));
            line.addProperty("cantidad", amount);
            line.addProperty("cantidad_piezas", Double.parseDouble(field[2]));
            line.addProperty("cantidad_venta", Double.parseDouble(field[3]));
            line.addProperty("precio_pactado", agreed);
            line.addProperty("presentacion", "null".equals(field[6]) ? null : field[6]);
            line.addProperty("importe_impuesto", iva);
            line.addProperty("impuesto_IEPS", ieps);
            line.addProperty("importe", base + ieps + iva);
            lines.add(line);
            total += base + ieps + iva;
        }
        if (lines.size() == 0) {
            return refusal("El pedido no tiene detalles.");
        }
        JsonObject order = new JsonObject();
        order.addProperty("pedido", number);
        order.addProperty("cliente", Integer.parseInt(cliente));
        order.addProperty("importe_pedido", Math.round(total * 100) / 100.0);
        order.addProperty("fecha_pedido", request.get("fecha_pedido").getAsString());
        order.addProperty("estado_actual", "Recibido");
        order.add("comentarios", request.get("comentarios"));
        pedidos.add(order);
        detallesPedidos.addAll(lines);
        JsonObject answer = success();
        answer.addProperty("mensaje", "Pedido " + number + " guardado.");
        return answer;
    }

    private static synchronized JsonObject orders(String cliente) {
        JsonArray orders = new JsonArray();
        JsonArray lines = new JsonArray();
        for (JsonElement order : pedidos) {
            if (order.getAsJsonObject().get("cliente").getAsString().equals(cliente)) {
                orders.add(order);
                for (JsonElement line : detallesPedidos) {
                    if (line.getAsJsonObject().get("pedido").equals(order.getAsJsonObject().get("pedido"))) {
                        lines.add(line);
                    }
                }
            }
        }
        JsonObject answer = success();
        answer.add("pedidos", orders);
        answer.add("detalles_pedidos", lines);
        return answer;
    }

    private static JsonObject client(String cliente) {
        return find(data.getAsJsonArray("clientes"), "cliente", cliente);
    }

    /** The first row whose field reads the value, or null. */
    private static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        return answer;
    }

    private static JsonObject refusal(String mensaje) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "false");
        answer.addProperty("mensaje", mensaje);
        return answer;
    }
}
