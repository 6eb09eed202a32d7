package app.di;

import com.calritro.data.api.ChatService;

import dagger.internal.Factory;

import util.NonNullChecks;

public abstract class ChatServiceFactory implements Factory<ChatService> {
    /**
     * ChatService comes from createChatService, and the result goes through checkNotNull before
     * the cast.
     */
    public static ChatService provideChatService(RetrofitServiceFactory factory) {
        return (ChatService) NonNullChecks.checkNotNull(factory.createChatService());
    }
}
