package unnamed

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.XPopup

/**
 * 黑色弹窗
 */
fun createDarkPopup(context: Context): XPopup.Builder =
    XPopup.Builder(context)
        .Ἱ(false)
        .ℊ(false)
        .ᳯ(true)
        .ᮾ(false)
        .Ṯ(false)
        .Ꮍ(false).ᮅ(Color.parseColor("#dd000000"))
