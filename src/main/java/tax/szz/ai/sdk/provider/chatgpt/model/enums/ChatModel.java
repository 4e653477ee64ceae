/*
 * Lists chat models, each carrying the model name string that getValue returns.
 */
package tax.szz.ai.sdk.provider.chatgpt.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

import tax.szz.ai.sdk.api.Model;

@Getter
@AllArgsConstructor
public enum ChatModel implements Model {
    GPT_3_5_TURBO("gpt-3.5-turbo"),

    ;

    private final String value;
}
