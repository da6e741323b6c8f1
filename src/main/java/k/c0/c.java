/*
 * Runs a binary search over a sorted int range and uses it to find which segment of a
 * SegmentedByteString holds a byte position.
 */
package k.c0;

import kotlin.jvm.internal.Intrinsics;

import okio.SegmentedByteString;

public final class c {
    public static final int binarySearch(int[] $this$binarySearch, int value, int fromIndex, int toIndex) {
        Intrinsics.checkParameterIsNotNull($this$binarySearch, "$this$binarySearch");
        int lo = fromIndex;
        int hi = toIndex - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = $this$binarySearch[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal <= value) {
                return mid;
            } else {
                hi = mid - 1;
            }
        }
        // A missing value gives -(insertion point) - 1. For example, searching for 5 in [2, 4, 8]
        // ends with lo 2 and returns -3.
        return -lo - 1;
    }

    public static final int segment(SegmentedByteString $this$segment, int pos) {
        Intrinsics.checkParameterIsNotNull($this$segment, "$this$segment");
        // Searches for pos + 1. With entries 3 and 7, pos 2 finds 3 at index 0, while pos 3 misses
        // 4 and ~i turns its result into 1.
        int i = binarySearch($this$segment.getDirectory$okio(), pos + 1, 0, $this$segment.getSegments$okio().length);
        return i >= 0 ? i : ~i;
    }
}
