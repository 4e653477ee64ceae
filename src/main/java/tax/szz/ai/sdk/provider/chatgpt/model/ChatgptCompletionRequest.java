/*
 * The JSON body of a ChatGPT chat completion, which Convertor builds from a neutral
 * CompletionRequest.
 */
package tax.szz.ai.sdk.provider.chatgpt.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import tax.szz.ai.sdk.api.entity.chat.Message;
import tax.szz.ai.sdk.provider.chatgpt.model.enums.ChatModel;

/**
 * Chat completion request body; the builder default model is gpt-3.5-turbo.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ChatgptCompletionRequest {

    @Builder.Default
    private String model = ChatModel.GPT_3_5_TURBO.getValue();
    private List<Message> messages;
    /**
     * A primitive, so it is false unless set and never null.
     */
    private boolean stream;
}
