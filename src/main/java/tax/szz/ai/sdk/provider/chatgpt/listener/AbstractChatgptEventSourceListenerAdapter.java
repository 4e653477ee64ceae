package tax.szz.ai.sdk.provider.chatgpt.listener;

import com.alibaba.fastjson2.JSON;

import java.util.List;

import javax.annotation.Nullable;

import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.apache.commons.lang3.StringUtils;

import tax.szz.ai.sdk.api.entity.Role;
import tax.szz.ai.sdk.api.entity.chat.Message;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatChoice;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptCompletionResponse;

/**
 * ChatGPT事件监听器适配器
 *
 */
public abstract class AbstractChatgptEventSourceListenerAdapter extends EventSourceListener {

    @Override
    public void onEvent(@Nullable EventSource eventSource, @Nullable String id, @Nullable String type, @Nullable String data) {
        // Each SSE event's data is parsed as one streamed completion chunk, which may hold several
        // choices; the closing "[DONE]" marker is no chunk, and the stream then closes.
        if ("[DONE]".equals(data)) {
            return ;
        }
        ChatgptCompletionResponse gptResponse = JSON.parseObject(data, ChatgptCompletionResponse.class);
        assert null != gptResponse;
        List<ChatChoice> choices = gptResponse.getChoices();
        // A chunk without choices produces no callback.
        if (null == choices || choices.isEmpty()) {
            return ;
        }
        for (ChatChoice choice : choices) {
            Message delta = choice.getDelta();
            if (Role.ASSISTANT.getValue().equals(delta.getRole())) {  //首条数据，DELTA 仅代表角色
                continue;
            }
            String finishReason = choice.getFinishReason();
            // Any finish reason ("stop", "length", ...) calls onComplete and ends the loop, so this
            // choice's delta and any later choices in the chunk never reach onMessage.
            if (StringUtils.isNoneBlank(finishReason)) {
                onComplete();
                break;
            }
            onMessage(delta);
        }
    }

    /**
     * 发生消息时的具体处理方法
     *
     * @param delta 消息内容
     */
    protected abstract void onMessage(Message delta);

    /**
     * Called once for each choice reached that carries a finish reason.
     */
    protected abstract void onComplete();

}
