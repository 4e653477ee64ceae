/*
 * Copies generic chat and image requests into ChatGPT-specific request objects. Hutool's BeanUtil
 * matches bean properties by name, and both public methods share one set of copy options. Null
 * values in the source are skipped.
 */
package tax.szz.ai.sdk.provider;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import tax.szz.ai.sdk.api.entity.chat.CompletionRequest;
import tax.szz.ai.sdk.api.entity.image.ImageRequest;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptCompletionRequest;
import tax.szz.ai.sdk.provider.chatgpt.model.ChatgptImageRequest;

public final class Convertor {

	private static final CopyOptions Default_Copy_Options;

	static {
		Default_Copy_Options = new CopyOptions();
		// A null property in the source does not overwrite the value already present in the
		// freshly constructed target.
		Default_Copy_Options.ignoreNullValue();
	}

	public static ChatgptCompletionRequest toGptRequestWithChat(CompletionRequest request) {
		ChatgptCompletionRequest gptRequest = new ChatgptCompletionRequest();
		BeanUtil.copyProperties(request, gptRequest, Default_Copy_Options);
		return gptRequest;
	}

	public static ChatgptImageRequest toGptRequestWithImage(ImageRequest request) {
		ChatgptImageRequest gptRequest = new ChatgptImageRequest();
		BeanUtil.copyProperties(request, gptRequest, Default_Copy_Options);
		return gptRequest;
	}

	/**
	 * Throws even if called through reflection, so the class only offers its static converters.
	 */
	private Convertor() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
