/*
 * Prints each streamed delta's content on its own line to standard output; finishing the stream
 * prints nothing.
 */
package tax.szz.ai.sdk.provider.chatgpt.listener;

import tax.szz.ai.sdk.api.entity.chat.Message;

public class ConsoleChatgptEventSourceListener extends AbstractChatgptEventSourceListenerAdapter {

    @Override
    protected void onMessage(Message delta) {
        System.out.println(delta.getContent());
    }

    @Override
    protected void onComplete() {

    }

}
