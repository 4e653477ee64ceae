package tax.szz.ai.sdk.provider.chatgpt.listener;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.annotation.Nullable;

import okhttp3.Response;
import okhttp3.sse.EventSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyEmitter;

import tax.szz.ai.sdk.api.entity.chat.Message;

/**
 * Relays each delta's content to the client through the emitter and completes the emitter once the
 * stream reports a finish reason, closes or fails.
 */
public class DefaultChatgptEventSourceListener extends AbstractChatgptEventSourceListenerAdapter {

    private static final Logger log = LoggerFactory.getLogger(DefaultChatgptEventSourceListener.class);

    private final ResponseBodyEmitter emitter;

    @Override
    protected void onMessage(Message delta) {
        try {
            emitter.send(delta.getContent());
        } catch (IOException e) {
            // The client is gone: ends the upstream stream instead of sending later deltas.
            log.error("[AI-Chat] An error occurred while streaming a reply back message");
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void onComplete() {
        // Ends the client response after the finish signal.
        emitter.complete();
    }

    @Override
    public void onClosed(@Nullable EventSource eventSource) {
        emitter.complete();
    }

    @Override
    public void onFailure(@Nullable EventSource eventSource, @Nullable Throwable t, @Nullable Response response) {
        // An unsuccessful HTTP status comes without a throwable.
        emitter.completeWithError(null != t ? t : new IOException("[AI-Chat] Stream failed: " + response));
    }

    public DefaultChatgptEventSourceListener(ResponseBodyEmitter emitter) {
        this.emitter = emitter;
    }

}
