/*
 * Image styles whose getValue strings, vivid and natural, fit the style field.
 */
package tax.szz.ai.sdk.provider.chatgpt.model.enums;

import lombok.Getter;

public enum Style {
    Vivid("vivid"),
    Nature("natural");

    @Getter
    private final String value;

    Style(String value) {
        this.value = value;
    }
}
