/*
 * An abstract dialog base that creates its content from a ViewBinding type picked by the
 * subclass's generic argument and styles its window from settings held in private fields. Chained
 * setters only store values. onCreate reads the background, corner radii and alpha, while onStart
 * applies size, position, padding, animation and dimming through setDialog. Appearance setters
 * therefore matter only before the first show, and window setters before each show. Cancel and
 * dismiss callbacks go through a Handler that keeps only weak references to the listeners.
 */
package cn.ac.melvatec.pese.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 * The runtime class's direct superclass must be parameterized with a concrete binding class,
 * because intiUiBind reads the first type argument from javaClass.genericSuperclass.
 */
abstract class BaseDialog<VB : ViewBinding> (context: Context) : Dialog(context){

    private var gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    private var canceledOnTouchOutsideM = true //窗体外取消
    private var canceledBack = true //回退取消
    /**
     * A value of -1 means the width comes from widthRatio instead: for example, 1080 px × 0.9
     * gives 972 px.
     */
    private var width = -1
    private var height = -1
    private var widthRatio = 0.9f
    /**
     * 0 leaves the window height as it is; only positive ratios are applied, and only while height
     * is -1.
     */
    private var heightRatio = 0f
    /**
     * A fraction of screen height; any non-zero value replaces y when onStart runs.
     */
    private var offsetY = 0f
    /**
     * Order is left, top, right, bottom; once set, the window width becomes MATCH_PARENT.
     */
    private var padding: IntArray? = null //パディング
    private var animStyle = 0 //アニメーション
    private var dimEnabled = true
    private var dimAmount = 0.6f //背景の暗さ
    private var alpha = 1.0f //透明度
    /*Draw坐标*/
    private var x = 0
    private var y = 0
    private var backgroundIm : Drawable ? = null //背景Drawable
    private var backgroundColor = 0
    /* 四つ角  */
    private var leftTopRadius =0
    private var rightTopRadius = 0
    private var leftBottomRadius =0
    private var rightBottomRadius = 0
    /**
     * Handler() binds to the Looper of the thread that constructs the dialog, so listener
     * callbacks run on that thread.
     */
    private val listenerHandler = ListenersHandler(this)
    /**
     * Assigned by reflection inside onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature must come before setContentView below, or the platform throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        val uiView = intiUiBind() //绑定Ui
        //设置圆角颜色背景
        val colorDrawable = CircleDrawable(
            backgroundColor,leftTopRadius,rightTopRadius,rightBottomRadius,leftBottomRadius)
        // A non-null backgroundIm overrides the color and the rounded corners; the radii are
        // passed clockwise from top-left.
        uiView.background = backgroundIm ?: colorDrawable

        uiView.alpha = this.alpha//透明度
        //设置布局
        setContentView(uiView)
        //view绘画
        createView(context)
    }
    abstract fun createView(context: Context)

    fun showMsg(msg: String){
        Toast.makeText(context,msg, Toast.LENGTH_SHORT).show()
    }
    /**
     * 通过泛型参数反射调用inflate创建ViewBinding
     **/
    @Suppress("UNCHECKED_CAST")
    private fun intiUiBind () : View {
        val type = javaClass.genericSuperclass
        if (type !is ParameterizedType) throw IllegalArgumentException("Generic error")
        val clazz = type.actualTypeArguments[0] as Class<*>
        // Looks up the static inflate(LayoutInflater) generated for the binding class; a missing
        // method throws NoSuchMethodException.
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // The receiver is null because inflate is static.
        binding = method.invoke(null, layoutInflater) as VB
        return binding.root
    }
    /**
     * 延迟timeEnd毫秒后在UI线程回调backV
     **/
    fun threadT(timeEnd: Int,backV : Int.() -> Unit) : Thread{
        // Each call starts a new thread. Interrupting the returned thread during sleep skips
        // backV, and backV receives timeEnd as its receiver.
        val thread = object : Thread(){
            override fun run() {
                super.run()
                try {
                    sleep(timeEnd.toLong())
                    act.runOnUiThread { backV(timeEnd) }
                } catch (e : InterruptedException){
                    e.printStackTrace()
                }
            }
        }
        thread.start()
        return thread
    }

    /**
     * Supplies the UI thread for threadT and the display metrics for setDialog.
     */
    abstract val act: Activity
    /****
     * 消息队列T
     */
    companion object{
        /**
         * what codes that let handleMessage tell the two messages apart.
         */
        private const val DISMISS = 0x57
        private const val CANCEL = 0x58
    }

    /**
     * Only weak references are held, so a listener referenced nowhere else can be collected, after
     * which its message does nothing.
     */
    private class ListenersHandler(
        dialog: Dialog,
    ) : Handler(){
        private val dialog = WeakReference<DialogInterface>(dialog)
        private var onDismissListener : WeakReference<DialogInterface.OnDismissListener>?= null
        private var onCancelListener : WeakReference<DialogInterface.OnCancelListener>?= null
        override fun handleMessage(msg: Message) {
            when(msg.what){
                DISMISS ->{
                    if (onDismissListener != null){
                        onDismissListener?.get()?.onDismiss(dialog.get())
                    }
                }
                CANCEL -> if (onCancelListener != null){
                    onCancelListener?.get()?.onCancel(dialog.get())
                }
            }
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?){
            if (listener != null){
                onDismissListener = WeakReference(listener)
            } else {
                this.onDismissListener = null
            }
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener ? ){
            if (listener != null){
                onCancelListener = WeakReference(listener)
            } else {
                this.onCancelListener = null
            }
        }
    }

    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        if (listener != null){
            // The message targets listenerHandler, so a cancel is delivered through handleMessage
            // rather than through Dialog's own listener field.
            val msg = Message.obtain(listenerHandler, CANCEL)
            listenerHandler.setOnCancelListener(listener)
            setCancelMessage(msg)
        }else {
            // Null clears both the stored listener and the cancel message.
            listenerHandler.setOnCancelListener(null)
            setCancelMessage(null)
        }
    }
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null){
            listenerHandler.setOnDismissListener(listener)
            // Same routing as cancel, using the DISMISS code.
            setDismissMessage(Message.obtain(listenerHandler, DISMISS))
        }else {
            listenerHandler.setOnDismissListener(null)
            setDismissMessage(null)
        }
    }
    override fun onStart() {
        setCanceledOnTouchOutside(canceledOnTouchOutsideM)
        setCancelable(canceledBack)
        // Runs on every start before super.onStart, so setter changes made between shows take
        // effect on the next show.
        setDialog()
        super.onStart()
    }
    /*
     * Dialog设置
     */
    private fun setDialog() {
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val attributes = window!!.attributes
        /*屏幕宽度*/
        val dm = DisplayMetrics()
        // Metrics come from act's default display, so the ratios are relative to the whole screen.
        act.windowManager?.defaultDisplay?.getMetrics(dm)
        /*宽度*/
        if (width == -1) attributes.width = (dm.widthPixels * widthRatio).toInt() else attributes.width = width
        /*高度*/
        if (height == -1) {
            // For example, a heightRatio of 0.5 on a 2000 px display gives 1000 px.
            if (heightRatio > 0) attributes.height = (dm.heightPixels * heightRatio).toInt()
        } else attributes.height = height
        /*坐标*/
        attributes.gravity = gravity
        attributes.x = x
        attributes.y = y
        // For example, an offsetY of 0.1 on a 2000 px display sets y to 200, and setY is ignored.
        if (offsetY != 0f) {
            attributes.y = (dm.heightPixels * offsetY).toInt() // 通过偏移量动态计算Y坐标
        }

        /*パディング*/
        padding?.apply {
            // This replaces the width computed above; the padding is applied to the decor view,
            // not to the content.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window!!.decorView.setPadding(this[0], this[1], this[2], this[3])
        }
        /*アニメシンヨン*/
        if (animStyle != 0) {
            window!!.setWindowAnimations(animStyle)
        }
        /*暗さ*/if (dimEnabled) {
            attributes.dimAmount = dimAmount
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // The changed attributes are assigned back so the window applies them.
        window!!.attributes = attributes
    }

    /**
     * ----Builder----
     */
    fun setGravity(gravity: Int) : BaseDialog<VB> {
        this.gravity = gravity
        return this
    }
    fun setCanceledOnTouchOutsideT(cancel: Boolean) : BaseDialog<VB> {
        this.canceledOnTouchOutsideM = cancel
        return this
    }
    fun setCanceledBack(cancel: Boolean) : BaseDialog<VB> {
        this.canceledBack = cancel
        return this
    }
    fun setWidth(width: Int) : BaseDialog<VB> {
        this.width = width
        return this
    }
    fun setHeight(height: Int) : BaseDialog<VB> {
        this.height = height
        return this
    }
    fun setWidthRatio(widthRatio: Float) : BaseDialog<VB> {
        this.widthRatio = widthRatio
        return this
    }
    fun setHeightRatio(heightRatio: Float) : BaseDialog<VB> {
        this.heightRatio = heightRatio
        return this
    }
    fun setOffsetY(offsetY: Float) : BaseDialog<VB> {
        this.offsetY = offsetY
        return this
    }
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) : BaseDialog<VB> {
        padding = intArrayOf(left, top, right, bottom)
        return this
    }
    fun setAnimations(animStyle: Int) : BaseDialog<VB> {
        this.animStyle = animStyle
        return this
    }
    fun setDimEnabled(dimEnabled: Boolean) : BaseDialog<VB> {
        this.dimEnabled = dimEnabled
        return this
    }
    fun setDimAmount(dimAmount: Float) : BaseDialog<VB> {
        this.dimAmount = dimAmount
        return this
    }
    fun setBackgroundColor(color: Int) : BaseDialog<VB> {
        this.backgroundColor = color
        return this
    }
    /**
     * Sets all four corners to the same radius; the per-corner setters can override single corners
     * afterwards.
     */
    fun setRadius(radius: Int): BaseDialog<VB> {
        setLeftTopRadius(radius)
        setRightTopRadius(radius)
        setLeftBottomRadius(radius)
        setRightBottomRadius(radius)
        return this
    }
    fun setLeftTopRadius(radius: Int): BaseDialog<VB> {
        this.leftTopRadius = radius
        return this
    }

    fun setRightTopRadius(radius: Int): BaseDialog<VB> {
        this.rightTopRadius = radius
        return this
    }

    fun setLeftBottomRadius(radius: Int): BaseDialog<VB> {
        this.leftBottomRadius = radius
        return this
    }

    fun setRightBottomRadius(radius: Int): BaseDialog<VB> {
        this.rightBottomRadius = radius
        return this
    }
    fun setAlpha(alpha: Float) : BaseDialog<VB> {
        this.alpha = alpha
        return this
    }
    fun setX(x: Int) : BaseDialog<VB> {
        this.x = x
        return this
    }
    fun setY(y: Int) : BaseDialog<VB> {
        this.y = y
        return this
    }
    /**
     * Passing null goes back to the rounded color background, but only on a later onCreate.
     */
    fun setBgIm(drawableBg: Drawable?) : BaseDialog<VB> {
        this.backgroundIm = drawableBg
        return this
    }
}
