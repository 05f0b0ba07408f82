/*
 * Lets a wrapping text view take the width of its widest line instead of the full layout width.
 * When the layout has two or more lines, onMeasure takes the unused width, found through
 * maxLineWidth, off the measured width. onDraw then asks getDominantParagraphAlignment how the
 * lines are aligned. For text that is all right-aligned or all centered, it translates the canvas
 * left so those lines fall inside the narrower bounds. During that shifted draw,
 * getCompoundPaddingRight reports rightPaddingOverride in place of the real padding.
 */
package com.evdarix.onereader.ui.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import evdarix.milibrisreader.CollectionUtils;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.ImmutableLists;
import evdarix.milibrisreader.IndexRange;
import evdarix.milibrisreader.IndexRangeIterator;
import evdarix.milibrisreader.ParagraphAlignment;

public final class WrapContentWidthTextView extends AppCompatTextView {
    // Right padding reported while the canvas is shifted in onDraw.
    public Integer rightPaddingOverride;

    public WrapContentWidthTextView(Context context, AttributeSet attrs) {
        // Mask 4 leaves bit 2 clear, so attrs reaches the superclass.
        this(context, attrs, 4);
    }

    public WrapContentWidthTextView(Context context) {
        // Mask 6 sets bit 2, so the attribute set is dropped; it is null here anyway.
        this(context, null, 6);
    }

    // Bit 2 of the mask drops the attribute set.
    public WrapContentWidthTextView(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    // Shrinks multi-line text to the width of its widest line.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a layout, or with a single line, the width from super stands untouched.
        if (getLayout() != null && getLayout().getLineCount() >= 2) {
            Layout layout = getLayout();
            int contentWidth = (int) Math.ceil(maxLineWidth(layout));
            // Rounding up keeps the widest line's fractional part inside the view: for a 300-wide
            // layout whose widest line is 241.3, contentWidth is 242 and 58 is taken off the
            // measured width.
            int unusedWidth = (getLayout().getWidth() - contentWidth);
            setMeasuredDimension(getMeasuredWidth() - unusedWidth, getMeasuredHeight());
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // This mirrors the onMeasure guard, so shifting happens only where the width was trimmed.
        if (getLayout() == null || getLayout().getLineCount() < 2) {
            super.onDraw(canvas);
            return;
        }
        Layout layout = getLayout();
        ParagraphAlignment alignment = getDominantParagraphAlignment(layout);
        // Lines with different alignments would need different shifts, so none is applied.
        if (alignment == ParagraphAlignment.MIXED) {
            super.onDraw(canvas);
            return;
        }
        int layoutWidth = getLayout().getWidth();
        int contentWidth = (int) Math.ceil(maxLineWidth(getLayout()));
        // Equal widths mean onMeasure trimmed nothing, so there is nothing to shift.
        if (layoutWidth == contentWidth) {
            super.onDraw(canvas);
            return;
        }
        int offset;
        switch (alignment) {
            case RIGHT:
                // Right-aligned lines move left by the whole unused width: 300 and 242 give -58.
                offset = -(layoutWidth - contentWidth);
                break;
            case CENTER:
                // Centered lines move by half, truncated toward zero: 59 unused gives -29.
                offset = -(layoutWidth - contentWidth) / 2;
                break;
            default:
                // Left-aligned lines already start at the left edge that the trimmed width keeps.
                super.onDraw(canvas);
                return;
        }
        // Moves right or centered lines into the trimmed width measured in onMeasure.
        this.rightPaddingOverride = offset;
        canvas.save();
        canvas.translate(offset, 0.0f);
        super.onDraw(canvas);
        // Clearing the override right after the shifted draw returns getCompoundPaddingRight to
        // the real padding for later measure and layout calls.
        this.rightPaddingOverride = null;
        canvas.restore();
    }

    @Override
    public int getCompoundPaddingRight() {
        Integer override = this.rightPaddingOverride;
        if (override != null) {
            return override.intValue();
        }
        return super.getCompoundPaddingRight();
    }

    // Alignment shared by all lines, MIXED when they differ, LEFT when there are none.
    private final ParagraphAlignment getDominantParagraphAlignment(Layout layout) {
        ParagraphAlignment result = ParagraphAlignment.LEFT;
        if (layout.getLineCount() != 0) {
            IndexRange lines = new IndexRange(0, layout.getLineCount() - 1, 1);
            List<ParagraphAlignment> alignments = new ArrayList<>();
            IndexRangeIterator lineIterator = lines.iterator();
            while (lineIterator.hasNext) {
                int line = lineIterator.nextInt();
                ParagraphAlignment alignment;
                // Indices outside the layout give null and are left out of the tally.
                if (line >= 0 && line < layout.getLineCount()) {
                    boolean leftToRight = layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT;
                    Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(line);
                    // ALIGN_RIGHT and ALIGN_LEFT are matched by constant name rather than by enum
                    // reference.
                    if (Equality.areEqual(paragraphAlignment.name(), "ALIGN_RIGHT")) {
                        alignment = ParagraphAlignment.RIGHT;
                    } else if (Equality.areEqual(paragraphAlignment.name(), "ALIGN_LEFT")) {
                        alignment = ParagraphAlignment.LEFT;
                    } else if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                        alignment = ParagraphAlignment.CENTER;
                    } else if (leftToRight && paragraphAlignment == Layout.Alignment.ALIGN_NORMAL
                            || (!leftToRight || paragraphAlignment != Layout.Alignment.ALIGN_OPPOSITE)
                                    && paragraphAlignment != Layout.Alignment.ALIGN_NORMAL) {
                        // Left-to-right ALIGN_NORMAL and right-to-left ALIGN_OPPOSITE land here.
                        alignment = ParagraphAlignment.LEFT;
                    } else {
                        // Reached only for left-to-right ALIGN_OPPOSITE and right-to-left
                        // ALIGN_NORMAL.
                        alignment = ParagraphAlignment.RIGHT;
                    }
                } else {
                    alignment = null;
                }
                if (alignment != null) {
                    alignments.add(alignment);
                }
            }
            // Duplicates collapse in the set: lines RIGHT, RIGHT, CENTER leave two distinct values
            // and give MIXED.
            List distinctAlignments = CollectionUtils.toList(CollectionUtils.toSet(alignments));
            if (distinctAlignments.size() > 1) {
                result = ParagraphAlignment.MIXED;
            } else {
                // Null only when nothing was collected, in which case the LEFT default stays.
                ParagraphAlignment single = (ParagraphAlignment) CollectionUtils.firstOrNull(distinctAlignments);
                if (single != null) {
                    result = single;
                }
            }
        }
        return result;
    }

    /**
     * Takes the largest getLineWidth over the line indices, falling back to 0 when the list of
     * widths is empty.
     */
    public static float maxLineWidth(Layout layout) {
        IndexRange lines = new IndexRange(0, layout.getLineCount() - 1, 1);
        List<Float> lineWidths = new ArrayList<>(ImmutableLists.collectionSizeOrDefault(lines, 10));
        IndexRangeIterator lineIterator = lines.iterator();
        while (lineIterator.hasNext) {
            lineWidths.add(layout.getLineWidth(lineIterator.nextInt()));
        }
        Iterator<Float> iterator = lineWidths.iterator();
        Float max;
        if (!iterator.hasNext()) {
            max = null;
        } else {
            float value = iterator.next();
            while (iterator.hasNext()) {
                value = Math.max(value, iterator.next());
            }
            max = value;
        }
        if (max != null) {
            return max;
        }
        return 0.0F;
    }
}
