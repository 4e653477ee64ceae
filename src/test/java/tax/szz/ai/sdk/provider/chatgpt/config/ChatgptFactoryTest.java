/*
 * Checks ChatgptFactory's shared singleton state: createBlender builds its blender once and hands
 * it back for any later config until refresh builds a new one, acquireConfig gives the defaults
 * until setConfig replaces them, and a blender's API host is the proxy URL only when isProxy is
 * true.
 */
package tax.szz.ai.sdk.provider.chatgpt.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import tax.szz.ai.sdk.provider.chatgpt.ChatgptBlender;

class ChatgptFactoryTest {

	private final ChatgptFactory factory = ChatgptFactory.instance();

	@Test
	void createBlenderReusesItsBlenderUntilRefresh() {
		ChatgptBlender first = factory.createBlender(ChatgptConfig.builder().key("a").build());
		// The second config, with another host, is ignored because a blender already exists.
		assertSame(first, factory.createBlender(ChatgptConfig.builder().host("http://127.0.0.1:2/").build()));

		ChatgptBlender refreshed = factory.refresh(ChatgptConfig.builder().host("http://127.0.0.1:3/").build());
		assertNotSame(first, refreshed);
		assertEquals("http://127.0.0.1:3/", refreshed.getApi_Host());
		assertSame(refreshed, factory.createBlender(ChatgptConfig.builder().build()));
	}

	@Test
	void acquireConfigHoldsTheDefaultsUntilSetConfig() {
		ChatgptConfig defaults = factory.acquireConfig();
		assertEquals("https://api.openai.com/", defaults.getHost());
		assertFalse(defaults.getIsProxy());

		ChatgptConfig other = ChatgptConfig.builder().key("k").build();
		factory.setConfig(other);
		assertSame(other, factory.acquireConfig());
		// Puts the defaults back, as the factory is shared with the other tests.
		factory.setConfig(defaults);
	}

	@Test
	void apiHostIsTheProxyUrlOnlyWhenProxied() {
		ChatgptConfig.ChatgptConfigBuilder<?, ?> config = ChatgptConfig.builder()
			.host("http://127.0.0.1:4/").proxyUrl("http://127.0.0.1:5/");
		assertEquals("http://127.0.0.1:4/", new ChatgptBlender(config.build()).getApi_Host());
		// The same builder is reused, so only isProxy differs between the two blenders.
		assertEquals("http://127.0.0.1:5/", new ChatgptBlender(config.isProxy(true).build()).getApi_Host());
	}
}
