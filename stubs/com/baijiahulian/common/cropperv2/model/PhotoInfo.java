// Stand-in for the vendor's image-picker library (com.baijiahulian.common.cropperv2), which no
// registry serves: a picked image, by the path of its local copy.
package com.baijiahulian.common.cropperv2.model;

public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
