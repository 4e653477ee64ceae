/*
 * One chat message as the API sends and takes it: a role name and its text.
 */
package tax.szz.ai.sdk.api.entity.chat;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Message {

    // Role 的 value
    private String role;
    private String content;
}
