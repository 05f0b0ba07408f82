/*
 * Pops one pending entry per readNext call and reports the result as an Optional. The result is
 * empty when the entry was handled. It is INCOMPLETE when the stream has not reached the entry's
 * limit or data ran short, and STACK_EMPTY when nothing was pending.
 */
package evdarix.milibrisreader;

import java.util.ArrayDeque;
import java.util.Optional;

public final class QueueReader {
    public final PositionIndexer indexer;
    public final PendingStack pendingStack;
    public final StreamReader stream;

    public QueueReader(StreamReader stream, PositionIndexer indexer) {
        this.stream = stream;
        this.indexer = indexer;
        this.pendingStack = new PendingStack(0);
    }

    public final Optional readNext() {
        ReadStatus status;
        try {
            ArrayDeque arrayDeque = (ArrayDeque) this.pendingStack.entries;
            if (arrayDeque.isEmpty()) {
                throw new StackEmptyException();
            }
            StackEntry entry = (StackEntry) arrayDeque.pop();
            long key = entry.key;
            long limit = entry.limit;
            long flag = entry.flag;
            // When the stream offset is still below the entry's limit, INCOMPLETE is returned
            // after the pop and nothing is recorded.
            if (this.stream.offset < limit) {
                return Optional.of(ReadStatus.INCOMPLETE);
            }
            this.indexer.record(key);
            // A zero flag unwinds the stream one step at a time until its offset is no longer past
            // the limit. A non-zero flag leaves the stream where it is.
            if (flag == 0) {
                while (this.stream.offset > limit) {
                    this.stream.unwind();
                }
            }
            return Optional.empty();
        } catch (StackEmptyException e) {
            status = ReadStatus.STACK_EMPTY;
        } catch (InsufficientDataException e) {
            status = ReadStatus.INCOMPLETE;
        } catch (InvalidStateException | InvalidFormatException e) {
            // An invalid state or format is treated as impossible here and rethrown as an
            // AssertionError that wraps the cause.
            throw new AssertionError(StringConcat.concat(""), e);
        }
        return Optional.of(status);
    }
}
