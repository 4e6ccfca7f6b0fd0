// Stand-in server: the forums' XML-RPC endpoints and the app's JSON APIs, answered from state seeded by standin-data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ws.commons.serialize.XMLWriterImpl;
import org.apache.xmlrpc.common.TypeFactoryImpl;
import org.apache.xmlrpc.common.XmlRpcHttpRequestConfigImpl;
import org.apache.xmlrpc.parser.XmlRpcRequestParser;
import org.apache.xmlrpc.serializer.XmlRpcWriter;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.xml.parsers.SAXParserFactory;

/**
 * One small HTTP server on a free loopback port. A forum's endpoint is
 * {@code <base>/<forum path>/mobiquo/mobiquo.php}: XML-RPC posts, or {@code ?method=} with form fields
 * for the JSON plugin calls. Every other path is one of the app's JSON APIs, whatever the host, or
 * of the consent service ({@link ConsentApis}).
 */
public final class StandInServer {
    public final HttpServer http;
    public final String baseUrl;
    /** The app account, the forums and what the calls change. */
    public final JsonObject state;
    /** Forum session cookie to "forum id:user id". */
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, Function<Call, Object>> forumMethods = new HashMap<>();
    public final Map<String, Function<Call, JsonObject>> apis = new HashMap<>();

    /** One request as the handlers see it. */
    public static final class Call {
        public final Map<String, String> params = new HashMap<>();
        public Object[] args = new Object[0];
        /** The request body as text (JSON posts). */
        public String body = "";
        public JsonObject forum;
        public JsonObject user;
        public String setCookie;
        /** The file parts of a multipart post, by name. */
        public final Map<String, byte[]> files = new HashMap<>();

        public String arg(int i) {
            if (i >= args.length || args[i] == null) return "";
            return args[i] instanceof byte[] ? new String((byte[]) args[i], StandardCharsets.UTF_8) : String.valueOf(args[i]);
        }
    }

    /** Starts on a free port and points the app's HTTP client at it (standin.url). */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        System.setProperty(Redirect.PROPERTY, server.baseUrl);
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server: " + start().baseUrl);
    }

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = StandInServer.class.getResourceAsStream("standin-data.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement forum : state.getAsJsonArray("forums")) {
            JsonObject f = forum.getAsJsonObject();
            f.addProperty("url", baseUrl + "/" + f.get("path").getAsString());
        }
        ForumCalls.register(this);
        AppApis.register(this);
        MessageCalls.register(this);
        ConsentApis.register(this);
        ComposeCalls.register(this);
        AccountApis.register(this);
        SettingsCalls.register(this);
        PeopleCalls.register(this);
        AdCalls.register(this);
        SignUpCalls.register(this);
        FeedCalls.register(this);
        BlogCalls.register(this);
        ThreadCalls.register(this);
        ForumHomeCalls.register(this);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public JsonObject forumById(String id) {
        for (JsonElement f : state.getAsJsonArray("forums")) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) return f.getAsJsonObject();
        }
        return null;
    }

    public static JsonObject find(JsonObject owner, String list, String key, String value) {
        for (JsonElement e : owner.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        String type;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            Call call = new Call();
            call.body = new String(body, StandardCharsets.UTF_8);
            decode(exchange.getRequestURI().getRawQuery(), call.params);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                decode(new String(body, StandardCharsets.UTF_8), call.params);
            } else if (contentType.startsWith("multipart/form-data")) {
                // Text parts as fields; a file part gives its file name and size ("gil.jpg:1234").
                String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
                for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
                    int split = part.indexOf("\r\n\r\n");
                    java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                    if (split < 0 || !name.find()) continue;
                    String value = part.substring(split + 4, part.length() - 2);
                    if (name.group(3) != null) call.files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                    call.params.put(name.group(1), name.group(3) != null ? name.group(3) + ":" + value.length()
                            : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            String[] parts = path.split("/");
            JsonObject forum = parts.length > 1 ? find(state, "forums", "path", parts[1]) : null;
            synchronized (this) {
                if (forum != null && path.endsWith(".php")) {
                    call.forum = forum;
                    String session = cookie(exchange.getRequestHeaders().getFirst("Cookie"));
                    String owner = sessions.get(session);
                    if (owner != null && owner.startsWith(forum.get("id").getAsString() + ":")) {
                        call.user = find(forum, "users", "id", owner.substring(owner.indexOf(':') + 1));
                    }
                    if (call.params.containsKey("method")) {
                        reply = toJson(forumCall(call.params.get("method"), call)).toString().getBytes(StandardCharsets.UTF_8);
                        type = "application/json";
                    } else {
                        reply = xmlRpc(body, call);
                        type = "text/xml";
                    }
                    if (call.setCookie != null) {
                        exchange.getResponseHeaders().add("Set-Cookie", call.setCookie);
                    }
                } else {
                    Function<Call, JsonObject> api = apis.get(path);
                    reply = (api == null ? AppApis.reply(false, 404, "No such API: " + path, null) : api.apply(call))
                            .toString().getBytes(StandardCharsets.UTF_8);
                    type = "application/json";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Object forumCall(String method, Call call) {
        Function<Call, Object> handler = forumMethods.get(method);
        return handler == null ? ForumCalls.result(false, "Unknown method " + method) : handler.apply(call);
    }

    /** Reads the XML-RPC call, runs it and writes its answer, with Apache XML-RPC's codec. */
    private byte[] xmlRpc(byte[] body, Call call) throws Exception {
        XmlRpcHttpRequestConfigImpl config = new XmlRpcHttpRequestConfigImpl();
        TypeFactoryImpl types = new TypeFactoryImpl(null);
        XmlRpcRequestParser parser = new XmlRpcRequestParser(config, types);
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(parser);
        reader.parse(new InputSource(new ByteArrayInputStream(body)));
        List<?> params = parser.getParams();
        call.args = params == null ? new Object[0] : params.toArray();
        Object result = forumCall(parser.getMethodName(), call);
        StringWriter out = new StringWriter();
        XMLWriterImpl xml = new XMLWriterImpl();
        xml.setEncoding("UTF-8");
        xml.setDeclarating(true);
        xml.setWriter(out);
        new XmlRpcWriter(config, xml, types).write(config, result);
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A plugin call answers in JSON: byte[] become text, Object[] arrays. */
    public static JsonElement toJson(Object value) {
        if (value instanceof Map) {
            JsonObject json = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) json.add(String.valueOf(e.getKey()), toJson(e.getValue()));
            return json;
        }
        if (value instanceof Object[]) {
            JsonArray array = new JsonArray();
            for (Object o : (Object[]) value) array.add(toJson(o));
            return array;
        }
        if (value instanceof byte[]) return new JsonPrimitive(new String((byte[]) value, StandardCharsets.UTF_8));
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        return new JsonPrimitive(String.valueOf(value));
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("standin_session")) return kv[1];
        }
        return null;
    }

    private static void decode(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** A new forum session for the user, sent back as a cookie. */
    public void openSession(Call call, JsonObject user) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, call.forum.get("id").getAsString() + ":" + user.get("id").getAsString());
        call.setCookie = "standin_session=" + id + "; Path=/";
        call.user = user;
    }

    public static List<JsonObject> list(JsonObject owner, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = owner.getAsJsonArray(name);
        if (array != null) for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }
}
