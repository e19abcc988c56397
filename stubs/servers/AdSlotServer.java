// Stand-in for the ad platform's slot configuration server, on loopback. The slots of each game
// come from ad_slots.json beside it; an unknown game gets an error code.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AdSlotServer {
    public static final int SUCCESS = 20000;
    public static final int UNKNOWN_GAME = 1000;

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final JsonObject slots;

    public AdSlotServer() {
        slots = gson.fromJson(new InputStreamReader(AdSlotServer.class.getResourceAsStream("ad_slots.json"), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** @param port 0 for any free port */
    public AdSlotServer start(int port) throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getRequestUrl().encodedPath().equals("/operation-api/ad/init")) {
                    return new MockResponse().setResponseCode(404);
                }
                String gameId = gson.fromJson(request.getBody().readUtf8(), JsonObject.class).get("game_id").getAsString();
                JsonElement gameSlots = slots.get(gameId);
                JsonObject body = new JsonObject();
                if (gameSlots == null) {
                    body.addProperty("code", UNKNOWN_GAME);
                    body.addProperty("msg", "unknown game " + gameId);
                } else {
                    JsonObject data = new JsonObject();
                    data.add("slots", gameSlots);
                    body.addProperty("code", SUCCESS);
                    body.add("data", data);
                }
                return new MockResponse().setBody(body.toString());
            }
        });
        server.start(InetAddress.getLoopbackAddress(), port);
        return this;
    }

    /** The base URL, with a trailing slash as the ad SDK's servers have. */
    public String url() {
        return "http://" + server.getHostName() + ":" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }
}
