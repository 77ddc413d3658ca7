/*
 * Static view helpers: a filename suffix test, building a size-limited ImageView, and resizing a
 * drawable resource into a new Drawable.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ViewUtils {

    /**
     * Compares case-sensitively and returns true at the first suffix that matches; an empty array
     * gives false. "a.PNG" with {".png"} gives false.
     */
    public static boolean endsWithAny(String filename, String[] ends) {
        DebugLog.log("zl27", "checkEndsWithInStringArray");

        for (String aEnd : ends) {
            DebugLog.log("zl27", "aEnd"+aEnd);

            if (filename.endsWith(aEnd)) {
                return (true);
            }
        }

        return false;
    }

    /**
     * Any argument passed as -1 leaves that setting at the ImageView default.
     */
    public static ImageView createImageView(Context context, int maxWidth, int maxHeight, int imageResourceId)
    {
        ImageView image = new ImageView(context);
        // The max width and height only take effect while adjustViewBounds is true.
        image.setAdjustViewBounds(true);

        image.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (maxHeight!=-1)
            image.setMaxHeight(maxHeight);
        if (maxWidth!=-1)
            image.setMaxWidth(maxWidth);

        if (imageResourceId!=-1) {
            image.setImageResource(imageResourceId);
        }

        return image;
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, a 100x50 bitmap
     * asked to become 48x48 scales by 0.48 and 0.96.
     */
    public static Drawable scaleDrawable(Context ctx, int drawable_id, int newWidth, int newHeight) {

        Resources r = ctx.getResources();
        // Returns null when the resource cannot be decoded, and that null then fails at getWidth.
        Bitmap oldBmp = BitmapFactory.decodeResource(r, drawable_id);

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();

        int width = oldBmp.getWidth();
        int height = oldBmp.getHeight();

        // resize the Bitmap
        matrix.postScale( ((float)newWidth) / width, ((float)newHeight) / height);

        // recreate the new Bitmap
        Bitmap newBmp;
        // Filter true smooths the scaled pixels instead of taking the nearest ones.
        newBmp = Bitmap.createBitmap(oldBmp, 0, 0,
                width, height, matrix, true);

        // make a Drawable from the Bitmap
        BitmapDrawable bmd = new BitmapDrawable(newBmp);

        return bmd;
    }

    // The name ClueListAct's menu calls.
    public static Drawable scaledIcon(Context ctx, int drawable_id, int newWidth, int newHeight) {
        return scaleDrawable(ctx, drawable_id, newWidth, newHeight);
    }
}
