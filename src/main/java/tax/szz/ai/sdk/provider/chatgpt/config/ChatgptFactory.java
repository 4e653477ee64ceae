/*
 * Process-wide singleton factory for ChatGPT blenders. It caches one static blender: createBlender
 * builds it on first call and ignores later configs, while refresh always replaces it. The config
 * given by acquireConfig lives in a nested holder class. It starts as a builder-default config
 * until setConfig swaps it.
 */
package tax.szz.ai.sdk.provider.chatgpt.config;

import tax.szz.ai.sdk.provider.BaseProviderFactory;
import tax.szz.ai.sdk.provider.chatgpt.ChatgptBlender;

/**
 * lazy loading pattern
 */
public class ChatgptFactory implements BaseProviderFactory<ChatgptBlender, ChatgptConfig> {

	private static ChatgptBlender chatgptBlender;

	private static final ChatgptFactory INSTANCE = new ChatgptFactory();

	private static final class ConfigHolder {
		private static ChatgptConfig config = ChatgptConfig.builder().build();
	}

	public static ChatgptFactory instance() {
		return INSTANCE;
	}

	@Override
	public ChatgptBlender createBlender(ChatgptConfig config) {
		// Later calls return the cached blender even when the config differs; refresh applies a
		// new config.
		if (null == chatgptBlender) {
			chatgptBlender = new ChatgptBlender(config);
		}
		return chatgptBlender;
	}

	@Override
	public ChatgptBlender refresh(ChatgptConfig config) {
		chatgptBlender = new ChatgptBlender(config);
		return chatgptBlender;
	}

	@Override
	public ChatgptConfig acquireConfig() {
		return ConfigHolder.config;
	}

	@Override
	public void setConfig(ChatgptConfig config) {
		// Replaces only the stored config; the cached blender keeps the config it was built with
		// until refresh.
		ConfigHolder.config = config;
	}
}
