/*
 * Reads a TextView's colors from a TypedArray at attribute indexes given by an ItemStyleProvider.
 * It then applies them either as a gradient span over the text or as a ColorStateList. applyColors
 * uses the gradient when gradient stops exist and the state list otherwise. setDefaultColor
 * replaces the normal color and drops the gradient, so applyColors must be called again
 * afterwards.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

public final class ColorStateHelper {
    /**
     * Optional state colors stay null when their attribute is absent, and only non-null ones get
     * an entry in buildColorStateList.
     */
    private Integer checkedColor;
    private Integer disabledColor;
    private Integer focusedColor;
    private int[] gradientColors;
    private int gradientOrientation;
    private int normalColor;
    private Integer pressedColor;
    private Integer selectedColor;
    private final TextView textView;

    public ColorStateHelper(TextView textView, TypedArray typedArray, ItemStyleProvider provider) {
        this.textView = textView;
        // The index from provider.getMinHeight() holds the normal color. If it is absent, the
        // TextView's current default text color is kept. The normal color is also the fallback for
        // every read below.
        this.normalColor = typedArray.getColor(provider.getMinHeight(), textView.getTextColors().getDefaultColor());
        if (typedArray.hasValue(provider.getMaxHeight())) {
            this.pressedColor = Integer.valueOf(typedArray.getColor(provider.getMaxHeight(), this.normalColor));
        }
        // Index 0 counts as no checked attribute, so checkedColor is read only for a positive
        // index.
        if (provider.getViewType() > 0 && typedArray.hasValue(provider.getViewType())) {
            this.checkedColor = Integer.valueOf(typedArray.getColor(provider.getViewType(), this.normalColor));
        }
        if (typedArray.hasValue(provider.getSpanSize())) {
            this.disabledColor = Integer.valueOf(typedArray.getColor(provider.getSpanSize(), this.normalColor));
        }
        if (typedArray.hasValue(provider.getFocusedColor())) {
            this.focusedColor = Integer.valueOf(typedArray.getColor(provider.getFocusedColor(), this.normalColor));
        }
        if (typedArray.hasValue(provider.getItemWidth())) {
            this.selectedColor = Integer.valueOf(typedArray.getColor(provider.getItemWidth(), this.normalColor));
        }
        // A gradient needs both the getPaddingBottom and the getPaddingTop entries, which become
        // its first and last stops; a getMarginStart entry, if present, becomes the middle stop.
        if (typedArray.hasValue(provider.getPaddingBottom()) && typedArray.hasValue(provider.getPaddingTop())) {
            if (typedArray.hasValue(provider.getMarginStart())) {
                this.gradientColors = new int[]{typedArray.getColor(provider.getPaddingBottom(), this.normalColor), typedArray.getColor(provider.getMarginStart(), this.normalColor), typedArray.getColor(provider.getPaddingTop(), this.normalColor)};
            } else {
                this.gradientColors = new int[]{typedArray.getColor(provider.getPaddingBottom(), this.normalColor), typedArray.getColor(provider.getPaddingTop(), this.normalColor)};
            }
        }
        this.gradientOrientation = typedArray.getColor(provider.getMarginEnd(), 0);
    }

    public final void applyColors() {
        if (hasGradient()) {
            TextView textView = this.textView;
            // The gradient is applied as spans on the current text, so text set later without
            // createGradientText shows no gradient.
            textView.setText(createGradientText(textView.getText()));
        } else {
            this.textView.setTextColor(buildColorStateList());
        }
    }

    public final ColorStateList buildColorStateList() {
        if (this.pressedColor == null && this.checkedColor == null && this.disabledColor == null && this.focusedColor == null && this.selectedColor == null) {
            return ColorStateList.valueOf(this.normalColor);
        }
        int[][] iArr = new int[6][];
        int[] iArr2 = new int[6];
        int i = 0;
        Integer num = this.pressedColor;
        if (num != null) {
            // Each color gets a one-state spec. ColorStateList uses the first spec that matches,
            // so a state earlier in this sequence wins when a view is in several states at once.
            iArr[0] = new int[]{16842919};
            iArr2[0] = num.intValue();
            i = 1;
        }
        Integer num2 = this.checkedColor;
        if (num2 != null) {
            iArr[i] = new int[]{16842912};
            iArr2[i] = num2.intValue();
            i++;
        }
        Integer num3 = this.disabledColor;
        if (num3 != null) {
            // The negative value makes this entry match when that state is not set.
            iArr[i] = new int[]{-16842910};
            iArr2[i] = num3.intValue();
            i++;
        }
        Integer num4 = this.focusedColor;
        if (num4 != null) {
            iArr[i] = new int[]{16842908};
            iArr2[i] = num4.intValue();
            i++;
        }
        Integer num5 = this.selectedColor;
        if (num5 != null) {
            iArr[i] = new int[]{16842913};
            iArr2[i] = num5.intValue();
            i++;
        }
        // The empty spec matches every state, so the normal color must come last or it would hide
        // the entries after it.
        iArr[i] = new int[0];
        iArr2[i] = this.normalColor;
        int i2 = i + 1;
        // Trims unused slots. For example, with only pressed and disabled colors, i ends at 2, the
        // normal entry goes to index 2, and both arrays are copied to length 3.
        if (i2 != 6) {
            int[][] iArr4 = new int[i2][];
            int[] iArr5 = new int[i2];
            System.arraycopy(iArr, 0, iArr4, 0, i2);
            System.arraycopy(iArr2, 0, iArr5, 0, i2);
            iArr = iArr4;
            iArr2 = iArr5;
        }
        return new ColorStateList(iArr, iArr2);
    }

    public final ColorStateHelper setDefaultColor(int color) {
        this.normalColor = color;
        clearGradient();
        return this;
    }

    public final boolean hasGradient() {
        int[] iArr = this.gradientColors;
        return iArr != null && iArr.length > 0;
    }

    public final SpannableStringBuilder createGradientText(CharSequence text) {
        return SpanUtils.applyGradient(text, this.gradientColors, null, this.gradientOrientation);
    }

    public final void clearGradient() {
        this.gradientColors = null;
    }
}
