package cn.ac.melvatec.pese.ui.dialog

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

class CircleDrawable(
    backgroundColor: Int,
    leftTopRadius: Int,
    rightTopRadius: Int,
    rightBottomRadius: Int,
    leftBottomRadius: Int,
) : ShapeDrawable() {

    init {
        paint.color = backgroundColor
        shape = getRoundRectShape(leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius)
    }

    /**
     * Create a new RoundRect, which takes outer radiuses in X/Y (which for us are the same);
     * no inner rect is used.
     *
     * @param leftTopRadius 左上角的半径。
     * @param rightTopRadius 右上角的半径。
     * @param rightBottomRadius 右下角的半径。
     * @param leftBottomRadius 左下角的半径。
     */
    private fun getRoundRectShape(leftTopRadius: Int, rightTopRadius: Int, rightBottomRadius: Int, leftBottomRadius: Int): RoundRectShape {
        // RoundRectShape takes an x/y radius pair per corner: top-left, top-right, bottom-right,
        // bottom-left. A radius of zero or less leaves its pair at 0, giving a square corner. For
        // example, (18, 0, 0, 18) gives [18,18,0,0,0,0,18,18].
        val outR = FloatArray(8)
        if (leftTopRadius > 0) {
            outR[0] = leftTopRadius.toFloat()
            outR[1] = outR[0]
        }
        if (rightTopRadius > 0) {
            outR[2] = rightTopRadius.toFloat()
            outR[3] = outR[2]
        }
        if (rightBottomRadius > 0) {
            outR[4] = rightBottomRadius.toFloat()
            outR[5] = outR[4]
        }
        if (leftBottomRadius > 0) {
            outR[6] = leftBottomRadius.toFloat()
            outR[7] = outR[6]
        }
        // No inset rectangle and no inner radii, so the whole shape is filled with no hole.
        return RoundRectShape(outR, null, null)
    }

}
