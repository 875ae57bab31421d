// Stand-in for Mojang's StringReader (the host's library, not rebuilt): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads a command line from left to right. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    /** The text up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** A "quoted string" (with \" and \\ escapes) or a plain word. */
    public String readString() throws CommandSyntaxException {
        if (!canRead()) {
            return "";
        }
        char c = peek();
        if (c != '"' && c != '\'') {
            return readUnquotedString();
        }
        skip();
        StringBuilder sb = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char n = read();
            // Any character after a backslash is kept. Brigadier allows only the quote or a
            // backslash there and throws on others.
            if (escaped) {
                sb.append(n);
                escaped = false;
            } else if (n == '\\') {
                escaped = true;
            } else if (n == c) {
                return sb.toString();
            } else {
                sb.append(n);
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string", this);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // The number is the whole word up to a space, so 5abc fails here, where brigadier reads 5
        // and stops.
        String word = readUnquotedString();
        try {
            return Integer.parseInt(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid integer '" + word + "'", this);
        }
    }

    public long readLong() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        try {
            return Long.parseLong(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid long '" + word + "'", this);
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        try {
            return Double.parseDouble(word);
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Invalid double '" + word + "'", this);
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (word.equals("true")) {
            return true;
        }
        if (word.equals("false")) {
            return false;
        }
        cursor = start;
        throw new CommandSyntaxException("Invalid boolean '" + word + "'", this);
    }
}
