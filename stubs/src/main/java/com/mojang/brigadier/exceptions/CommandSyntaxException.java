// Stand-in for Mojang's CommandSyntaxException (the host's library, not rebuilt): only what the mod calls.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String text, StringReader reader) {
        this(() -> text, reader.getString(), reader.getCursor());
    }

    public Message getRawMessage() {
        return message;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }

    @Override
    public String getMessage() {
        String text = message.getString();
        if (input != null && cursor >= 0) {
            int at = Math.min(cursor, input.length());
            // Brigadier puts "..." before the clipped text when more than ten characters precede
            // the cursor; this stub does not.
            text += " at position " + at + ": " + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
        }
        return text;
    }
}
