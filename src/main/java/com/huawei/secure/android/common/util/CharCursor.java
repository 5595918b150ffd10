/*
 * Walks a string one character at a time, with a one-character pushback slot and a single saved
 * mark. Reads go through the pushback first: peek, next, hasNext and nextIs check it before the
 * string, and next empties it without moving position. mark and reset save and restore position
 * and pushback together, so a caller can try a parse and then rewind. A null or empty string
 * behaves as exhausted input.
 */
package com.huawei.secure.android.common.util;

/**
 * Input. Can scan forward and backwards and make marks.
 */
public class CharCursor {

    /**
     * String input.
     */
    private String input;

    /**
     * position.
     */
    private int position = 0;

    /**
     * markedPosition.
     */
    private int markedPosition = 0;

    /**
     * pushback.
     */
    private Character pushback;

    /**
     * markedPushback.
     */
    private Character markedPushback;

    /**
     * CharCursor
     *
     * @param input input.
     */
    public CharCursor(String input) {
        this.input = input;
    }

    /**
     * 查看下一个字符
     *
     * @return Character.
     */
    public Character peek() {
        // The pushed-back character hides the string, so peek returns it even after the string is
        // exhausted.
        if (pushback != null) {
            return pushback;
        }
        if (input == null) {
            return null;
        }
        if (input.length() == 0) {
            return null;
        }
        if (position >= input.length()) {
            return null;
        }
        return input.charAt(position);
    }

    /**
     * next
     *
     * @return 下一个字符
     */
    public Character next() {
        // A pending pushback is handed out and cleared without advancing position, so the
        // following call resumes at the same index in the string.
        Character c = pushback;
        if (c != null) {
            pushback = null;
            return c;
        }

        if (input == null) {
            return null;
        }
        if (input.length() == 0) {
            return null;
        }
        if (position >= input.length()) {
            return null;
        }

        return input.charAt(position++);
    }

    /**
     * Only one character is held: a second call replaces the first, and passing null clears the
     * slot.
     */
    public void pushBack(Character ch) {
        pushback = ch;
    }

    public Character nextHexDigit() {
        // The character is consumed even when it is not a hex digit, so null means either end of
        // input or a non-hex character; a caller that needs that character again must push it back
        // or reset.
        Character ch = next();
        if (ch == null) {
            return null;
        }
        if (isHexDigit(ch)) {
            return ch;
        }
        return null;
    }

    protected String remainder() {
        // Needs non-null input. Example: input "abc", position 1 and pushback 'x' give "xbc".
        String result = input.substring(position);
        if (pushback != null) {
            result = pushback + result;
        }
        return result;
    }

    public int position() {
        return position;
    }

    public Character nextOctalDigit() {
        Character ch = next();
        if (ch == null) {
            return null;
        }
        if (isOctalDigit(ch)) {
            return ch;
        }
        return null;
    }

    public void mark() {
        // Only one mark exists; a new mark overwrites the old one, and before any mark it points
        // at position 0 with no pushback.
        markedPosition = position;
        markedPushback = pushback;
    }

    public void reset() {
        // A pushback made after mark is dropped here, and one that was pending at mark time comes
        // back.
        position = markedPosition;
        pushback = markedPushback;
    }

    public boolean hasNext() {
        if (pushback != null) {
            return true;
        }
        if (input == null) {
            return false;
        }
        if (input.length() == 0) {
            return false;
        }
        if (position >= input.length()) {
            return false;
        }
        return true;
    }

    /**
     * Looks ahead without consuming anything: true when the pending pushback or the string
     * character at position equals ch.
     */
    public boolean nextIs(char ch) {
        if (pushback != null && pushback == ch) {
            return true;
        }
        if (input == null) {
            return false;
        }
        if (input.length() == 0) {
            return false;
        }
        if (position >= input.length()) {
            return false;
        }
        if (input.charAt(position) != ch) {
            return false;
        }
        return true;
    }

    public static boolean isHexDigit(Character ch) {
        if (ch == null) {
            return false;
        }
        // Only ASCII digits and the letters a to f in either case count.
        return (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F');
    }

    public static boolean isOctalDigit(Character ch) {
        if (ch == null) {
            return false;
        }

        return ch >= '0' && ch <= '7';
    }
}
