/*
 * Builds its own background from styled attributes: a rounded GradientDrawable inset by the shadow
 * margin, with matching padding so children sit on the card. An outline taken from that background
 * both casts the elevation shadow and clips the children.
 */
package cn.ac.melvatec.pese.view.card

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import cn.ac.melvatec.pese.R

/**
 * 圆角卡片，读取 LCardView 属性：
 * cardBackgroundColor 卡片底色；cornerRadius 四角圆角，left/rightTop/BottomCornerRadius 单独覆盖某个角；
 * elevation 阴影高度；shadowColor 阴影颜色（Android 9 起生效）；shadowSize 四周留给阴影的边距。
 * 子 View 裁剪在圆角内。
 */
class TCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LCardView, defStyleAttr, 0)
        val radius = a.getDimension(R.styleable.LCardView_cornerRadius, 0f)
        // Each corner falls back to cornerRadius, so cornerRadius 8dp with only rightTop set to 0
        // rounds every corner except the top right.
        val lt = a.getDimension(R.styleable.LCardView_leftTopCornerRadius, radius)
        val rt = a.getDimension(R.styleable.LCardView_rightTopCornerRadius, radius)
        val rb = a.getDimension(R.styleable.LCardView_rightBottomCornerRadius, radius)
        val lb = a.getDimension(R.styleable.LCardView_leftBottomCornerRadius, radius)
        val card = GradientDrawable().apply {
            // GradientDrawable takes an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left.
            cornerRadii = floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb)
            setColor(a.getColor(R.styleable.LCardView_cardBackgroundColor, Color.WHITE))
        }
        val shadowSize = a.getDimensionPixelSize(R.styleable.LCardView_shadowSize, 0)
        background = InsetDrawable(card, shadowSize)
        setPadding(shadowSize, shadowSize, shadowSize, shadowSize)
        elevation = a.getDimension(R.styleable.LCardView_elevation, 0f)
        // The shadow color setters exist only from API 28, and the default shadow is left
        // unchanged unless shadowColor is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && a.hasValue(R.styleable.LCardView_shadowColor)) {
            val shadowColor = a.getColor(R.styleable.LCardView_shadowColor, Color.BLACK)
            outlineAmbientShadowColor = shadowColor
            outlineSpotShadowColor = shadowColor
        }
        a.recycle()
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
    }
}
