/*
 * Static compareValues that passes both arguments straight to ComparisonUtils.compareValues.
 */
package unnamed;

@kotlin.Metadata
public final class CompareUtilsKt extends SequenceImpl {
    public static <T extends Comparable<?>> int compareValues(final T a, final T b) {
        return ComparisonUtils.compareValues(a, b);
    }
}
