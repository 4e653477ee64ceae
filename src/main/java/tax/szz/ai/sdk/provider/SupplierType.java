/*
 * Enumerates the supported suppliers, pairing a display name with the singleton factory that
 * builds that supplier's blender. The one constant pairs the name ChatGPT with ChatgptFactory's
 * shared instance.
 */
package tax.szz.ai.sdk.provider;

import tax.szz.ai.sdk.api.ChatBlender;
import tax.szz.ai.sdk.api.universal.SupplierConfig;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptFactory;

public enum SupplierType {
	CHATGPT("ChatGPT", ChatgptFactory.instance());

	private final String name;
	private final BaseProviderFactory<? extends ChatBlender, ? extends SupplierConfig> providerFactory;

	SupplierType(String name, BaseProviderFactory<? extends ChatBlender, ? extends SupplierConfig> providerFactory) {
		this.name = name;
		this.providerFactory = providerFactory;
	}

	/**
	 * Scans the constants comparing display names case-sensitively. It returns null when nothing
	 * matches, including for a null name. As an instance method, it must be called on an existing
	 * constant.
	 */
	public SupplierType acquireByName(String name) {
		for (SupplierType supplierType : values()) {
			if (supplierType.getName().equals(name)) {
				return supplierType;
			}
		}
		return null;
	}

	public String getName() {
		return this.name;
	}

	public BaseProviderFactory<? extends ChatBlender, ? extends SupplierConfig> getProviderFactory() {
		return this.providerFactory;
	}
}
