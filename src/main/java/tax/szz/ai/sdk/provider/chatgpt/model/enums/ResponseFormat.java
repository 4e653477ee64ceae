/*
 * Image result formats; getValue yields the url or b64_json string the format field takes.
 */
package tax.szz.ai.sdk.provider.chatgpt.model.enums;

import lombok.Getter;

public enum ResponseFormat {
    URL("url"),
    B64_JSON("b64_json");

    @Getter
    private final String value;

    ResponseFormat(String value) {
        this.value = value;
    }
}
