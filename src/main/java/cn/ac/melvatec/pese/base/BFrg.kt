/*
 * Creates each fragment's binding and view model by reflection in onCreateView, then calls
 * initView from onViewCreated, so initView can use both.
 */
package cn.ac.melvatec.pese.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

/**
 * 基类Fragment：与 BAct 相同，binding 与 vm 由直接父类 BFrg<VM, DB> 的类型参数反射创建
 */
abstract class BFrg<VM : BVM, DB : ViewBinding> : Fragment() {
    lateinit var vm: VM
    lateinit var binding: DB

    open fun initView(savedInstanceState: Bundle?) {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val superClz = javaClass.genericSuperclass
        // The concrete fragment must extend BFrg<VM, DB> directly. A class one level further down
        // either fails here or reads the wrong type arguments.
        if (superClz !is ParameterizedType) throw IllegalArgumentException("Generic error")
        val dbType = superClz.actualTypeArguments[1] as Class<*>
        // Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) with attach
        // set to false, because the fragment manager attaches the returned view itself.
        binding = dbType.getDeclaredMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as DB
        val vmType = superClz.actualTypeArguments[0]
        // A type argument that is not a plain class, such as a type variable, falls back to BVM.
        val modelClz = if (vmType is Class<*>) vmType else BVM::class.java
        // The view model is scoped to the fragment, not its view, so the same vm outlives view
        // recreation.
        vm = ViewModelProvider(this, VMLin.getConfig().viewModelFactory())
            .get(modelClz as Class<BVM>) as VM
        lifecycle.addObserver(vm)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
    }

    fun startAct(clazz: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(requireContext(), clazz)
        bundle?.let { intent.putExtras(it) }
        startActivity(intent)
    }
}
