package tax.szz.ai.sdk.provider.chatgpt.listener;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyEmitter;

import tax.szz.ai.sdk.api.entity.chat.Message;

/**
 * Relays each delta's content to the client through the emitter and completes the emitter once the
 * stream reports "stop".
 */
public class DefaultChatgptEventSourceListener extends AbstractChatgptEventSourceListenerAdapter {

    private static final Logger log = LoggerFactory.getLogger(DefaultChatgptEventSourceListener.class);

    private final ResponseBodyEmitter emitter;

    @Override
    protected void onMessage(Message delta) {
        try {
            emitter.send(delta.getContent());
        } catch (IOException e) {
            // The failure is only logged, so later deltas are still sent.
            log.error("[AI-Chat] An error occurred while streaming a reply back message");
        }
    }

    @Override
    protected void onComplete() {
        // Ends the client response after the stop signal.
        emitter.complete();
    }

    public DefaultChatgptEventSourceListener(ResponseBodyEmitter emitter) {
        this.emitter = emitter;
    }

}
