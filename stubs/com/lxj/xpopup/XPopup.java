// Stand-in for XPopup (com.lxj:xpopup), which is not served: the builder as the program calls it
// (its option setters under the names the callers use); asCustom hands back the popup to show.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

public class XPopup {

    public static class Builder {
        private int shadowColor = android.graphics.Color.TRANSPARENT;

        public Builder(Context context) {
        }

        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder Ἱ(boolean value) {
            return this;
        }

        public Builder ℊ(boolean value) {
            return this;
        }

        public Builder ᳯ(boolean value) {
            return this;
        }

        public Builder ᮾ(boolean value) {
            return this;
        }

        public Builder Ṯ(boolean value) {
            return this;
        }

        public Builder Ꮍ(boolean value) {
            return this;
        }

        /** The dimmed background's colour. */
        public Builder ᮅ(int color) {
            shadowColor = color;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.setShadowColor(shadowColor);
            return popup;
        }

        /** The popup's largest height. */
        public Builder ⱘ(int maxHeight) {
            return this;
        }

        /** The popup's largest width. */
        public Builder ᣎ(int maxWidth) {
            return this;
        }

        /** asCustom, as XPopup's callers name it. */
        public BasePopupView ᝑ(BasePopupView popup) {
            return asCustom(popup);
        }
    }
}
