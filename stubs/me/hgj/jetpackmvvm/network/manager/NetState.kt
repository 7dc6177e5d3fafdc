// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which is not served: the network state its screens hear.
package me.hgj.jetpackmvvm.network.manager

class NetState(var isSuccess: Boolean = true)
