/*
 * Checks that acquireByName matches the supplier's name exactly, case included, gives null for any
 * other or null name, and that the CHATGPT type hands back ChatgptFactory's single instance.
 */
package tax.szz.ai.sdk.provider;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptFactory;

class SupplierTypeTest {

	@Test
	void picksSupplierByExactNameAndHandsItsFactory() {
		assertSame(ChatgptFactory.instance(), SupplierType.CHATGPT.acquireByName("ChatGPT").getProviderFactory());
		assertNull(SupplierType.CHATGPT.acquireByName("chatgpt"));
		assertNull(SupplierType.CHATGPT.acquireByName(null));
	}
}
