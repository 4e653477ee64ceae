/*
 * Exercises a ChatGPT blender against a live host given on the command line: one chat request is
 * sent blocking and then streamed, and one image is asked for. The streamed call returns before
 * the reply arrives, so a latch, counted down by the console listener's onComplete, holds main
 * until the stream finishes or 30 seconds pass.
 */
package tax.szz.ai.sdk.example;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tax.szz.ai.sdk.api.entity.Role;
import tax.szz.ai.sdk.api.entity.chat.CompletionRequest;
import tax.szz.ai.sdk.api.entity.chat.Message;
import tax.szz.ai.sdk.api.entity.image.ImageRequest;
import tax.szz.ai.sdk.provider.SupplierType;
import tax.szz.ai.sdk.provider.chatgpt.ChatgptBlender;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptConfig;
import tax.szz.ai.sdk.provider.chatgpt.config.ChatgptFactory;
import tax.szz.ai.sdk.provider.chatgpt.listener.ConsoleChatgptEventSourceListener;
import tax.szz.ai.sdk.provider.chatgpt.model.enums.ImageSize;

/**
 * Runs each job once against a host: java ... ChatgptExample HOST KEY
 */
public class ChatgptExample {

	public static void main(String[] args) throws InterruptedException {
		// The factory is cast to ChatgptFactory to reach its createBlender for a ChatgptConfig.
		ChatgptFactory factory = (ChatgptFactory) SupplierType.CHATGPT.getProviderFactory();
		ChatgptBlender blender = factory.createBlender(ChatgptConfig.builder().host(args[0]).key(args[1]).build());

		CompletionRequest request = CompletionRequest.builder()
			.messages(Arrays.asList(
				new Message(Role.SYSTEM.getValue(), "You are a helpful assistant."),
				new Message(Role.USER.getValue(), "Hello from the example")))
			.build();
		System.out.println("Blocking chat: " + blender.completions(request));

		System.out.println("Streamed chat:");
		CountDownLatch done = new CountDownLatch(1);
		blender.completions(request, new ConsoleChatgptEventSourceListener() {
			@Override
			protected void onComplete() {
				done.countDown();
			}
		});
		// The result of await is ignored, so after 30 seconds the image call goes ahead even if
		// the stream is still running.
		done.await(30, TimeUnit.SECONDS);

		ImageRequest image = ImageRequest.builder().prompt("a lighthouse").size(ImageSize.size_256.getValue()).build();
		System.out.println("Image: " + blender.generateImage(image));
		// Ends the JVM without waiting on threads the HTTP client may still hold.
		System.exit(0);
	}
}
