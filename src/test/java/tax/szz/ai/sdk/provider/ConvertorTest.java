/*
 * Checks that Convertor keeps ChatGPT's defaults for unset fields: an image request with only a
 * prompt and a format gets dall-e-2, one image, 1024x1024 and no style, and a chat request without
 * a model gets gpt-3.5-turbo.
 */
package tax.szz.ai.sdk.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;

import tax.szz.ai.sdk.api.entity.chat.CompletionRequest;
import tax.szz.ai.sdk.api.entity.image.ImageRequest;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptImageRequest;
import tax.szz.ai.sdk.provider.chatgpt.model.enums.ResponseFormat;

class ConvertorTest {

	@Test
	void unsetFieldsKeepTheDefaultsAndTheBodyCarriesResponseFormat() {
		ChatgptImageRequest image = Convertor.toGptRequestWithImage(
			ImageRequest.builder().prompt("a cat").format(ResponseFormat.B64_JSON.getValue()).build());
		assertEquals("dall-e-2", image.getModel());
		assertEquals(1, image.getN());
		assertEquals("1024x1024", image.getSize());
		assertNull(image.getStyle());
		// Serializing and parsing back with fastjson2 checks the JSON name: format must reach the
		// body as response_format and not under its own name.
		JSONObject body = JSON.parseObject(JSON.toJSONString(image));
		assertEquals("b64_json", body.getString("response_format"));
		assertFalse(body.containsKey("format"));

		assertEquals("gpt-3.5-turbo", Convertor.toGptRequestWithChat(new CompletionRequest()).getModel());
	}
}
