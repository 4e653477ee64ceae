package tax.szz.ai.sdk.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;

public abstract class AbstractChatBlender implements ChatBlender {

	/**
	 * A streamed reply may pause between events for a while, so reads wait longer than a blocking
	 * call would.
	 */
	protected EventSource.Factory createRequestFactory() {
		OkHttpClient client = new OkHttpClient.Builder()
			.readTimeout(5, TimeUnit.MINUTES)
			.build();
		return EventSources.createFactory(client);
	}
}
