package tax.szz.ai.sdk.api;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@Data
@SuperBuilder
@NoArgsConstructor
public class BaseConfig {

	/**
	 * The API key sent as "Authorization: Bearer key".
	 */
	private String key;
}
