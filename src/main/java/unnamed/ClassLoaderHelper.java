/*
 * A class loader that serves a fixed table of classes by name and passes every other name to a
 * parent loader. With no explicit parent, it uses the thread context loader, but only if that
 * loader can see com.alibaba.fastjson.u1751; otherwise it uses that class's own loader. Classes
 * built from raw bytes are defined with this class's protection domain. isExternalClass tells
 * whether a class came from a loader outside this loader's parent chain.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.alibaba.fastjson.JSONPathException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;

public class ClassLoaderHelper extends ClassLoader
{
    // Classes served directly instead of being looked up through the parent loader
    private static Map<String, Class<?>> classes = new HashMap();

    /**
     * Captured once when the class initializes and applied to every class defined through
     * defineFromBytes.
     */
    private static ProtectionDomain protectionDomain;

    static
    {
        // doPrivileged lets getProtectionDomain run with this class's own permissions under a
        // security manager, rather than with those of whoever first triggers class initialization.
        protectionDomain = (ProtectionDomain)AccessController.doPrivileged(new PrivilegedAction<Object>()
        {
            @Override
            public Object run()
            {
                return ClassLoaderHelper.class.getProtectionDomain();
            }
        });

        // This local array shadows the static map of the same name, which is why the loop below
        // has to qualify the map as ClassLoaderHelper.classes.
        Class<?>[] classes = new Class<?>[] {
                com.alibaba.fastjson.u1751.class,
                JSONObject.class,
                JSONArray.class,
                JSONPath.class,
                com.alibaba.fastjson.u20aa.class,
                JSONException.class,
                JSONPathException.class,
                com.alibaba.fastjson.u13bd.class,
                com.alibaba.fastjson.u1f39.class,
                com.alibaba.fastjson.u1bbe.class,
                com.alibaba.fastjson.u1d2f.class,
                FieldMeta.class,
                u1e18.class,
                u1631.class,
                IdentityCache.class,
                u11ad.class,
                ucab.class,
                com.alibaba.fastjson.serializer.u147b.class,
                com.alibaba.fastjson.serializer.uc14.class,
                com.alibaba.fastjson.serializer.u18d4.class,
                com.alibaba.fastjson.serializer.u10ef.class,
                com.alibaba.fastjson.serializer.u1962.class,
                com.alibaba.fastjson.serializer.u1795.class,
                com.alibaba.fastjson.serializer.u1905.class,
                com.alibaba.fastjson.serializer.u2131.class,
                com.alibaba.fastjson.serializer.u11f8.class,
                com.alibaba.fastjson.serializer.u2097.class,
                com.alibaba.fastjson.serializer.u210a.class,
                com.alibaba.fastjson.serializer.u18ce.class,
                com.alibaba.fastjson.serializer.u14bb.class,
                com.alibaba.fastjson.serializer.u14e4.class,
                com.alibaba.fastjson.serializer.u12fb.class,
                com.alibaba.fastjson.serializer.ue18.class,
                SerializerFeature.class,
                com.alibaba.fastjson.serializer.u1855.class,
                com.alibaba.fastjson.serializer.u15fc.class,
                com.alibaba.fastjson.serializer.u2136.class,
                u1f93.class,
                com.alibaba.fastjson.parser.u1cef.class,
                com.alibaba.fastjson.parser.u1751.class,
                com.alibaba.fastjson.parser.u20aa.class,
                com.alibaba.fastjson.parser.u210a.class,
                com.alibaba.fastjson.parser.u1d2f.class,
                com.alibaba.fastjson.parser.u1bbe.class,
                com.alibaba.fastjson.parser.u1e6e.class,
                Feature.class,
                com.alibaba.fastjson.parser.u1f39.class,
                com.alibaba.fastjson.parser.u13bd.class,
                u1eb2.class,
                u217f.class,
                u123a.class,
                u1129.class,
                TypeResolver.class,
                com.alibaba.fastjson.serializer.u2c58.class,
                u1d88.class,
                u147a.class
        };

        // Keys are binary names from getName, so a lookup must use the same form, for example
        // "com.alibaba.fastjson.JSONObject", and nested classes must use the "$" separator.
        for (Class<?> clazz : classes)
        {
            ClassLoaderHelper.classes.put(clazz.getName(), clazz);
        }
    }

    public ClassLoaderHelper()
    {
        super(resolveLoader());
    }

    /**
     * The context loader is accepted only if it can load com.alibaba.fastjson.u1751, so the chosen
     * parent always sees that library. If the context loader is null or throws
     * ClassNotFoundException, the loader of that class is returned instead.
     */
    static ClassLoader resolveLoader()
    {
        ClassLoader ctxLoader = Thread.currentThread().getContextClassLoader();
        if (ctxLoader != null)
        {
            try
            {
                // The returned Class is discarded; only whether this call throws matters.
                ctxLoader.loadClass(com.alibaba.fastjson.u1751.class.getName());
                return ctxLoader;
            } catch (ClassNotFoundException e)
            {
                // skip
            }
        }

        return com.alibaba.fastjson.u1751.class.getClassLoader();
    }

    /**
     * The table is checked first, so the listed names always resolve to the exact Class objects
     * this helper was compiled against, never to copies from the parent. Any other name goes
     * through the standard parent-first delegation of ClassLoader.loadClass.
     */
    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        Class<?> clazz = classes.get(name);
        if (clazz != null)
        {
            return clazz;
        }

        try
        {
            // A name found neither in the table nor through delegation reaches the caller as the
            // same ClassNotFoundException.
            return super.loadClass(name, resolve);
        } catch (ClassNotFoundException e)
        {
            throw e;
        }
    }

    /**
     * An explicit parent skips the resolveLoader check, but the fixed table is still consulted
     * before this parent.
     */
    public ClassLoaderHelper(ClassLoader parent)
    {
        super(parent);
    }

    /**
     * Only bytes[off, off + len) are read. Malformed bytes raise ClassFormatError, and defining a
     * name that this loader has already defined raises LinkageError.
     */
    public Class<?> defineFromBytes(String name, byte[] bytes, int off, int len) throws ClassFormatError
    {
        Class<?> clazz = defineClass(name, bytes, off, len, protectionDomain);
        return clazz;
    }

    /**
     * A null loader means the bootstrap loader, which counts as internal. Otherwise the walk
     * starts at this loader and climbs through its parents. For example, a class made by
     * defineFromBytes matches on the first step and gives false, while a class from a sibling
     * loader never matches and gives true.
     */
    public boolean isExternalClass(Class<?> clazz)
    {
        ClassLoader clazzLoader = clazz.getClassLoader();
        if (clazzLoader == null)
        {
            return false;
        }

        ClassLoader current = this;
        while (current != null)
        {
            if (current == clazzLoader)
            {
                return false;
            }

            current = current.getParent();
        }

        return true;
    }

}
