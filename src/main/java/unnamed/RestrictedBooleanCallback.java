/*
 * Refresh header callback with one onResult method restricted to library, library-group and
 * subclass use.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public interface RestrictedBooleanCallback extends RefreshHeader {
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
  boolean onResult(boolean result);
}
