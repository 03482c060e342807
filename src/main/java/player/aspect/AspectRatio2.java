/*
 * Lists the aspect-ratio and scaling modes as serializable enum constants, with no fields or
 * behaviour of their own.
 */
package player.aspect;

import java.io.Serializable;

public enum AspectRatio2 implements Serializable {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_MATCH_PARENT,
    AspectRatio_FILL_PARENT,
    AspectRatio_FIT_PARENT,
    AspectRatio_ORIGIN,
    AspectRatio_FILL_WIDTH,
    AspectRatio_FILL_HEIGHT
    ;


}
