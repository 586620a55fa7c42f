/*
 * Fades views in and out with an AlphaAnimation whose end listener runs the caller's callback;
 * showViewAnim and hideViewAnim wrap these with default times of 100 and 200 ms.
 */
package cn.ac.melvatec.pese.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object ViewAnimU {

    /**
     * Shows the view and fades it in over time ms; endBack runs when the animation ends.
     */
    fun fadeIn(view: View, time: Long, endBack: ((Animation) -> Unit)?) {
        // The view is made visible first, so a hidden or gone view can be seen during the fade.
        view.visibility = View.VISIBLE
        view.startAnimation(anim(0f, 1f, time, endBack))
    }

    /**
     * Fades the view out over time ms and hides it (GONE) when the animation ends, before endBack.
     */
    fun fadeOut(view: View, time: Long, endBack: ((Animation) -> Unit)?) {
        view.startAnimation(anim(1f, 0f, time) {
            // An AlphaAnimation changes only how the view is drawn, so without GONE the view would
            // show fully opaque again once the fade ends.
            view.visibility = View.GONE
            endBack?.invoke(it)
        })
    }

    /**
     * endBack may be null; the end listener then does nothing.
     */
    private fun anim(from: Float, to: Float, time: Long, endBack: ((Animation) -> Unit)?) =
        AlphaAnimation(from, to).apply {
            duration = time
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    endBack?.invoke(animation)
                }
            })
        }
}

fun View.showViewAnim(time: Long = 100L, endBack: ((Animation) -> Unit)? = null) =
    ViewAnimU.fadeIn(this, time, endBack)

fun View.hideViewAnim(time: Long = 200L, endBack: ((Animation) -> Unit)? = null) =
    ViewAnimU.fadeOut(this, time, endBack)
