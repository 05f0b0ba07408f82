package evdarix.milibrisreader;

import java.lang.annotation.Annotation;

/** Encoder registered for one type of event model; {@link #kind} tells which format it writes. */
public final class EventEncoder implements EventModel {
    public final int kind;

    public EventEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public int tag() {
        return kind;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return EventModel.class;
    }
}
