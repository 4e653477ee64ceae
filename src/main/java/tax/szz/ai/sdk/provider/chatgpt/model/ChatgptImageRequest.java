/*
 * Holds the body of an image generation request; Jackson leaves null fields out, so an unset
 * format or style is not sent.
 */
package tax.szz.ai.sdk.provider.chatgpt.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tax.szz.ai.sdk.provider.chatgpt.model.enums.ImageModel;
import tax.szz.ai.sdk.provider.chatgpt.model.enums.ImageSize;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChatgptImageRequest {

    private static final Logger log = LoggerFactory.getLogger(ChatgptImageRequest.class);

    /**
     * Builder calls that skip model, n or size get these defaults: the dall-e-2 model, one image
     * and 1024x1024.
     */
    @Builder.Default
    private String model = ImageModel.DALL_E_2.getValue();
    private String prompt;
    @Builder.Default
    private Integer n = 1;
    @Builder.Default
    private String size = ImageSize.size_1024.getValue();

    // 返回结果的格式，可选url或者b64_json
    @JsonProperty("response_format")
    private String format;
    // 可选 vivid 或者 natural
    private String style;
}
