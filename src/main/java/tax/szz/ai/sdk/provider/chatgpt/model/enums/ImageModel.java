/*
 * Lists image models; getValue gives the name string, and DALL_E_2 is the image request's default.
 */
package tax.szz.ai.sdk.provider.chatgpt.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

import tax.szz.ai.sdk.api.Model;

/**
 *  图像模型
 */
@Getter
@AllArgsConstructor
public enum ImageModel implements Model {
    DALL_E_2("dall-e-2"),
    DALL_E_3("dall-e-3"),

    ;

    private final String value;
}
