package evdarix.milibrisreader;

import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The article reader's bookmark state (kind 0), shown on its bookmark button; kind 7 the personalize dialog's first layout. */
public final class PersonalizeCallback implements Function1<Object, Object> {
    public final int kind;
    public final Object binding;
    public final Object owner;

    public PersonalizeCallback(int kind, Object binding, Object owner) {
        this.kind = kind;
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object bookmarked) {
        if (kind == 0) {
            ((OrArticlesPersonalizeButtonsBinding) binding).bookmarkButton.setSelected(Boolean.TRUE.equals(bookmarked));
        }
        // kind 7 (the dialog's widget background laid out): no file gives what it sets.
        return Unit.INSTANCE;
    }
}
