/*
 * Callbacks for locking, hiding, moving and resizing widgets and sprites, on top of the Visible,
 * Lockable and Positionable contracts.
 */
package unnamed;

public interface ElementListener extends Visible, Lockable, Positionable {

    void setLocked(Widget widget, boolean locked);

    void moveWidget(Widget widget, int tag, int id);

    void setSpriteHidden(Sprite sprite, boolean visible);

    void moveSprite(Sprite sprite, int x, int y);

    void resizeWidget(Widget entity, int width, int height);

    void resizeSprite(Sprite sprite, int width, int height);
}
