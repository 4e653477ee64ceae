/*
 * Checks that DefaultChatgptEventSourceListener copies a streamed reply into a Spring
 * ResponseBodyEmitter and completes it. The controller starts the stream and returns the emitter
 * at once; MockMvc sees async processing start, waits for the emitter to finish, then dispatches
 * again to read the body. StandInApiServer echoes the question, so the expected body is the
 * question itself, cut to its first ten words when longer.
 */
package tax.szz.ai.sdk.provider.chatgpt.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.asyncDispatch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Collections;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.stereotype.Controller;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyEmitter;

import tax.szz.ai.sdk.api.entity.Role;
import tax.szz.ai.sdk.api.entity.chat.CompletionRequest;
import tax.szz.ai.sdk.api.entity.chat.Message;
import tax.szz.ai.sdk.provider.chatgpt.ChatgptBlender;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptConfig;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptFactory;
import tax.szz.ai.sdk.stub.StandInApiServer;

class DefaultChatgptEventSourceListenerTest {

	/**
	 * Set up standalone, so the test needs no application context.
	 */
	@Controller
	static class ChatController {

		private final ChatgptBlender blender;

		ChatController(ChatgptBlender blender) {
			this.blender = blender;
		}

		@GetMapping("/chat")
		public ResponseBodyEmitter chat(@RequestParam String question) {
			ResponseBodyEmitter emitter = new ResponseBodyEmitter();
			CompletionRequest request = CompletionRequest.builder()
				.messages(Collections.singletonList(new Message(Role.USER.getValue(), question))).build();
			// The EventSource is not kept: the listener writes each piece to the emitter from the
			// stream's thread and ends the response itself.
			blender.completions(request, new DefaultChatgptEventSourceListener(emitter));
			return emitter;
		}
	}

	@ParameterizedTest // finish reason "stop", then "length" past the stand-in's 10 words
	@CsvSource({"relay these words,relay these words", "a b c d e f g h i j k l,a b c d e f g h i j"})
	void relaysTheStreamedReplyToTheClientAndCompletes(String question, String reply) throws Exception {
		// Each run starts its own server and refreshes the shared factory, replacing the blender
		// other tests may have set.
		StandInApiServer server = StandInApiServer.start(0);
		try {
			ChatgptBlender blender = ChatgptFactory.instance()
				.refresh(ChatgptConfig.builder().host(server.host()).key("sk-test").build());
			MockMvc mvc = MockMvcBuilders.standaloneSetup(new ChatController(blender)).build();

			MvcResult result = mvc.perform(get("/chat").param("question", question))
				.andExpect(request().asyncStarted())
				.andReturn();
			// Waits up to 10 seconds for the emitter to complete and throws if it does not.
			result.getAsyncResult(10_000);
			String body = mvc.perform(asyncDispatch(result)).andExpect(status().isOk()).andReturn()
				.getResponse().getContentAsString();
			// Equality means the pieces are joined exactly as sent, with nothing added between
			// them.
			assertEquals(reply, body);
		} finally {
			server.stop();
		}
	}
}
