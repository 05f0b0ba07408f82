/*
 * Shrinks the home and away score texts together so both fit their measured boxes at one shared
 * size. onFinishInflate finds the two views, records the smaller of their starting sizes as
 * baseTextSize and attaches one shared SwitchingTextWatcher to both. onMeasure measures normally,
 * asks computeFittingTextSize for each view and remeasures only if the common size changed.
 * Because every search starts from baseTextSize, the text can grow back when a score gets shorter.
 */
package fr.fentefen.lefigarov3.ui.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;

import evdarix.milibrisreader.SwitchingTextWatcher;

public class LiveMatchScoreLayout extends RelativeLayout {
  public TextView mHomeScore;
  public TextView mAwayScore;

  public final TextPaint measurePaint = new TextPaint();
  public float baseTextSize;

  /**
   * Tries sizes from baseTextSize downward in 1sp steps, measuring the text as a single line with
   * a copy of the view's paint so the view itself is untouched. It returns the first size whose
   * rounded-up width and font height fit the content area. Example: base 40px at 2px per sp gives
   * a floor of 24px; 40, 38 … 26 are tried, and 24 is returned if none fit. If baseTextSize is
   * already at or below 12sp, the loop never runs and baseTextSize comes back.
   */
  public final float computeFittingTextSize(TextView textView) {
    final int desiredWidth =
        textView.getMeasuredWidth()
            - textView.getCompoundPaddingLeft()
            - textView.getCompoundPaddingRight();

    final int desiredHeight =
        textView.getMeasuredHeight()
            - textView.getCompoundPaddingTop()
            - textView.getCompoundPaddingBottom();

    final TextPaint measurePaint = this.measurePaint;
    measurePaint.set(textView.getPaint());

    final float minTextSize =
        Math.min(baseTextSize, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));
    final float step = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 1f, getResources().getDisplayMetrics());

    for (float textSize = baseTextSize; textSize > minTextSize; textSize -= step) {
      measurePaint.setTextSize(textSize);
      Paint.FontMetricsInt fontMetricsInt = measurePaint.getFontMetricsInt();
      final float textHeight = textView.getIncludeFontPadding()
          ? fontMetricsInt.bottom - fontMetricsInt.top
          : (fontMetricsInt.descent - fontMetricsInt.ascent);

      final float textWidth =
          Layout.getDesiredWidth(textView.getText(), measurePaint);

      if (Math.ceil(textWidth) <= desiredWidth
          && textHeight <= desiredHeight) {
        return textSize;
      }
    }

    return minTextSize;
  }

  public LiveMatchScoreLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onFinishInflate() {
    super.onFinishInflate();
    mHomeScore = (TextView) findViewById(R.id.live_match_home_score);
    mAwayScore = (TextView) findViewById(R.id.live_match_away_score);

    baseTextSize = Math.min(mHomeScore.getTextSize(), mAwayScore.getTextSize());

    SwitchingTextWatcher textWatcher = new SwitchingTextWatcher(this, 5);
    mHomeScore.addTextChangedListener(textWatcher);
    mAwayScore.addTextChangedListener(textWatcher);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (mHomeScore != null && mAwayScore != null &&
        mHomeScore.getVisibility() != View.GONE && mAwayScore.getVisibility() != View.GONE) {
      final float homeScoreTextSize = computeFittingTextSize(mHomeScore);
      final float awayScoreTextSize = computeFittingTextSize(mAwayScore);
      // The smaller of the two results is applied to both views so the scores always show at the
      // same size.
      final float textSize = Math.min(homeScoreTextSize, awayScoreTextSize);

      if (mHomeScore.getTextSize() != textSize || mAwayScore.getTextSize() != textSize) {
        mHomeScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mAwayScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    }
  }
}
