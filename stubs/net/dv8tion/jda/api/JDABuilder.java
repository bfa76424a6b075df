// Stand-in for the JDA 4 API (not served): the builder that logs a bot in.
package net.dv8tion.jda.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.login.LoginException;

import standin.Discord;

/**
 * Builds a {@link JDA} connected to the in-memory Discord.
 */
public class JDABuilder {
    private final String token;
    private final List<Object> listeners = new ArrayList<>();

    private JDABuilder(String token) {
        this.token = token;
    }

    public static JDABuilder createDefault(String token) {
        return new JDABuilder(token);
    }

    public JDABuilder addEventListeners(Object... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /**
     * Connects to the in-memory Discord, which accepts any token. When the Discord's gateway is
     * already up, the listeners get their ReadyEvent before this returns.
     *
     * @throws IllegalArgumentException when the token is null or empty
     */
    public JDA build() throws LoginException {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Token may not be null or empty");
        }
        JDA jda = new JDA(Discord.get());
        jda.addEventListener(listeners.toArray());
        Discord.get().connect(jda);
        return jda;
    }
}
