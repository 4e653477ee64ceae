/*
 * ChatGPT constants: a stop marker and relative API paths without a leading slash, appended
 * directly to the host.
 */
package tax.szz.ai.sdk.provider.chatgpt.config;

public class Const {
	public static final String Stop_Sign = "stop";

	public static final String Chatgpt_Completion_Uri = "v1/chat/completions";
	public static final String Chatgpt_Image_Uri = "v1/images/generations";
}
