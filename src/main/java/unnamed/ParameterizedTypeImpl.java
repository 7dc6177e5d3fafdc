/*
 * Implements ParameterizedType from parts the caller supplies. equals and hashCode compare the
 * argument array by content and compare the owner and raw types in a null-safe way, so two
 * instances built from equal parts are equal and hash alike.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * @Description: 获取ParameterizedType
 * 泛型的Type
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] actualTypeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] actualTypeArguments, Type ownerType, Type rawType) {
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    /**
     * Returns the stored array itself, so a caller that changes it also changes this object's
     * equality and hash.
     */
    public Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    public Type getOwnerType() {
        return this.ownerType;
    }

    public Type getRawType() {
        return this.rawType;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ParameterizedTypeImpl.class == other.getClass()) {
            ParameterizedTypeImpl that = (ParameterizedTypeImpl)other;
            if (!Arrays.equals(this.actualTypeArguments, that.actualTypeArguments)) {
                return false;
            } else {
                if (this.ownerType != null) {
                    if (!this.ownerType.equals(that.ownerType)) {
                        return false;
                    }
                } else if (that.ownerType != null) {
                    return false;
                }
                if (this.rawType != null)  {
                    return this.rawType.equals(that.rawType);
                } else if (that.rawType != null) {
                    return false;
                }
                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Computes (args*31 + owner)*31 + raw, with 0 for a null part; for an argument hash of 1,
        // a null owner and a raw hash of 2, this gives (31+0)*31+2 = 963.
        return (Arrays.hashCode(this.actualTypeArguments) * 31 + (this.ownerType != null ? this.ownerType.hashCode() : 0)) * 31 + (this.rawType != null ? this.rawType.hashCode() : 0);
    }

}
