/*
 * Image sizes as width-by-height strings from getValue; size_1024 is the image request default.
 */
package tax.szz.ai.sdk.provider.chatgpt.model.enums;

import lombok.Getter;

public enum ImageSize {
    size_256("256x256"),
    size_512("512x512"),
    size_1024("1024x1024");

    @Getter
    private final String value;

    ImageSize(String value) {
        this.value = value;
    }
}
