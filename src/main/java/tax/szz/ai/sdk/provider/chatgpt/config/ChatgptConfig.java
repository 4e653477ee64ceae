/*
 * Mutable, Lombok-generated settings for the ChatGPT supplier. It adds a host, a proxy flag and a
 * proxy URL to the inherited base settings. The builder defaults host to the public API and
 * proxying to off.
 */
package tax.szz.ai.sdk.provider.chatgpt.config;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

import tax.szz.ai.sdk.api.BaseConfig;
import tax.szz.ai.sdk.api.universal.SupplierConfig;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@SuperBuilder
@NoArgsConstructor
public class ChatgptConfig extends BaseConfig implements SupplierConfig {

	@Builder.Default
	private String host = "https://api.openai.com/";

	@Builder.Default
	private Boolean isProxy = Boolean.FALSE;

	/**
	 * Used as the base URL only when isProxy is true; like host, it needs a trailing slash.
	 */
	private String proxyUrl;
}
