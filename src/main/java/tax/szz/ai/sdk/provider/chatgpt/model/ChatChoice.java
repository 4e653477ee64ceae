package tax.szz.ai.sdk.provider.chatgpt.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

import tax.szz.ai.sdk.api.entity.chat.Message;

/**
 * message holds a blocking reply, delta one streamed piece of it.
 */
@Data
public class ChatChoice {

    private Integer index;
    private Message message;
    private Message delta;
    @JsonProperty("finish_reason")
    private String finishReason;
}
