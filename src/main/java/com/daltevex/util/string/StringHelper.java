/*
 * Replaces substrings by rebuilding char arrays: replaceAll walks matches from the end backwards
 * and splices each one in through replace.
 */
package com.daltevex.util.string;

public class StringHelper {

    public static String replaceAll(String original, String find, String replacement) {
        String buffer = original;

        int idx = original.length();
        final int offset = find.length();
        // Searching backwards keeps earlier match indices valid as lengths change; for example,
        // aXbX with X replaced by YY matches at 3 and then at 1, giving aYYbYY. Stepping back by
        // at least one keeps an empty search string from looping forever.
        while ((idx = buffer.lastIndexOf(find, idx - Math.max(offset, 1))) > -1) {
            buffer = new String(StringHelper.replace(buffer, idx, idx + offset, replacement));
        }
        return buffer;
    }

    /**
     * Вернуть измененную копию строки, которая не должна быть нулевой
     */
    public static String replace(String original, int start, int end, String replacement) {
        final int count = original.length();
        if (start < 0)
            throw new StringIndexOutOfBoundsException(start);
        // An end past the string is clamped, so an end of 99 rewrites everything from start
        // onward.
        if (end > count)
            end = count;
        if (start > end)
            throw new StringIndexOutOfBoundsException();

        char[] value = original.toCharArray();

        final int len = replacement.length();
        int newCount = count + len - (end - start);

        char newValue[] = new char[newCount];
        // The whole head is copied first, then the tail is shifted over it, leaving only the
        // replaced span to fill. For example, hello with 1..3 replaced by XYZ gives hXYZlo.
        System.arraycopy(value, 0, newValue, 0, Math.min(count, newCount));

        System.arraycopy(value, end, newValue,
                start + len, count - end);
        replacement.getChars(0, len, newValue, start);
        return new String(newValue);
    }
}
