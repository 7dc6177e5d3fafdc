/*
 * Base screen whose onCreate runs in a fixed order. It inflates the layout from layoutId through
 * data binding and makes the activity the binding's lifecycle owner. It then gets the view model
 * whose class is the first type argument, and only after that calls initView and createObserver,
 * so both can already use mDatabind and mViewModel.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * A screen bound to its layout (mDatabind) with its view model (mViewModel), both of the types the
 * subclass names.
 */
abstract class BaseDbActivity<VM : ViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewModel: VM

    lateinit var mDatabind: DB

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = DataBindingUtil.setContentView(this, layoutId())
        mDatabind.lifecycleOwner = this
        // Reads the type argument from the concrete class's own superclass declaration. The
        // concrete class must therefore extend BaseDbActivity directly with a concrete VM class
        // given first; otherwise the cast throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        mViewModel = ViewModelProvider(this).get(type)
        initView(savedInstanceState)
        createObserver()
    }
}
