/*
 * Quality levels whose getValue strings are the lowercase forms hd and standard.
 */
package tax.szz.ai.sdk.provider.chatgpt.model.enums;

import lombok.Getter;

public enum Quality {
    HD("hd"),
    Standard("standard");

    @Getter
    private final String value;

    Quality(String value) {
        this.value = value;
    }
}
