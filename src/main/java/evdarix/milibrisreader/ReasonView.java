package evdarix.milibrisreader;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Body of the ad report dialog: a prompt and one radio button per reason; picking one tells the
 * reason change listener.
 */
public final class ReasonView extends LinearLayout {
    private final RadioGroup group;
    private final List<?> reasons;
    private UnaryFunction reasonChangeListener;

    public ReasonView(Context context, String prompt, List<?> reasons) {
        super(context);
        this.reasons = reasons;
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(prompt);
        addView(title);
        group = new RadioGroup(context);
        for (int i = 0; i < reasons.size(); i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(String.valueOf(reasons.get(i)));
            group.addView(button);
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (reasonChangeListener != null && checkedId > 0) {
                reasonChangeListener.invoke(this.reasons.get(checkedId - 1));
            }
        });
        addView(group);
    }

    public void setReasonChangeListener(UnaryFunction listener) {
        this.reasonChangeListener = listener;
    }
}
