// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which is not served: where the screens hear network changes.
// Nothing here watches the network, so no change is ever posted.
package me.hgj.jetpackmvvm.network.manager

import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData

class NetworkStateManager private constructor() {

    val mNetworkStateCallback = EventLiveData<NetState>()

    companion object {
        val instance: NetworkStateManager by lazy { NetworkStateManager() }
    }
}
