/*
 * Maps objects by reflection in two directions. convert fills a new instance of a target class
 * from an instance of b, field by field. toMap flattens an object's non-null fields into a map
 * sorted by name. Both start at the object's class and walk up each superclass to Object, reading
 * declared fields of every visibility and passing nested values to JsonUtils helpers. Any failure
 * on the way is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.TreeMap;

import org.json.alipay.b;

public final class ReflectiveJsonCodec implements JsonSerializer, JsonConverter
{

    public ReflectiveJsonCodec()
    {
    }

    @Override
    public final boolean canHandle(Class<?> class1)
    {
        // Accepts every class, so this codec handles any type offered to it.
        return true;
    }

    @Override
    public final Object convert(Object obj, Type type)
    {
        try
        {
            // Anything whose class is not exactly b, subclasses included, yields null; a null obj
            // throws NullPointerException, which is rethrown.
            if(!obj.getClass().equals(b.class))
                return null;
            b b1 = (b)obj;
            // type must be a Class with an accessible no-argument constructor; a parameterized
            // type fails this cast.
            Class class1 = (Class)type;
            Object result = class1.newInstance();
            do
            {
                if(!class1.equals(Object.class))
                {
                    Field afield[] = class1.getDeclaredFields();
                    if(afield != null && afield.length > 0)
                    {
                        int k = afield.length;
                        int j = 0;
                        while(j < k)
                        {
                            Field field = afield[j];
                            String s = field.getName();
                            Type type1 = field.getGenericType();
                            // Only names for which b1.b returns true are set; all other fields
                            // keep the values left by construction.
                            if(b1.b(s))
                            {
                                field.setAccessible(true);
                                // Converting against the generic type lets the element types of
                                // lists and maps reach JsonUtils.convert.
                                field.set(result, JsonUtils.convert(b1.a(s), type1));
                            }
                            j++;
                        }
                    }
                } else
                {
                    return result;
                }
                // Subclass fields are filled before superclass ones, and the loop ends by
                // returning once Object is reached.
                class1 = class1.getSuperclass();
            } while(true);
        }
        catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object toMap(Object obj)
    {
        try
        {
            // The TreeMap sorts keys by field name, so the output order does not depend on
            // reflection order.
            TreeMap treemap = new TreeMap();
            Class class1 = obj.getClass();
            do
            {
                Field aobj[] = class1.getDeclaredFields();
                if(class1.equals(Object.class))
                    break;
                if(aobj != null && aobj.length > 0)
                {
                    int j1 = aobj.length;
                    int k1 = 0;
                    while(k1 < j1)
                    {
                        Object obj1 = null;
                        Field field = aobj[k1];
                        // this$0 is the hidden outer-instance field of inner classes, and skipping
                        // it keeps the enclosing object out of the map.
                        if(field != null && obj != null && !"this$0".equals(field.getName()))
                        {
                            boolean flag1 = field.isAccessible();
                            field.setAccessible(true);
                            Object obj3 = field.get(obj);
                            // Null fields are left out, as are values that toSerializable turns
                            // into null.
                            if(obj3 != null)
                            {
                                field.setAccessible(flag1);
                                obj1 = JsonUtils4.toSerializable(obj3);
                            }
                        }
                        if(obj1 != null)
                        {
                            // Superclass fields are visited after subclass ones, so a superclass
                            // field with the same name replaces the subclass entry.
                            treemap.put(field.getName(), obj1);
                        }
                        k1++;
                    }
                }
                class1 = class1.getSuperclass();
            } while(true);
            return treemap;
        }
        catch(Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast erases to Throwable, so the original exception propagates as it is. The
        // RuntimeException return type never actually returns, but it lets callers write throw so
        // the compiler treats the branch as ending.
        throw (T)thrown;
    }
}
