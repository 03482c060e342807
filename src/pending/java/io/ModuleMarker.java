/*
 * Empty interface carrying nonnull-parameter and check-return-value annotations, with no members.
 */
package io;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@CheckReturnValue
public interface ModuleMarker {
}
