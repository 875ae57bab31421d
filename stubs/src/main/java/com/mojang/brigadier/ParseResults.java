// Stand-in for Mojang's ParseResults (the host's library, not rebuilt): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A parsed command line: the context to run, or the error that stopped the parse. */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandSyntaxException exception;

    public ParseResults(CommandContext<S> context, CommandSyntaxException exception) {
        this.context = context;
        this.exception = exception;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    public CommandSyntaxException getException() {
        return exception;
    }
}
