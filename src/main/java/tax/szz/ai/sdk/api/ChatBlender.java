package tax.szz.ai.sdk.api;

import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import tax.szz.ai.sdk.api.entity.chat.CompletionRequest;
import tax.szz.ai.sdk.api.entity.image.ImageRequest;

/**
 * What a supplier's blender offers: blocking and streamed chat completions and image generation,
 * against its configured host and key or the ones given.
 */
public interface ChatBlender {

	Response completions(CompletionRequest request);

	Response completions(String host, String key, CompletionRequest request);

	EventSource completions(CompletionRequest request, EventSourceListener listener);

	EventSource completions(String host, String key, CompletionRequest request, EventSourceListener listener);

	Response generateImage(ImageRequest request);

	Response generateImage(String host, String key, ImageRequest request);
}
