/*
 * Drives ChatgptBlender against a StandInApiServer on a free local port: blocking and streamed
 * chat, image generation as base64 and as URL, and requests the blender must refuse before
 * sending. One server and one blender serve all tests; refresh points the factory's blender at the
 * server's host with a test key. The server answers with the last message's text, so each question
 * is also the expected reply.
 */
package tax.szz.ai.sdk.provider.chatgpt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.sse.EventSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tax.szz.ai.sdk.api.entity.Role;
import tax.szz.ai.sdk.api.entity.chat.CompletionRequest;
import tax.szz.ai.sdk.api.entity.chat.Message;
import tax.szz.ai.sdk.api.entity.image.ImageRequest;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptConfig;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptFactory;
import tax.szz.ai.sdk.provider.chatgpt.listener.ConsoleChatgptEventSourceListener;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatChoice;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptCompletionResponse;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptImageResponse;
import tax.szz.ai.sdk.stub.StandInApiServer;

class ChatgptBlenderTest {

	private static StandInApiServer server;
	private static ChatgptBlender blender;

	@BeforeAll
	static void start() throws IOException {
		server = StandInApiServer.start(0);
		blender = ChatgptFactory.instance().refresh(ChatgptConfig.builder().host(server.host()).key("sk-test").build());
	}

	@AfterAll
	static void stop() {
		server.stop();
	}

	/**
	 * The user text is what the server sends back as the reply.
	 */
	static CompletionRequest chat(String question) {
		return CompletionRequest.builder().messages(Arrays.asList(
			new Message(Role.SYSTEM.getValue(), "Be brief."), new Message(Role.USER.getValue(), question))).build();
	}

	@Test
	void blockingChatReturnsTheReply() {
		ChatChoice choice = ((ChatgptCompletionResponse) blender.completions(chat("hello stand in"))).getChoices().get(0);
		assertEquals(new Message(Role.ASSISTANT.getValue(), "hello stand in"), choice.getMessage());
		assertEquals("stop", choice.getFinishReason());
	}

	@Test
	void blockingChatWithoutKeyGetsNull() {
		// StandInApiServer answers a missing key with 401, and the test expects null from the
		// blender, not an exception.
		assertNull(blender.completions(server.host(), null, chat("hello")));
	}

	@Test
	void streamedChatPrintsEachWordAndCompletesOnce() throws InterruptedException {
		AtomicInteger completions = new AtomicInteger();
		CountDownLatch ended = new CountDownLatch(1);
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// System.out is swapped to capture what the console listener prints; the finally block
		// restores it even when the wait fails.
		System.setOut(new PrintStream(printed, true));
		try {
			blender.completions(chat("one two three"), new ConsoleChatgptEventSourceListener() {
				@Override
				protected void onComplete() {
					completions.incrementAndGet();
				}

				@Override
				public void onClosed(EventSource eventSource) {
					// Counting down in onClosed, after the stream has ended, lets the assertions
					// below see every printed line.
					ended.countDown();
				}
			});
			assertTrue(ended.await(10, TimeUnit.SECONDS));
		} finally {
			System.setOut(console);
		}
		// The server sends each word after the first with a leading space and the listener prints
		// each piece on its own line, so "one two three" gives these three lines; split drops the
		// empty string after the last line break.
		assertEquals(Arrays.asList("one", " two", " three"), Arrays.asList(printed.toString().split("\\R")));
		// onComplete must run once, though the stream ends with both a finish chunk and [DONE].
		assertEquals(1, completions.get());
	}

	@Test
	void generateImageGivesPngsOfTheAskedSize() throws IOException {
		ImageRequest request = ImageRequest.builder().prompt("a cat").n(2).size("256x256").format("b64_json").build();
		List<ChatgptImageResponse.Image> images = ((ChatgptImageResponse) blender.generateImage(request)).getData();
		assertEquals(2, images.size());
		for (ChatgptImageResponse.Image image : images) {
			BufferedImage png = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.getB64Json())));
			assertEquals(256, png.getWidth());
			assertEquals(256, png.getHeight());
		}

		// With no size or format the request takes the 1024x1024 and URL defaults, and the image
		// is read back from the URL the server gave.
		request = ImageRequest.builder().prompt("a dog").build();
		String url = ((ChatgptImageResponse) blender.generateImage(request)).getData().get(0).getUrl();
		assertEquals(1024, ImageIO.read(new URL(url)).getWidth());
	}

	@Test
	void invalidOrStreamingRequestsSendNothing() {
		// The server's request count must not move: each call below must be refused and return
		// null before anything is sent (no messages, an empty list, stream set on a blocking call,
		// a blank prompt).
		int before = server.requests();
		assertNull(blender.completions(new CompletionRequest()));
		assertNull(blender.completions(CompletionRequest.builder().messages(Collections.emptyList()).build(),
			new ConsoleChatgptEventSourceListener()));
		assertNull(blender.completions(CompletionRequest.builder().messages(chat("hi").getMessages()).stream(true).build()));
		assertNull(blender.generateImage(ImageRequest.builder().prompt(" ").build()));
		assertEquals(before, server.requests());
	}
}
