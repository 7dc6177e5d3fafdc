/*
 * Fills a collection-typed field during fastjson parsing. The constructor picks the element type
 * from the field's generic argument. parseField either stores null or builds an ArrayList through
 * parseArray. parseArray resolves type variables against the type being parsed, then reads
 * elements with a deserializer looked up through the parser. A deserializer found for the declared
 * element type is cached in a field and reused on later calls.
 */
package unnamed;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.u1751;
import com.alibaba.fastjson.parser.u1cef;
import com.alibaba.fastjson.parser.u1d2f;
import com.alibaba.fastjson.parser.u20aa;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CollectionFieldDeserializer extends FieldDeserializer {
    /**
     * Element type from the field's first generic argument, or Object when the field type is not
     * parameterized.
     */
    private final Type itemType;
    private ObjectDeserializer elementDeserializer;
    /**
     * Value from the cached deserializer's getFastMatchToken, passed to lexer.ᮅ before each
     * element.
     */
    private int elementToken;

    public CollectionFieldDeserializer(u1cef mapping, Class<?> clazz, FieldMeta fieldInfo) {
        super(clazz, fieldInfo);
        Type fieldType = fieldInfo.fieldType;
        if (fieldType instanceof ParameterizedType) {
            Type itemType = ((ParameterizedType) fieldType).getActualTypeArguments()[0];
            // A wildcard with one upper bound is narrowed to it: ? extends Foo gives Foo, while ?
            // and ? super Foo give Object.
            if (itemType instanceof WildcardType) {
                Type[] upperBounds = ((WildcardType) itemType).getUpperBounds();
                if (upperBounds.length == 1) {
                    itemType = upperBounds[0];
                }
            }

            this.itemType = itemType;
        } else {
            this.itemType = Object.class;
        }
    }

    @Override
    public void parseField(u1751 parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        u20aa lexer = parser.Ṯ;
        int tok = lexer.៛();
        // If lexer.៛() returns 8, or returns 4 while lexer.ₗ() has length 0, the field gets null
        // rather than an empty list.
        if (tok == 8 || (tok == 4 && lexer.ₗ().length() == 0)) {
            // With no target object, the value is put into fieldValues under the field name
            // instead of being set through setValue.
            if (object == null) {
                fieldValues.put(this.fieldInfo.name, null);
            } else {
                this.setValue(object, null);
            }
        } else {
            Collection list = new ArrayList();
            u1d2f context = parser.getContext();
            // The context saved before this call is handed back to parser.ე after parseArray, so
            // keep these calls paired around it.
            parser.Ⴤ(context, object, fieldInfo.name);
            this.parseArray(parser, objectType, list);
            parser.ე(context);
            if (object == null) {
                fieldValues.put(this.fieldInfo.name, list);
            } else {
                this.setValue(object, list);
            }
        }
    }

    public final void parseArray(u1751 parser, Type type, Collection array) {
        Type itemType = this.itemType;
        ObjectDeserializer itemTypeDeser = this.elementDeserializer;
        if (type instanceof ParameterizedType) {
            // A type-variable element type is replaced by the matching actual argument: for class
            // Box<T> with field List<T> parsed as Box<String>, T is found at index 0 and the
            // element type becomes String.
            if (itemType instanceof TypeVariable) {
                TypeVariable itemTypeVar = (TypeVariable) itemType;
                ParameterizedType pType = (ParameterizedType) type;
                Class<?> paramClass = null;
                if (pType.getRawType() instanceof Class) {
                    paramClass = (Class<?>) pType.getRawType();
                }

                int paramIndex = -1;
                if (paramClass != null) {
                    for (int i = 0, len = paramClass.getTypeParameters().length; i < len; i++) {
                        if (paramClass.getTypeParameters()[i].getName().equals(itemTypeVar.getName())) {
                            paramIndex = i;
                            break;
                        }
                    }
                }

                if (paramIndex != -1) {
                    itemType = pType.getActualTypeArguments()[paramIndex];
                    // A new deserializer is looked up only when the resolved type differs from the
                    // declared one, and it stays local and is never cached.
                    if (!itemType.equals(this.itemType)) {
                        itemTypeDeser = parser.ᴯ().Ḵ(itemType);
                    }
                }
            } else if (itemType instanceof ParameterizedType) {
                ParameterizedType parameterizedItemType = (ParameterizedType) itemType;
                Type[] itemActualTypeArguments = parameterizedItemType.getActualTypeArguments();
                if (itemActualTypeArguments.length == 1 && itemActualTypeArguments[0] instanceof TypeVariable) {
                    TypeVariable itemTypeVar = (TypeVariable) itemActualTypeArguments[0];
                    ParameterizedType pType = (ParameterizedType) type;
                    Class<?> paramClass = null;
                    if (pType.getRawType() instanceof Class) {
                        paramClass = (Class<?>) pType.getRawType();
                    }

                    int paramIndex = -1;
                    if (paramClass != null) {
                        for (int i = 0, len = paramClass.getTypeParameters().length; i < len; i++) {
                            if (paramClass.getTypeParameters()[i].getName().equals(itemTypeVar.getName())) {
                                paramIndex = i;
                                break;
                            }
                        }
                    }

                    if (paramIndex != -1) {
                        itemActualTypeArguments[0] = pType.getActualTypeArguments()[paramIndex];
                        itemType = com.alibaba.fastjson.u1d2f.ᝑ(new ParameterizedTypeImpl(itemActualTypeArguments,
                                parameterizedItemType.getOwnerType(), parameterizedItemType.getRawType()));
                    }
                }
            }
        } else {
            // Without a parameterized outer type, a type variable declared by the given class
            // falls back to its single bound, so T extends Number gives Number and an unbounded T
            // gives Object. A variable with several bounds stays a TypeVariable.
            if (itemType instanceof TypeVariable) {
                if (type instanceof Class) {
                    Class<?> clazz = (Class<?>) type;
                    TypeVariable<?> typeVariable = (TypeVariable<?>) itemType;
                    TypeVariable<?>[] tv = clazz.getTypeParameters();
                    for (int i = 0, len = clazz.getTypeParameters().length; i < len; ++i) {
                        TypeVariable<?> item = clazz.getTypeParameters()[i];
                        if (item.getName().equals(typeVariable.getName())) {
                            if (item.getBounds().length == 1) {
                                itemType = item.getBounds()[0];
                            }
                            break;
                        }
                    }
                }
            }
        }

        u20aa lexer = parser.Ṯ;
        // When lexer.៛() is not 14, exactly one value is deserialized, added to the collection and
        // the method returns.
        if (lexer.៛() != 14) {
            Object val;
            if (itemTypeDeser == null) {
                // The first lookup is cached in elementDeserializer, but elementToken is set only
                // in the branch below.
                itemTypeDeser = parser.ᴯ().Ḵ(itemType);
                this.elementDeserializer = itemTypeDeser;
            }
            val = itemTypeDeser.deserialze(parser, itemType, 0);
            array.add(val);
            // parser.Ἱ receives the collection after every added element, in both paths.
            parser.Ἱ(array);
            return;
        }
        if (itemTypeDeser == null) {
            itemTypeDeser = parser.ᴯ().Ḵ(itemType);
            elementToken = itemTypeDeser.getFastMatchToken();
            this.elementDeserializer = itemTypeDeser;
        }
        // lexer.ᮅ gets the cached token before the first element and again after each element
        // followed by 16.
        lexer.ᮅ(elementToken);
        for (int i = 0; ; ++i) {
            // With Feature.AllowArbitraryCommas on, consecutive 16 values are consumed through
            // lexer.Ṯ() and produce no elements.
            if (lexer.ᣎ(Feature.AllowArbitraryCommas)) {
                while (lexer.៛() == 16) {
                    lexer.Ṯ();
                }
            }

            // Only 15 leaves the loop, after calling lexer.ᮅ(16).
            if (lexer.៛() == 15) {
                lexer.ᮅ(16);
                return;
            }

            // The loop index i is passed as the element's position argument, so the first element
            // gets 0.
            Object val = itemTypeDeser.deserialze(parser, itemType, i);
            array.add(val);
            parser.Ἱ(array);

            if (lexer.៛() == 16) {
                lexer.ᮅ(elementToken);
                continue;
            }
        }
    }

    @Override
    public int getFastMatchToken() {
        // Returns 14, the same value parseArray compares lexer.៛() against before entering its
        // element loop.
        return 14;
    }
}
