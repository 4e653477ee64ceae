/*
 * Runs one local HttpServer for the chat, image and image-download paths and counts each chat and
 * image call; unlike the OpenAI API, no model is ever run, and URL-form images are kept in its
 * memory and served from its own /images/ path.
 */
package tax.szz.ai.sdk.stub;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ChatGPT-style API server, which cannot be reached from here. It listens on
 * 127.0.0.1 at the port given (0 picks a free one) and answers chat completions, blocking or
 * streamed, with the last message's content (cut at MAX_WORDS words with finish reason "length"),
 * and image generations with blank PNGs of the asked size.
 */
public class StandInApiServer {

	private interface Endpoint {
		void answer(HttpExchange exchange, JSONObject body) throws IOException;
	}

	private static final int MAX_WORDS = 10;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final AtomicInteger requests = new AtomicInteger();
	private final HttpServer server;

	private StandInApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/v1/chat/completions", exchange -> handle(exchange, this::chat));
		server.createContext("/v1/images/generations", exchange -> handle(exchange, this::image));
		server.createContext("/images/", exchange -> {
			byte[] png = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
			if (png != null) {
				exchange.getResponseBody().write(png);
			}
			exchange.close();
		});
		server.setExecutor(executor);
		server.start();
	}

	public static StandInApiServer start(int port) throws IOException {
		return new StandInApiServer(port);
	}

	public static void main(String[] args) throws IOException {
		System.out.println("Stand-in API server listening at " + start(Integer.parseInt(args[0])).host());
	}

	/**
	 * The address for ChatgptConfig.host, ending with "/" as the blender needs.
	 */
	public String host() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * How many chat and image calls have reached the server.
	 */
	public int requests() {
		return requests.get();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange exchange, Endpoint endpoint) throws IOException {
		try {
			requests.incrementAndGet();
			String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
			// A blender without a key sends "Bearer null".
			String key = auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
			// Any other key is accepted, whereas the OpenAI API answers 401 to a key it does not
			// recognize.
			if (key.isEmpty() || "null".equals(key)) {
				send(exchange, 401, error("no valid API key given"));
			} else {
				JSONObject body = JSON.parseObject(exchange.getRequestBody(), StandardCharsets.UTF_8);
				endpoint.answer(exchange, body == null ? new JSONObject() : body);
			}
		} finally {
			exchange.close();
		}
	}

	private void chat(HttpExchange exchange, JSONObject body) throws IOException {
		JSONArray messages = body.getJSONArray("messages");
		if (messages == null || messages.isEmpty()) {
			send(exchange, 400, error("messages must not be empty"));
			return;
		}
		String[] words = String.valueOf(messages.getJSONObject(messages.size() - 1).getString("content")).split(" ");
		String finish = words.length > MAX_WORDS ? "length" : "stop";
		words = Arrays.copyOf(words, Math.min(words.length, MAX_WORDS));
		String id = "chatcmpl-" + UUID.randomUUID();
		if (!body.getBooleanValue("stream")) {
			JSONObject message = new JSONObject().fluentPut("role", "assistant").fluentPut("content", String.join(" ", words));
			send(exchange, 200, completion(id, "chat.completion", body, "message", message, finish));
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		String chunk = "chat.completion.chunk";
		event(out, completion(id, chunk, body, "delta", new JSONObject().fluentPut("role", "assistant"), null));
		for (int i = 0; i < words.length; i++) {
			JSONObject delta = new JSONObject().fluentPut("content", i == 0 ? words[i] : " " + words[i]);
			event(out, completion(id, chunk, body, "delta", delta, null));
		}
		event(out, completion(id, chunk, body, "delta", new JSONObject(), finish));
		event(out, "[DONE]");
	}

	private void image(HttpExchange exchange, JSONObject body) throws IOException {
		String prompt = body.getString("prompt");
		String size = body.containsKey("size") ? body.getString("size") : "1024x1024";
		// Any size up to 9999x9999 passes here, whereas the OpenAI API takes only the sizes its
		// image models list.
		if (prompt == null || prompt.trim().isEmpty() || !size.matches("[1-9][0-9]{0,3}x[1-9][0-9]{0,3}")) {
			send(exchange, 400, error("prompt must not be blank and size must be WIDTHxHEIGHT"));
			return;
		}
		String[] sides = size.split("x");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(Integer.parseInt(sides[0]), Integer.parseInt(sides[1]), BufferedImage.TYPE_INT_RGB), "png", out);
		byte[] png = out.toByteArray();
		boolean base64 = "b64_json".equals(body.getString("response_format"));
		JSONArray data = new JSONArray();
		// n is not capped here, whereas the OpenAI API rejects counts above its model's limit.
		for (int i = 0; i < body.getIntValue("n", 1); i++) {
			if (base64) {
				data.add(new JSONObject().fluentPut("b64_json", Base64.getEncoder().encodeToString(png)));
			} else {
				String name = UUID.randomUUID() + ".png";
				images.put(name, png);
				data.add(new JSONObject().fluentPut("url", host() + "images/" + name));
			}
		}
		send(exchange, 200, new JSONObject().fluentPut("created", System.currentTimeMillis() / 1000).fluentPut("data", data).toJSONString());
	}

	private static String completion(String id, String object, JSONObject request, String field, JSONObject message, String finishReason) {
		JSONObject choice = new JSONObject().fluentPut("index", 0).fluentPut(field, message).fluentPut("finish_reason", finishReason);
		// The model is echoed from the request, while the OpenAI API reports the model that served
		// it.
		return new JSONObject().fluentPut("id", id).fluentPut("object", object).fluentPut("created", System.currentTimeMillis() / 1000)
			.fluentPut("model", request.getString("model")).fluentPut("choices", new JSONArray().fluentAdd(choice)).toJSONString();
	}

	private static void event(OutputStream out, String data) throws IOException {
		out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private static String error(String message) {
		return new JSONObject().fluentPut("error", new JSONObject().fluentPut("message", message)).toJSONString();
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}
}
