package cn.minonor.shibei.core.event.upload;

/**
 * A picture to upload; ImageFactory sets its size when it scales it.
 */
public class ImageFileInfo extends FileInfo {

    private int width;
    private int height;

    public ImageFileInfo(String filePath) {
        super(filePath);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
