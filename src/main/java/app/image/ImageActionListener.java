/*
 * Callback for showing an image by URL or offering to save it.
 */
package app.image;

/**
 * Description: 图片显示与保存操作的Listener
 */
public interface ImageActionListener {
    void showSaveImageDialog(String img_url);

    void displayImage(String img_url);
}
