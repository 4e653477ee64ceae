package tax.szz.ai.sdk.provider.chatgpt.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

import tax.szz.ai.sdk.api.Response;

/**
 * Generated images; each holds a url or, for response_format b64_json, the base64 of the image.
 */
@Data
public class ChatgptImageResponse implements Response {

    private Long created;
    private List<Image> data;

    @Data
    public static class Image {
        private String url;
        @JsonProperty("b64_json")
        private String b64Json;
    }
}
