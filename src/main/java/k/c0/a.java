/*
 * Helpers over an okio Buffer. One reads a single line ending at a given index. The other matches
 * the buffer's leading bytes against the trie inside an Options set to find which option prefixes
 * them. selectPrefix walks the buffer's circular list of segments in step with the trie and
 * neither copies nor consumes bytes. A shared hex-digit byte table is also handed out.
 */
package k.c0;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public final class a {
    /**
     * a() returns this array itself, not a copy.
     */
    private static final byte[] HEX_DIGIT_BYTES = okio._JvmPlatformKt.asUtf8ToByteArray("0123456789abcdef");

    public static final byte[] a() {
        return HEX_DIGIT_BYTES;
    }

    /**
     * The byte at newline is consumed as the terminator without being checked. If the byte before
     * it is a carriage return, the line ends one byte earlier and two bytes are skipped. For
     * "ab\r\n" with newline 3 the result is "ab" and 2 bytes are skipped; for "ab\n" with newline
     * 2 it is "ab" and 1 byte.
     */
    public static final String readUtf8Line(Buffer source, long newline) throws EOFException {
        String result;
        Intrinsics.checkParameterIsNotNull(source, "$this$readUtf8Line");
        long skip = 1;
        if (newline > 0) {
            long charsEnd = newline - 1;
            if (source.getByte(charsEnd) == ((byte) 13)) {
                result = source.readUtf8(charsEnd);
                skip = 2;
                source.skip(skip);
                return result;
            }
        }
        result = source.readUtf8(newline);
        source.skip(skip);
        return result;
    }

    /**
     * Returns the index of the longest matching option, or -1 when none matches. It returns -2
     * when selectTruncated is true and the buffer ends before the trie can decide; an empty buffer
     * gives -1 or -2 on the same rule.
     */
    public static final int selectPrefix(Buffer source, Options options, boolean selectTruncated) {
        Intrinsics.checkParameterIsNotNull(source, "$this$selectPrefix");
        Intrinsics.checkParameterIsNotNull(options, "options");
        Segment head = source.head;
        if (head == null) {
            return !selectTruncated ? -1 : -2;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        int[] trie = options.getTrie$okio();
        Segment segment = head;
        // The trie is a flat int array. Each node starts with a scan length (negative) or a select
        // count, followed by the index of an option that ends at that node, or -1.
        int triePos = 0;
        int prefixIndex = -1;
        outer:
        while (true) {
            int triePos2 = triePos + 1;
            int scanOrSelect = trie[triePos];
            int trieIndex = triePos2 + 1;
            int possiblePrefixIndex = trie[triePos2];
            // Remembers the longest option passed so far, so a later mismatch still returns that
            // shorter match.
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            // segment is null once the buffer's last byte has been used. The loop then ends with
            // either the prefix found so far or the truncation result.
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Scan node: each following byte must match the trie in order
                int scanEnd = trieIndex + scanOrSelect * -1;
                while (true) {
                    nextPos = pos + 1;
                    int byte0 = data[pos] & 0xff;
                    int nextTrieIndex = trieIndex + 1;
                    if (byte0 != trie[trieIndex]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTrieIndex == scanEnd;
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.next;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.pos;
                        data = segment.data;
                        limit = segment.limit;
                        // Wrapping back to head means the buffer is exhausted. Mid-scan this
                        // counts as a truncated match; at the end of a scan the node's next step
                        // is still read.
                        if (segment == head) {
                            if (!scanComplete) {
                                break outer;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTrieIndex];
                        break;
                    }
                    pos = nextPos;
                    trieIndex = nextTrieIndex;
                }
            } else {
                // Select node: take the branch whose byte matches
                nextPos = pos + 1;
                int byte0 = data[pos] & 0xff;
                int selectEnd = trieIndex + scanOrSelect;
                while (true) {
                    if (trieIndex == selectEnd) {
                        return prefixIndex;
                    }
                    if (byte0 == trie[trieIndex]) {
                        // A select node lists all its bytes first and then all its pointers, so
                        // the child pointer sits scanOrSelect slots after the matching byte.
                        nextStep = trie[trieIndex + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.next;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    trieIndex++;
                }
            }
            // A non-negative step is a final option index. A negative step is the negated trie
            // position of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }

    /**
     * Bit 2 of mask marks selectTruncated as omitted, and it then defaults to false.
     */
    public static int selectPrefix$default(Buffer source, Options options, boolean selectTruncated, int mask, Object unused) {
        return selectPrefix(source, options, (mask & 2) != 0 ? false : selectTruncated);
    }
}
