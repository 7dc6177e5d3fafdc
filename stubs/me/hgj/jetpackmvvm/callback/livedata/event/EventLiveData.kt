// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which is not served: a LiveData its screens observe for the
// life of a fragment.
package me.hgj.jetpackmvvm.callback.livedata.event

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class EventLiveData<T> : MutableLiveData<T>() {

    fun observeInFragment(fragment: Fragment, observer: Observer<T>) {
        observe(fragment, observer)
    }
}
