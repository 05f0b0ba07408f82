/*
 * Schedules a one-time GraphQLFlashesWorker job for page 0 of a category, and builds text views
 * for layouts made in code. enqueueFlashesWork builds the input data, validates it, attaches it to
 * the work spec and hands the item to the shared work manager; when no manager exists it only logs
 * an error. createTextView first sets wrap-content sizes through setLayoutSize, then wraps them in
 * margin params that carry a bottom margin given in dp.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import fr.fentefen.lefigarov3.data.work.GraphQLFlashesWorker;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FlashesWorkHelper {
    public static void enqueueFlashesWork(long categoryId) {
        // A LinkedHashMap keeps the keys in insertion order: page, then category_id.
        final Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("page", 0);
        paramMap.put("category_id", categoryId);

        final WorkData data = new WorkData(paramMap);
        // The data is validated before it is attached to the work spec.
        WorkDataHelper.validate(data);

        final OneTimeWorkBuilder builder = new OneTimeWorkBuilder(GraphQLFlashesWorker.class);
        builder.workSpec.input = data;
        final WorkItem workItem = builder.build();
        final WorkManagerHolder workManager = WorkManagerHolder.getInstance();
        // Without an instance the work is dropped and only logged.
        if (workManager != null) {
            workManager.enqueue(workItem);
        } else {
            Logger2.error("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    public static TextView createTextView(Context context, String text, int textAppearanceId, int textColor, float marginBottom, String tag) {
        final TextView textView = new TextView(context);
        textView.setTag(tag);
        // -2 is WRAP_CONTENT for both height and width; because setLayoutSize always sets params,
        // curLp below is never null here.
        setLayoutSize(textView, -2, -2);
        final ViewGroup.LayoutParams curLp = textView.getLayoutParams();
        final ViewGroup.LayoutParams lp;
        if (curLp != null) {
            lp = curLp;
        } else {
            lp = new TableRow.LayoutParams();
        }
        // The copy keeps the width and height set above, but no other LinearLayout fields such as
        // weight.
        final ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(lp);
        // Converts marginBottom from dp to pixels and truncates the result; for example, 8dp at
        // density 2.0 gives 16px.
        mlp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottom, textView.getResources().getDisplayMetrics());
        textView.setLayoutParams(mlp);
        textView.setTextAppearance(context, textAppearanceId);
        textView.setTextColor(textColor);
        textView.setText(text);
        return textView;
    }

    /**
     * Replaces the view's params with LinearLayout params of the given height and width; existing
     * params only seed the copy, and a new TableRow.LayoutParams is used when there are none.
     */
    public static void setLayoutSize(View view, int heightDefault, int widthDefault) {
        final ViewGroup.LayoutParams curLp = view.getLayoutParams();
        final ViewGroup.LayoutParams lp;
        if (curLp != null) {
            lp = curLp;
        } else {
            lp = new TableRow.LayoutParams();
        }
        final LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(lp);
        llp.height = heightDefault;
        llp.width = widthDefault;
        view.setLayoutParams(llp);
    }
}
