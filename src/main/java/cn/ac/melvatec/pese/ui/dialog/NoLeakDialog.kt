/*
 * Extends Dialog so that cancel and dismiss listeners are reached through a Handler that holds
 * only weak references to them and to the dialog. Each overridden setter stores the listener in
 * ListenersHandler and registers a Message aimed at it through setCancelMessage or
 * setDismissMessage. When the dialog cancels or dismisses, that message reaches handleMessage,
 * which dispatches on its what code. A listener with no other strong reference can be garbage
 * collected, and its event is then silently dropped.
 */
package cn.ac.melvatec.pese.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class NoLeakDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the dialog.
     */
    private val listenerHandler = ListenersHandler(this)
    /**
     * 用于取消时，发送消息到 Handler。
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        if (listener != null) {
            // 如果不为空，通过MessageHandler来转一次消息
            val what = CANCEL
            val message = Message.obtain(listenerHandler, what)
            listenerHandler.setOnCancelListener(listener)
            setCancelMessage(message)
        } else {
            // 如果传入的为空，则设置空。
            listenerHandler.setOnCancelListener(null)
            // Clearing both the stored listener and the message means no cancel event is
            // delivered.
            setCancelMessage(null)
        }
    }

    /**
     * 用于关闭或者dismiss时，发送消息到 Handler。
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null) {
            val what = DISMISS
            listenerHandler.setOnDismissListener(listener)
            setDismissMessage(Message.obtain(listenerHandler, what))
        } else {
            // 如果传入的为空，则设置空。
            listenerHandler.setOnDismissListener(null)
            setDismissMessage(null)
        }
    }

    private class ListenersHandler(dialog: Dialog) : Handler() {
        private var onCancelListener: WeakReference<DialogInterface.OnCancelListener>? = null
        private var onDismissListener: WeakReference<DialogInterface.OnDismissListener>? = null
        private val dialog: WeakReference<DialogInterface>

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // If the dialog itself has been collected, null is passed as the DialogInterface
                // argument.
                DISMISS -> onDismissListener?.get()?.onDismiss(dialog.get())
                CANCEL -> onCancelListener?.get()?.onCancel(dialog.get())
                else -> {}
            }
        }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
            // 采用弱引用，防止出现内存泄漏
            if (listener == null) {
                onCancelListener = null
                return
            }
            onCancelListener = WeakReference(listener)
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
            if (listener == null) {
                onDismissListener = null
                return
            }
            onDismissListener = WeakReference(listener)
        }

        init {
            // 采用弱引用，防止出现内存泄漏
            this.dialog = WeakReference<DialogInterface>(dialog)
        }
    }

    /**
     * The what codes only need to differ from each other; any other code is ignored in
     * handleMessage.
     */
    companion object {
        /**
         * 定义消息，用于取消事件类型转换
         */
        private const val CANCEL = 88

        /**
         * 定义消息，用于Dismiss事件类型转换
         */
        private const val DISMISS = 87

    }
}
