/*
 * Contract for a provider factory that builds a chat blender from a supplier config, and holds and
 * replaces the config it hands out.
 */
package tax.szz.ai.sdk.provider;

import tax.szz.ai.sdk.api.ChatBlender;
import tax.szz.ai.sdk.api.universal.SupplierConfig;

public interface BaseProviderFactory<Blender extends ChatBlender, Config extends SupplierConfig> {

	Blender createBlender(Config config);

	Blender refresh(Config config);

	Config acquireConfig();

	void setConfig(Config config);
}
