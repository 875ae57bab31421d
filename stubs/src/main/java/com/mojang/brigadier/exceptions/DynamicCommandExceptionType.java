// Stand-in for Mojang's DynamicCommandExceptionType (the host's library, not rebuilt): only what the mod calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = function;
    }

    public CommandSyntaxException create(Object arg) {
        return new CommandSyntaxException(function.apply(arg));
    }
}
