// Stand-in for the customer-service backend (HTTP and socket), on loopback, state in memory. FAQ
// titles and entries come from faq.json beside it. An agent side posts messages to a player.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ChatServer {
    private static final int MAX_MESSAGE_LENGTH = 500;

    private static class Session {
        final String id = UUID.randomUUID().toString();
        final String chatId = "chat-" + id;
        final List<JsonObject> messages = new CopyOnWriteArrayList<>();
        volatile long readSeq;
        volatile WebSocket socket;
        String head;
    }

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final String appKey;
    private final JsonObject faq;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Session> players = new ConcurrentHashMap<>();
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private final List<String> avatars = new CopyOnWriteArrayList<>();
    private final List<String> firebaseTokens = new CopyOnWriteArrayList<>();
    private volatile boolean socketsRefused;

    /** @param appKey the only app key whose logins are accepted */
    public ChatServer(String appKey) {
        this.appKey = appKey;
        faq = gson.fromJson(new InputStreamReader(ChatServer.class.getResourceAsStream("faq.json"), StandardCharsets.UTF_8), JsonObject.class);
    }

    public ChatServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return answer(request);
                } catch (RuntimeException e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        server.start(InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    /** The base URL, without a trailing slash. */
    public String url() {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** While set, the socket refuses every connection. */
    public void setSocketsRefused(boolean refused) {
        socketsRefused = refused;
    }

    public List<String> avatarUploads() {
        return avatars;
    }

    public List<String> firebaseTokens() {
        return firebaseTokens;
    }

    /** The agent side: a message to a player's chat, pushed at once when the chat's socket is open. */
    public void postAgentMessage(String playerId, String content) {
        Session session = players.computeIfAbsent(playerId, key -> newSession());
        JsonObject message = append(session, content, "agent");
        WebSocket socket = session.socket;
        if (socket != null && socket.send(message.toString())) {
            session.readSeq = message.get("seq").getAsLong();
        }
    }

    private Session newSession() {
        Session session = new Session();
        sessions.put(session.id, session);
        return session;
    }

    private JsonObject append(Session session, String content, String from) {
        synchronized (session) {
            JsonObject message = new JsonObject();
            message.addProperty("chat_id", session.chatId);
            message.addProperty("content", content);
            message.addProperty("from", from);
            message.addProperty("seq", session.messages.size() + 1);
            session.messages.add(message);
            return message;
        }
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/ping")) {
            return new MockResponse().setBody("ok");
        }
        if (path.equals("/chat/login")) {
            return login(gson.fromJson(request.getBody().readUtf8(), JsonObject.class));
        }
        String token = path.equals("/chat/ws") ? request.getRequestUrl().queryParameter("token") : request.getHeader("Token");
        Session session = token == null ? null : tokens.get(token);
        if (session == null) {
            return new MockResponse().setResponseCode(401);
        }
        switch (path) {
            case "/chat/ws":
                return socketsRefused ? new MockResponse().setResponseCode(403) : new MockResponse().withWebSocketUpgrade(socket(session));
            case "/chat/customer/login": {
                JsonObject data = new JsonObject();
                data.addProperty("chat_id", session.chatId);
                data.addProperty("session_id", session.id);
                data.addProperty("last_SEQ", session.messages.size());
                session.readSeq = session.messages.size();
                return ok(data);
            }
            case "/chat/unread": {
                int unread = 0;
                for (JsonObject message : session.messages) {
                    if ("agent".equals(message.get("from").getAsString()) && message.get("seq").getAsLong() > session.readSeq) {
                        unread++;
                    }
                }
                return ok(gson.toJsonTree(unread));
            }
            case "/chat/avatar": {
                session.head = gson.fromJson(request.getBody().readUtf8(), JsonObject.class).get("head").getAsString();
                avatars.add(session.head);
                return ok(gson.toJsonTree(url() + "/avatar/" + avatars.size() + ".png"));
            }
            case "/chat/entry/config":
                return ok(entries(request));
            case "/chat/faq/list": {
                String entryCode = request.getRequestUrl().queryParameter("entry_code");
                JsonArray titles = new JsonArray();
                for (JsonElement entry : entries(request)) {
                    if (entryCode == null || entryCode.equals(entry.getAsJsonObject().get("code").getAsString())) {
                        for (JsonElement title : entry.getAsJsonObject().getAsJsonArray("faqs")) {
                            JsonObject item = new JsonObject();
                            item.add("title", title);
                            titles.add(item);
                        }
                    }
                }
                return ok(titles);
            }
            case "/chat/firebase":
                firebaseTokens.add(gson.fromJson(request.getBody().readUtf8(), JsonObject.class).get("firebase_token").getAsString());
                return ok(null);
            case "/chat/message": {
                JsonObject body = gson.fromJson(request.getBody().readUtf8(), JsonObject.class);
                String content = body.get("content").getAsString();
                if (!session.chatId.equals(body.get("chat_id").getAsString()) || content.trim().isEmpty() || content.length() > MAX_MESSAGE_LENGTH) {
                    return error(1002, "message refused");
                }
                return ok(append(session, content, "user").get("seq"));
            }
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse login(JsonObject body) {
        if (!body.has("app_key") || !appKey.equals(body.get("app_key").getAsString())) {
            return new MockResponse().setResponseCode(401);
        }
        Session session;
        if ("guest".equals(body.get("type").getAsString())) {
            Session saved = body.has("session") ? sessions.get(body.get("session").getAsString()) : null;
            session = saved != null ? saved : newSession();
        } else {
            session = players.computeIfAbsent(body.get("playerId").getAsString(), key -> newSession());
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, session);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("session_id", session.id);
        data.addProperty("head", session.head);
        return ok(data);
    }

    /** The FAQ entries for the request's game and language. */
    private JsonArray entries(RecordedRequest request) {
        JsonObject game = faq.getAsJsonObject(request.getRequestUrl().queryParameter("game_id"));
        JsonArray entries = game == null ? null : game.getAsJsonArray(request.getRequestUrl().queryParameter("language"));
        return entries == null ? new JsonArray() : entries;
    }

    private WebSocketListener socket(Session session) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                session.socket = webSocket;
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
                session.socket = null;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                session.socket = null;
            }
        };
    }

    private MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.add("data", data);
        return new MockResponse().setBody(body.toString());
    }

    private MockResponse error(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return new MockResponse().setBody(body.toString());
    }
}
