// Stand-in for Brigadier's CommandDispatcher: holds the command tree and runs input against it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // A root literal of the same name is replaced here, where Brigadier merges the new node's
        // children into the existing one.
        roots.removeIf(r -> r instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(command.getLiteral()));
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        int pos = 0;
        while (true) {
            while (pos < input.length() && input.charAt(pos) == ' ') {
                pos++;
            }
            if (pos >= input.length()) {
                break;
            }
            int end = input.indexOf(' ', pos);
            // Each node sees one space-separated word, unlike Brigadier, whose argument parsers
            // read on through the remaining input.
            String word = input.substring(pos, end < 0 ? input.length() : end);
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException parseError = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (!child.getRequirement().test(source)) {
                    continue;
                }
                try {
                    if (child.matches(word, arguments)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    if (parseError == null) {
                        parseError = e;
                    }
                }
            }
            if (next == null) {
                if (parseError != null) {
                    throw parseError;
                }
                throw unknown(input, pos);
            }
            node = next;
            children = node.getArguments();
            pos += word.length();
        }
        if (node == null || node.getCommand() == null) {
            throw unknown(input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknown(String input, int pos) {
        return new CommandSyntaxException("Unknown or incomplete command at position " + pos + ": "
                + input.substring(0, pos) + "<--[HERE]");
    }
}
