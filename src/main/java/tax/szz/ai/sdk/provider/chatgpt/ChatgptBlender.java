/*
 * Sends ChatGPT chat-completion and image-generation calls over HTTP. Each operation has a short
 * form that uses the host fixed at construction and the config's key, and delegates to a form
 * taking explicit host and key. Requests are validated against the ChatgptGroup rules, copied into
 * ChatGPT models by Convertor and serialized to JSON. Blocking calls go through Forest and return
 * the parsed response or null. Streaming chat goes through an OkHttp server-sent-events factory
 * and returns its EventSource.
 */
package tax.szz.ai.sdk.provider.chatgpt;

import cn.hutool.http.ContentType;
import cn.hutool.http.Header;

import com.alibaba.fastjson2.JSON;
import com.dtflys.forest.Forest;
import com.dtflys.forest.http.ForestRequest;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tax.szz.ai.sdk.api.AbstractChatBlender;
import tax.szz.ai.sdk.api.Response;
import tax.szz.ai.sdk.api.ValidProvider;
import tax.szz.ai.sdk.api.entity.chat.CompletionRequest;
import tax.szz.ai.sdk.api.entity.image.ImageRequest;
import tax.szz.ai.sdk.api.group.ChatgptGroup;
import tax.szz.ai.sdk.provider.Convertor;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptConfig;
import tax.szz.ai.sdk.provider.chatgpt.config.Const;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptCompletionRequest;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptCompletionResponse;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptImageRequest;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptImageResponse;

public class ChatgptBlender extends AbstractChatBlender {

	private static final Logger log = LoggerFactory.getLogger(ChatgptBlender.class);

	private final ChatgptConfig config;

	/**
	 * Built once in the constructor through the inherited createRequestFactory and reused for
	 * every streaming call.
	 */
	private final EventSource.Factory factory;

	public final String Api_Host;

	public ChatgptBlender(ChatgptConfig config) {
		this.config = config;
		this.factory = createRequestFactory();
		// proxyUrl replaces host when isProxy is true. The choice is fixed for this blender's
		// lifetime, so later edits to the config need a new blender, as ChatgptFactory.refresh
		// builds.
		this.Api_Host = config.getIsProxy() ? config.getProxyUrl() : config.getHost();
	}

	@Override
	public Response completions(CompletionRequest request) {
		return completions(Api_Host, this.config.getKey(), request);
	}

	@Override
	public Response completions(String host, String key, CompletionRequest request) {
		// A failed validation is not reported; the method simply falls through and returns null.
		boolean isValid = ValidProvider.validate(request, ChatgptGroup.class);
		// The success callback is a lambda and cannot assign a local variable, so the parsed
		// response is stored in this holder.
		AtomicReference<ChatgptCompletionResponse> gptResponse = new AtomicReference<>();
		if (isValid) {
			// A request flagged for streaming makes no HTTP call here and yields null; streaming
			// is handled by the listener overload.
			if (!request.isStream()) {
				ChatgptCompletionRequest chatgptCompletionRequest = Convertor.toGptRequestWithChat(request);
				ForestRequest<?> forestRequest = Forest
					.post(Const.Chatgpt_Completion_Uri)
					.basePath(host)
					.contentTypeJson()
					.addHeader(Header.AUTHORIZATION.getValue(), "Bearer " + key)
					.addHeader(Header.USER_AGENT.getValue(), "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)")
					.onSuccess((data, req, res) -> gptResponse.set(JSON.parseObject(res.getContent(), ChatgptCompletionResponse.class)))
					.onError((error, req, res) -> log.error("[AI-Chat] error sending chatgpt request, occur {}", error.getMessage()))
					.addBody(JSON.toJSONString(chatgptCompletionRequest));

				// onError only logs HTTP errors, and exceptions from execute are logged and
				// swallowed here, so callers see failure only as a null result.
				try {
					forestRequest.execute();
				} catch (Exception ex) {
					log.error("[AI-Chat] error sending chatgpt request, occur {}", ex.getMessage());
				}
			}
		}
		// Non-null only when the success callback ran. Invalid input, stream requests, HTTP errors
		// and exceptions all return null.
		return gptResponse.get();
	}

	@Override
	public EventSource completions(CompletionRequest request, EventSourceListener listener) {
		return completions(Api_Host, this.config.getKey(), request, listener);
	}

	@Override
	public EventSource completions(String host, String key, CompletionRequest completionRequest, EventSourceListener listener) {
		boolean isValid = ValidProvider.validate(completionRequest, ChatgptGroup.class);
		// Stream is forced on before conversion so the serialized body asks for an event stream.
		// This changes the caller's request object, even when validation has already failed.
		completionRequest.setStream(Boolean.TRUE);
		if (isValid) {
			ChatgptCompletionRequest chatgptCompletionRequest = Convertor.toGptRequestWithChat(completionRequest);
			// The URL is plain concatenation and the URI has no leading slash, so host must end
			// with a slash, as the default host in ChatgptConfig does.
			Request httpRequest = new Request.Builder()
				.header(Header.AUTHORIZATION.getValue(), "Bearer " + key)
				.url(host.concat(Const.Chatgpt_Completion_Uri))
				.post(RequestBody.create(MediaType.parse(ContentType.JSON.getValue()), JSON.toJSONString(chatgptCompletionRequest)))
				.build();
			// Events from the response are delivered to listener. The result is null when
			// validation fails.
			return factory.newEventSource(httpRequest, listener);
		}
		return null;
	}

	@Override
	public Response generateImage(ImageRequest request) {
		return generateImage(Api_Host, this.config.getKey(), request);
	}

	@Override
	public Response generateImage(String host, String key, ImageRequest request) {
		boolean isValid = ValidProvider.validate(request, ChatgptGroup.class);
		AtomicReference<ChatgptImageResponse> gptResponse = new AtomicReference<>();
		if (isValid) {
			ChatgptImageRequest chatgptImageRequest = Convertor.toGptRequestWithImage(request);
			// Follows the same path as the blocking chat call, without a stream check. The result
			// is null on invalid input, HTTP error or exception.
			ForestRequest<?> forestRequest = Forest
				.post(Const.Chatgpt_Image_Uri)
				.basePath(host)
				.contentTypeJson()
				.addHeader(Header.AUTHORIZATION.getValue(), "Bearer " + key)
				.addHeader(Header.USER_AGENT.getValue(), "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)")
				.onSuccess((data, req, res) -> gptResponse.set(JSON.parseObject(res.getContent(), ChatgptImageResponse.class)))
				.onError((error, req, res) -> log.error("[AI-Chat] error sending chatgpt request, occur {}", error.getMessage()))
				.addBody(JSON.toJSONString(chatgptImageRequest));

			try {
				forestRequest.execute();
			} catch (Exception ex) {
				log.error("[AI-Chat] error sending chatgpt request, occur {}", ex.getMessage());
			}
		}
		return gptResponse.get();
	}

	public String getApi_Host() {
		return Api_Host;
	}
}
