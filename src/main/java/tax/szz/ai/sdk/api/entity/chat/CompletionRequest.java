package tax.szz.ai.sdk.api.entity.chat;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import tax.szz.ai.sdk.api.group.ChatgptGroup;

/**
 * A supplier-neutral chat request; a null model leaves the supplier's default.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class CompletionRequest {

    private String model;
    @NotEmpty(groups = ChatgptGroup.class)
    private List<Message> messages;
    private boolean stream;
}
