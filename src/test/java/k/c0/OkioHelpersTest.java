/*
 * Checks static methods on classes a, b and c against Okio Buffer, ByteString, Options and
 * SegmentedByteString values. Each test pins exact return values and, where a buffer is passed in,
 * what is left in it afterwards.
 */
package k.c0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.SegmentedByteString;

import org.junit.Test;

public class OkioHelpersTest {

    @Test
    public void readUtf8LineDropsTheLineBreakWithAnyCarriageReturn() throws Exception {
        Buffer buffer = new Buffer().writeUtf8("ab\r\ncd\nef");
        // indexOf finds the first newline at 3; the expected "ab" shows that the carriage return
        // before it is dropped as well.
        assertEquals("ab", a.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        // The first line and its break are gone, so in "cd\nef" the next newline is at index 2.
        assertEquals("cd", a.readUtf8Line(buffer, buffer.indexOf((byte) '\n')));
        assertEquals("ef", buffer.readUtf8());
    }

    @Test
    public void selectPrefixGivesTheOptionOrMinusOneOrMinusTwoWhenTruncated() {
        Options options = Options.of(ByteString.encodeUtf8("abc"), ByteString.encodeUtf8("abd"), ByteString.encodeUtf8("x"));
        Buffer buffer = new Buffer().writeUtf8("abdz");
        // "abdz" starts with option 1, "abd"; the size staying at 4 shows that the match is not
        // consumed.
        assertEquals(1, a.selectPrefix(buffer, options, false));
        assertEquals(4, buffer.size());
        assertEquals(-1, a.selectPrefix(new Buffer().writeUtf8("ax"), options, false));
        // "ab" is a prefix of "abc" and "abd" but not a whole option, so with the flag set to true
        // the result is -2 rather than -1.
        assertEquals(-2, a.selectPrefix(new Buffer().writeUtf8("ab"), options, true));
        // Same input and flag as the line above, but with mask 2 the result is -1, so the flag is
        // replaced by its default.
        assertEquals(-1, a.selectPrefix$default(new Buffer().writeUtf8("ab"), options, true, 2, null));
    }

    @Test
    public void codePointLimitCountsUtf16CharsAndRejectsControlAndBadBytes() {
        byte[] text = "a\u00e9\u20ac\ud83d\ude00b".getBytes(StandardCharsets.UTF_8);
        // The text encodes as 1+2+3+4+1 = 11 UTF-8 bytes and 6 UTF-16 units, since the surrogate
        // pair takes two; its first four characters make 5 units.
        assertEquals(5, b.a(text, 4));
        assertEquals(6, b.a(text, 10));
        // A 0x01 control byte after 'a' gives -1.
        assertEquals(-1, b.a(new byte[] {'a', 1}, 10));
        assertEquals(-1, b.a(new byte[] {(byte) 0xc3, 0x28}, 10));
        assertEquals(1, b.a(new byte[] {'a', (byte) 0xc3, 0x28}, 1));
    }

    @Test
    public void hexDigitTakesBothCasesAndRejectsOthers() {
        assertEquals(9, b.b('9'));
        assertEquals(11, b.b('b'));
        assertEquals(15, b.b('F'));
        assertThrows(IllegalArgumentException.class, () -> b.b('g'));
    }

    @Test
    public void commonWriteCopiesTheRange() {
        Buffer buffer = new Buffer();
        b.commonWrite(ByteString.encodeUtf8("hello"), buffer, 1, 3);
        assertEquals("ell", buffer.readUtf8());
    }

    @Test
    public void segmentFindsWhereAPositionLies() {
        Buffer buffer = new Buffer();
        // Okio segments hold 8192 bytes, so the first write fills segment 0 and the next 10 bytes
        // go to segment 1, which makes the snapshot segmented.
        buffer.write(new byte[8192]);
        buffer.write(new byte[10]);
        SegmentedByteString bytes = (SegmentedByteString) buffer.snapshot();
        assertEquals(0, c.segment(bytes, 8191));
        assertEquals(1, c.segment(bytes, 8192));
        // 5 falls between 3 and 7, at insertion point 1, which is returned as -(1) - 1 = -2.
        assertEquals(-2, c.binarySearch(new int[] {3, 7}, 5, 0, 2));
    }
}
