package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

/**
 * 中心缩放弹窗
 */
fun createCenterScalePopup(context: Context): XPopup.Builder =
    XPopup.Builder(context)
        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        .Ἱ(false)
        .ℊ(false)
        .ᳯ(true)
        .ᮾ(false)
        .Ṯ(false)
        .Ꮍ(false)
