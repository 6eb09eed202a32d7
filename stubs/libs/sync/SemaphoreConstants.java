// Stand-in for the constants of kotlinx.coroutines' semaphore (kotlinx-coroutines-core keeps them
// private to its Semaphore.kt): the size of a segment of waiting acquirers, and the marker of a
// cancelled slot.
package sync;

import kotlinx.coroutines.internal.Symbol;

final class SemaphoreConstants {

    /** The setting kotlinx.coroutines.semaphore.segmentSize, else 16. */
    private static final int SEGMENT_SIZE = Integer.getInteger("kotlinx.coroutines.semaphore.segmentSize", 16);

    private static final Symbol CANCELLED = new Symbol("CANCELLED");

    private SemaphoreConstants() {
    }

    static int getSegmentSize() {
        return SEGMENT_SIZE;
    }

    static Symbol getCancelledMarker() {
        return CANCELLED;
    }
}
