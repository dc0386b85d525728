package cn.minonor.shibei.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.minonor.shibei.core.event.upload.ImageFileInfo;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales pictures down before they are uploaded. One at a time: working is true meanwhile.
 */
public class ImageFactory {

    static ImageFactory instance;

    public boolean working;

    public static ImageFactory getInstance() {
        if (instance == null) {
            instance = new ImageFactory();
        }
        return instance;
    }

    /**
     * Scales the picture to fit within maxWidth x maxHeight (never up), writes it as JPEG to
     * outPath and sets the info's width and height. False when the picture can't be read.
     */
    public synchronized boolean compressAndGenImage(ImageFileInfo imageFileInfo, String outPath, int maxWidth, int maxHeight) throws IOException {
        working = true;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFileInfo.getFilePath());
            if (bitmap == null) {
                return false;
            }
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            FileOutputStream out = new FileOutputStream(outPath);
            try {
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
            imageFileInfo.setWidth(width);
            imageFileInfo.setHeight(height);
            return true;
        } finally {
            working = false;
        }
    }
}
