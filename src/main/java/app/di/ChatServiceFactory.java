/*
 * Provides the ChatService from RetrofitServiceFactory.createChatService;
 * Preconditions.checkNotNull makes a null service throw NullPointerException during injection.
 */
package app.di;

import com.calritro.data.api.ChatService;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public abstract class ChatServiceFactory implements Factory<ChatService> {
    public static ChatService provideChatService(RetrofitServiceFactory factory) {
        return (ChatService) Preconditions.checkNotNull(factory.createChatService());
    }
}
