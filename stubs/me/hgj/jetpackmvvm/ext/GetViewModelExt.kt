// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm), which is not served: the view-model class read from a screen's
// type arguments, as the program calls it.
package me.hgj.jetpackmvvm.ext

import java.lang.reflect.ParameterizedType

/** The first type argument of obj's superclass (a screen's VM), as a Class. */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}
