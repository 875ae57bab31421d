// Stand-in for Mojang's CommandDispatcher (the host's library, not rebuilt): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds the command tree; parses a line against it (trying alternatives in turn) and runs the command found. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns the node the tree holds under that name. Brigadier returns the node just built,
        // which differs when the name was already registered.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getException() != null) {
            throw parse.getException();
        }
        CommandContext<S> context = parse.getContext();
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        return parse(new StringReader(input), source);
    }

    public ParseResults<S> parse(StringReader reader, S source) {
        CommandSyntaxException[] error = new CommandSyntaxException[1];
        String input = reader.getString();
        CommandContext<S> context = parseFrom(root, reader, source, new LinkedHashMap<>(), input, error);
        if (context != null) {
            return new ParseResults<>(context, null);
        }
        return new ParseResults<>(null, error[0] != null ? error[0]
                : new CommandSyntaxException("Unknown or incomplete command", reader));
    }

    private CommandContext<S> parseFrom(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args,
            String input, CommandSyntaxException[] error) {
        if (!reader.canRead()) {
            // This parse fails when the line ends on a node without a command. Brigadier's parse
            // succeeds there and leaves that error to execute.
            if (node != root && node.getCommand() != null) {
                return new CommandContext<>(source, input, args, node.getCommand());
            }
            keepDeepest(error, new CommandSyntaxException("Unknown or incomplete command", reader));
            return null;
        }
        int start = reader.getCursor();
        if (node != root) {
            if (reader.peek() != ' ') {
                keepDeepest(error, new CommandSyntaxException(
                        "Expected whitespace to end one argument, but found trailing data", reader));
                return null;
            }
            reader.skip();
        }
        int childStart = reader.getCursor();
        for (CommandNode<S> child : ordered(node, reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            Map<String, Object> childArgs = new LinkedHashMap<>(args);
            try {
                child.parse(reader, childArgs);
            } catch (CommandSyntaxException e) {
                keepDeepest(error, e);
                reader.setCursor(childStart);
                continue;
            }
            CommandContext<S> found = parseFrom(child, reader, source, childArgs, input, error);
            if (found != null) {
                return found;
            }
            reader.setCursor(childStart);
        }
        keepDeepest(error, new CommandSyntaxException(
                node == root ? "Unknown or incomplete command" : "Incorrect argument for command", reader));
        reader.setCursor(start);
        return null;
    }

    /** Of the errors met while trying alternatives, the one that got furthest into the line is reported. */
    private static void keepDeepest(CommandSyntaxException[] error, CommandSyntaxException e) {
        if (error[0] == null || e.getCursor() > error[0].getCursor()) {
            error[0] = e;
        }
    }

    /** A literal child matching the next word first, then the argument children. */
    private List<CommandNode<S>> ordered(CommandNode<S> node, StringReader reader) {
        int start = reader.getCursor();
        String word = reader.readUnquotedString();
        reader.setCursor(start);
        List<CommandNode<S>> out = new ArrayList<>();
        CommandNode<S> literal = node.getChild(word);
        // Argument children are still tried after a matching literal, and the first complete parse
        // wins. Brigadier tries only the literal when one matches, and ranks all its parses.
        if (literal instanceof LiteralCommandNode) {
            out.add(literal);
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof LiteralCommandNode)) {
                out.add(child);
            }
        }
        return out;
    }
}
