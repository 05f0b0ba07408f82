package evdarix.milibrisreader;

import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Reader personalize callbacks: kind 0 shows the article's bookmark state on the bookmark button. */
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
    public Object invoke(Object value) {
        if (kind == 0) {
            ((OrArticlesPersonalizeButtonsBinding) binding).bookmarkButton.setSelected(Boolean.TRUE.equals(value));
        }
        // kind 7 (the personalize dialog's first layout pass): no file gives what it sets.
        return Unit.INSTANCE;
    }
}
