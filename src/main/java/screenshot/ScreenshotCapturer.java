/*
 * Renders a view into a bitmap of its size and saves it as one PNG, returning null when writing
 * fails.
 */
package screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view into a PNG file that a feedback mail can attach.
 */
public class ScreenshotCapturer {

    public File capture(View view) {
        // Each side is at least 1 pixel, since an unmeasured view reports 0 and createBitmap
        // refuses a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        Context context = view.getContext();
        File dir = context.getExternalFilesDir(null);
        // One fixed name, so each capture overwrites the previous file.
        File file = new File(dir != null ? dir : context.getCacheDir(), "feedback_screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
