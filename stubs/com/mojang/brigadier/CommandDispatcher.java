// Stand-in for Brigadier's CommandDispatcher: single-literal commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /** Runs the command named by the input; unknown or incomplete commands throw. */
    public int execute(String input, S source) throws CommandSyntaxException {
        // Drops a leading slash, which Brigadier would read as part of the command name.
        String line = input.startsWith("/") ? input.substring(1) : input;
        LiteralArgumentBuilder<S> node = roots.get(line.trim());
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("no command matches \"" + input + "\"");
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
