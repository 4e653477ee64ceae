package tax.szz.ai.sdk.provider.chatgpt.model;

import java.util.List;

import lombok.Data;

import tax.szz.ai.sdk.api.Response;

/**
 * A blocking chat completion, or one chunk of a streamed one.
 */
@Data
public class ChatgptCompletionResponse implements Response {

    private String id;
    private String object;
    private Long created;
    private String model;
    private List<ChatChoice> choices;
}
