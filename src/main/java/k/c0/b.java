/*
 * Low-level text helpers over byte arrays and okio types. The main routine measures how many
 * UTF-16 chars a prefix of UTF-8 bytes occupies while validating it. The others decode one hex
 * digit, copy a slice of a ByteString's bytes into a Buffer, and hand out a shared hex-digit char
 * table. The one-letter methods only forward to the private members or return the table.
 */
package k.c0;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;

public final class b {
    /**
     * f() returns this array itself, not a copy.
     */
    private static final char[] HEX_DIGIT_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final int a(byte[] bytes, int maxCodePoints) {
        return codePointIndexToCharIndex(bytes, maxCodePoints);
    }

    public static final int b(char c) {
        return decodeHexDigit(c);
    }

    // Returns the number of UTF-16 chars before the given code point, or -1 on invalid or control input
    private static final int codePointIndexToCharIndex(byte[] bytes, int maxCodePoints) {
        int length = bytes.length;
        int index = 0;
        int charCount = 0;
        int codePoints = 0;
        // Each pass of the outer loop consumes one code point and counts it along with the chars
        // it needs. Reaching maxCodePoints returns the char count so far. Malformed UTF-8 or a
        // rejected control character returns -1, except that a malformed sequence found exactly at
        // the limit still returns the count.
        outer:
        while (index < length) {
            byte first = bytes[index];
            // A non-negative byte is a complete single-byte code point.
            if (first >= 0) {
                int nextCodePoints = codePoints + 1;
                // The limit is checked before the current code point is validated. With
                // maxCodePoints 2 on the bytes 'a', 'b', 0x01, the result is therefore 2, not -1.
                if (codePoints == maxCodePoints) {
                    return charCount;
                }
                // Line feed and carriage return pass; other control bytes 0 to 31 and 127 are
                // rejected.
                if (first != 10 && first != 13 && (first >= 0 && 31 >= first || 127 <= first && 159 >= first) || first == 65533) {
                    return -1;
                }
                charCount += first < 65536 ? 1 : 2;
                index++;
                // Run of single-byte characters
                while (true) {
                    codePoints = nextCodePoints;
                    if (index >= length || bytes[index] < 0) {
                        continue outer;
                    }
                    int next = index + 1;
                    byte ascii = bytes[index];
                    nextCodePoints = codePoints + 1;
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    if (ascii != 10 && ascii != 13 && (ascii >= 0 && 31 >= ascii || 127 <= ascii && 159 >= ascii)
                            || ascii == 65533) {
                        return -1;
                    }
                    charCount += ascii < 65536 ? 1 : 2;
                    index = next;
                }
            }
            int nextCodePoints;
            // A lead byte 110xxxxx is negative, and shifting it right by 5 gives -2; it starts a
            // two-byte sequence.
            if (first >> 5 == -2) {
                int end = index + 1;
                if (length <= end) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                byte lead = bytes[index];
                byte second = bytes[end];
                // Every continuation byte must have the form 10xxxxxx.
                if ((second & 0xc0) != 128) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                // Joins the payload bits of both bytes; for example, C3 A9 gives 233.
                int codePoint = second ^ 0xf80 ^ lead << 6;
                // A value under 128 is an overlong encoding and is rejected.
                if (codePoint < 128) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                nextCodePoints = codePoints + 1;
                if (codePoints == maxCodePoints) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                index += 2;
            } else if (first >> 4 == -2) {
                int end = index + 2;
                if (length <= end) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                byte lead = bytes[index];
                byte second = bytes[index + 1];
                if ((second & 0xc0) != 128) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                byte third = bytes[end];
                if ((third & 0xc0) != 128) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                // Joins the payload bits of all three bytes; for example, E2 82 AC gives 8364.
                int codePoint = third ^ 0xfffe1f80 ^ second << 6 ^ lead << 12;
                // A value under 2048 is overlong. The range 55296 to 57343 just below is reserved
                // for UTF-16 surrogates, which UTF-8 must not encode.
                if (codePoint < 2048) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                nextCodePoints = codePoints + 1;
                if (codePoints == maxCodePoints) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                charCount += codePoint < 65536 ? 1 : 2;
                index += 3;
            } else {
                // Only a lead byte 11110xxx can start a four-byte sequence. Any other negative
                // byte, including a stray continuation byte, is malformed.
                if (first >> 3 != -2) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                int end = index + 3;
                if (length <= end) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                byte lead = bytes[index];
                byte second = bytes[index + 1];
                if ((second & 0xc0) != 128) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                byte third = bytes[index + 2];
                if ((third & 0xc0) != 128) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                byte fourth = bytes[end];
                if ((fourth & 0xc0) != 128) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                int codePoint = fourth ^ 0x381f80 ^ third << 6 ^ second << 12 ^ lead << 18;
                // Anything above 1114111 lies past the last Unicode code point; anything under
                // 65536 would be overlong.
                if (codePoint > 1114111) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                if (55296 <= codePoint && 57343 >= codePoint) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                if (codePoint < 65536) {
                    if (codePoints == maxCodePoints) {
                        return charCount;
                    }
                    return -1;
                }
                nextCodePoints = codePoints + 1;
                if (codePoints == maxCodePoints) {
                    return charCount;
                }
                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                    return -1;
                }
                // Earlier checks guarantee this code point is at least 65536, so it adds 2 chars
                // for a surrogate pair. For example, F0 9F 98 80 counts as one code point and two
                // chars.
                charCount += codePoint < 65536 ? 1 : 2;
                index += 4;
            }
            codePoints = nextCodePoints;
        }
        return charCount;
    }

    public static final void commonWrite(ByteString $this$commonWrite, Buffer buffer, int offset, int byteCount) {
        Intrinsics.checkParameterIsNotNull($this$commonWrite, "$this$commonWrite");
        Intrinsics.checkParameterIsNotNull(buffer, "buffer");
        // offset and byteCount are passed to buffer.write unchanged, with no range check here.
        buffer.write($this$commonWrite.getData$okio(), offset, byteCount);
    }

    /**
     * Accepts 0-9, a-f and A-F, so 'B' gives 66 - 65 + 10 = 11; any other char throws
     * IllegalArgumentException.
     */
    private static final int decodeHexDigit(char c) {
        if ('0' <= c && '9' >= c) {
            return c - 48;
        }
        if ('a' <= c && 'f' >= c) {
            return (c - 97) + 10;
        }
        if ('A' <= c && 'F' >= c) {
            return (c - 65) + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    public static final char[] f() {
        return HEX_DIGIT_CHARS;
    }
}
