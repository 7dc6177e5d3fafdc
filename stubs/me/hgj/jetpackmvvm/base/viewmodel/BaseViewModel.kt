package me.hgj.jetpackmvvm.base.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Stand-in for JetpackMvvm's BaseViewModel (the library is not served): the view models' common base, a plain
 * androidx ViewModel.
 */
open class BaseViewModel : ViewModel()
