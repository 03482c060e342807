package io;

import f00.j_2;

/**
 * Marker interface with no members; only its annotations carry meaning.
 */
@j_2
@ro.b_2
public interface ModuleMarker {
}
