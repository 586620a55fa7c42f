/*
 * A generic base Activity that, in onCreate, registers itself with ActManager and builds its view
 * from the second type argument (a DataBinding class, a ViewBinding class or a plain layout id).
 * It then gets a view model of the first type argument, adds it as a lifecycle observer and
 * observes its default UI events before calling initView and initData. The lateinit fields vm and
 * binding can be used only once intiUiBind has run inside onCreate. It also hides the soft
 * keyboard when a tap lands outside the focused EditText, and offers view, toast, navigation and
 * timer helpers.
 */
package cn.ac.melvatec.pese.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import cn.ac.melvatec.pese.net.even.Message
import cn.ac.melvatec.pese.utils.InputSoftU
import cn.ac.melvatec.pese.utils.ViewAnimU

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 基类Activity
 *
 *
 * 使用DataBinding时，需要重写方法layoutId返回layout id
 */
abstract class BAct<VM : BVM, DB : ViewBinding>
    : AppCompatActivity(), View.OnClickListener {
    lateinit var vm: VM
    lateinit var binding: DB
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 事件点击处理
     *
     * @param view
     */
    open fun click(view: View) {}

    abstract fun initData()

    /**
     * 请在重写本方法中，setContentView之前
     */
    open fun setViewBegin() {}

    /**
     * The order matters: setViewBegin runs before any setContentView, and addObserver and
     * registorDefUIChange must come after intiUiBind, because vm is assigned there and reading it
     * earlier throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewBegin()
        ActManager.add(this)
        intiUiBind()
        lifecycle.addObserver(vm)
        registorDefUIChange()
        initView(savedInstanceState)
        initData()
    }

    override fun onClick(v: View?) {
        v?.let {
            click(v)
        }
    }

    fun showMsg(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 初始化数据绑定
     */
    private fun intiUiBind() {
        // This is a ParameterizedType only when the concrete class directly extends BAct with type
        // arguments; a subclass of such a subclass reaches the exception.
        var superClz = javaClass.genericSuperclass
        if (superClz !is ParameterizedType) throw IllegalArgumentException("Generic error")
        val dbType = superClz.actualTypeArguments[1]
        when {
            // A generated DataBinding class also implements ViewBinding, so this branch has to be
            // tested before the ViewBinding one.
            ViewDataBinding::class.java.isAssignableFrom(dbType as Class<*>)
                    && dbType != ViewDataBinding::class.java -> {
                if (layoutId() == 0) throw IllegalArgumentException("Using DataBinding requires overriding method layoutId")
                DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId()).also {
                    binding = it as DB
                }.also {
                    it.lifecycleOwner = this
                }
            }
            // Calls the generated static inflate(LayoutInflater) by reflection, so invoke takes
            // null as the receiver.
            ViewBinding::class.java.isAssignableFrom(dbType)
                    && dbType != ViewBinding::class.java -> {
                (dbType.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater)
                        .also { binding = it as DB }
                        as ViewBinding).also { setContentView(it.root) }
            }
            else -> {
                // Reached when DB is the bare ViewBinding or ViewDataBinding type; binding stays
                // unassigned here.
                if (layoutId() == 0) throw IllegalArgumentException("If you don't use ViewBinding, you need to override method layoutId")
                setContentView(layoutId())
            }
        }
        val vmType = superClz.actualTypeArguments[0]
        createViewModel(vmType)
    }

    override fun onDestroy() {
        // Unregisters from ActManager before the framework teardown.
        ActManager.reMove(this)
        super.onDestroy()
    }

    private fun registorDefUIChange() {
        vm.defUI.showDialog.observe(this) {


        }
        vm.defUI.dismissDialog.observe(this) {

        }
        // Every toast message posted on the view model's defUI is logged and shown as a short
        // Toast.
        vm.defUI.toastEvent.observe(this) {
            Log.i("TAG", "registorDefUIChange: "+it)
            showMsg(it)
        }
        vm.defUI.msgEvent.observe(this) {
        }
    }

    fun showViewAnim(
        view: View,
        endBack: ((Animation) -> Unit)? = null,
        time: Long = 100L
    ) =
        ViewAnimU.fadeIn(view, time, endBack)


    fun hideViewAnim(
        view: View,
        endBack: ((Animation) -> Unit)? = null,
        time: Long = 200L
    ) =
        ViewAnimU.fadeOut(view, time, endBack)

    fun setViewTxt(view: TextView, title: String) {
        // This is an identity check, so only the very same String instance skips the assignment;
        // equal text from another instance is still set.
        if (view.text === title) return
        view.text = title
    }

    fun setShowState(view: View, state: Int) {
        if (view.visibility == state) return
        view.visibility = state
    }


    open fun handleEvent(msg: Message) {
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // This is true only for a focused EditText touched outside its bounds, so v is
            // non-null when it is unwrapped.
            if (isHideInput(v, ev)) {
                InputSoftU.hideSoftInput(v!!.windowToken, this)
                v.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            // The bounds are strict: with left 100 and width 200, a touch at x 100 or x 300 counts
            // as outside and hides the keyboard.
            return !(ev.x > left && ev.x < right
                    && ev.y > top && ev.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }


    open fun layoutId(): Int {
        return 0
    }

    fun startAct(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(this, clazz)
        bundle?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
    }

    fun showLoading() {  }

    /**
     * Sleeps timeEnd milliseconds on a new thread, then posts backData(timeEnd) to the UI thread;
     * interrupting the returned thread skips the callback.
     */
    fun threadT(timeEnd: Int, backV: GeneralV<Int>): Thread {
        val threadT = object : Thread() {
            override fun run() {
                super.run()
                try {
                    sleep(timeEnd.toLong())
                    runOnUiThread { backV.backData(timeEnd) }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
        threadT.start()
        return threadT
    }

    fun fadeOut(view: View, delayTime: Long) {
        // Only a visible view is affected; it is disabled and set to GONE right after its fade
        // starts.
        if (view.getVisibility() != View.VISIBLE) return
        view.isEnabled = false
        val mHiddenAction = AlphaAnimation(1.0f, 0.0f)
        mHiddenAction.duration = delayTime

        view.startAnimation(mHiddenAction)
        view.setAlpha(0.5f)
        view.visibility = View.GONE
    }



    private fun createViewModel(type: Type) {
        // When the first type argument is not a plain Class, BVM itself is created instead.
        val modelClz = if (type is Class<*>) {
            type
        } else {
            BVM::class.java
        }
        vm = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)
            .get(modelClz as Class<BVM>) as VM
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        // A factory from VMLin's config takes precedence; a null result falls back to the
        // Activity's default factory.
        return VMLin.getConfig().viewModelFactory() ?: super.defaultViewModelProviderFactory
    }


}
