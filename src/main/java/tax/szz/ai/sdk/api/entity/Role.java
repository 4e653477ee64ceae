package tax.szz.ai.sdk.api.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Who speaks a message; value is the name the API takes.
 */
@Getter
@AllArgsConstructor
public enum Role {
    SYSTEM("system"),
    USER("user"),
    ASSISTANT("assistant"),

    ;

    private final String value;
}
