/*
 * One fixed-size block of atomic slots in a chain of Segment blocks linked by id and previous,
 * where callers read and write each slot through the live array returned by getSlots.
 */
package sync;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

final class SemaphoreSegment extends Segment<SemaphoreSegment> {

    @NotNull
    private final AtomicReferenceArray segmentSlots;

    /**
     * The slot array length comes from getSegmentSize, the same value getNumberOfSlots reports, so the
     * two always agree.
     */
    public SemaphoreSegment(long id, SemaphoreSegment previous, int pointerCount) {
        super(id, previous, pointerCount);
        this.segmentSlots = new AtomicReferenceArray(SemaphoreConstants.getSegmentSize());
    }

    @Override
    public int getNumberOfSlots() {
        return SemaphoreConstants.getSegmentSize();
    }

    @Override
    public void onCancellation(int index, Throwable cause, CoroutineContext coroutineContext) {
        Symbol cancelled = SemaphoreConstants.getCancelledMarker();
        this.segmentSlots.set(index, cancelled);
        onSlotCleaned();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }

    @NotNull
    public final AtomicReferenceArray getSlots() {
        return this.segmentSlots;
    }
}
