// Stand-in for the vendor's image-picker library (com.baijiahulian.common.cropperv2), which no
// registry serves: the picker's look. The system picker used by the stand-in has its own look, so
// the values are only kept.
package com.baijiahulian.common.cropperv2;

public class ThemeConfig {
    private final int mainElementsColor;
    private final int screenOrientation;

    private ThemeConfig(Builder builder) {
        mainElementsColor = builder.mainElementsColor;
        screenOrientation = builder.screenOrientation;
    }

    public static class Builder {
        private int mainElementsColor;
        private int screenOrientation;

        public Builder setMainElementsColor(int color) {
            mainElementsColor = color;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            screenOrientation = orientation;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
