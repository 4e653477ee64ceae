package tax.szz.ai.sdk.api.entity.image;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import tax.szz.ai.sdk.api.group.ChatgptGroup;

/**
 * A supplier-neutral image request. Unset (null) fields keep the supplier request's defaults;
 * format and style take the values of ResponseFormat and Style.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ImageRequest {

    private String model;
    @NotBlank(groups = ChatgptGroup.class)
    private String prompt;
    private Integer n;
    private String size;
    private String format;
    private String style;
}
