package evdarix.milibrisreader;

import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The article reader's bookmark state (kind 0), shown on its bookmark button. */
public final class PersonalizeCallback implements Function1<Object, Object> {
    public final int kind;
    public final OrArticlesPersonalizeButtonsBinding binding;
    public final Object owner;

    public PersonalizeCallback(int kind, OrArticlesPersonalizeButtonsBinding binding, Object owner) {
        this.kind = kind;
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object bookmarked) {
        binding.bookmarkButton.setSelected(Boolean.TRUE.equals(bookmarked));
        return Unit.INSTANCE;
    }
}
