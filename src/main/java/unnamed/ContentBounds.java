/*
 * Exposes four integer edges of a content area and extends ContentBounds2.
 */
package unnamed;

public interface ContentBounds extends ContentBounds2 {
    int getContentLeft();

    int getContentTop();

    int getContentBottom();

    int getContentRight();
}
