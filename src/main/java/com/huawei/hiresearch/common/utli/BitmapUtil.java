/*
 * Loads, resizes, converts and saves Android bitmaps. Static helpers shrink an image until its PNG
 * encoding fits a size limit, downsample a file into a target file, decode at half resolution and
 * render any Drawable into a Bitmap. Instance methods, reached through the lazily created
 * getInstance singleton, fetch an image from a base64 string or an HTTP URL, scale a bitmap to a
 * target width and save one into an app directory and the media store.
 */
package com.huawei.hiresearch.common.utli;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.hiresearch.common.log.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtil {
    public static final String TAG = "FileUtils";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile BitmapUtil mBitmapUtil;

    /**
     * The context argument is not stored; instances hold no state.
     */
    public BitmapUtil(Context context) {

    }

    /**
     * Recursively resamples the image until its PNG encoding is at most maxSize kilobytes; a null
     * input returns null.
     */
    public static Bitmap comp(Bitmap image, int maxSize) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored; the byte count measures the encoded
        // size being limited.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int kBSize = maxSize * 1024;
        double ratio = 1;
        if (baos.toByteArray().length > kBSize) {
            // The division is on ints before sqrt: 500000 bytes with maxSize 100 gives kBSize
            // 102400, 500000 / 102400 = 4, sqrt 4 = 2, so inSampleSize 2 halves each side.
            ratio = Math.sqrt(baos.toByteArray().length / kBSize);
            // A sample size below 2 would not shrink the image
            if (ratio < 2) {
                ratio = 2;
            }
            newOpts.inSampleSize = new Double(ratio).intValue();
            isBm = new ByteArrayInputStream(baos.toByteArray());
            Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
            // Recursion re-measures the smaller bitmap and stops once it fits; if decoding
            // returned null, the recursive call returns null.
            image = comp(bitmap, maxSize);
        }
        return image;
    }

    /**
     * Images wider and taller than 300 px are sample-decoded and written as JPEG to targetFile;
     * anything else is copied unchanged.
     */
    public static File compress(String sourceFile, File targetFile) {
        //声明Options对象，并把inJustDecodeBounds设置为true，这样做的目的是避免我们将图片读入内存中
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        //获取图片原始大小
        BitmapFactory.decodeFile(sourceFile, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;

        if (width > 300 && height > 300) {
            //压缩比
            int scale = (int) (Math.min(height / 300f, width / 300f) + 0.5f);
            //压缩
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;

            //生成被压缩的Bitmap对象
            Bitmap bitmap = BitmapFactory.decodeFile(sourceFile, opts);

            FileOutputStream out = null;
            BufferedOutputStream bos = null;
            try {
                //可以指定目标文件路径
                out = new FileOutputStream(targetFile);
                //以JPEG 格式写入目标文件
                bos = new BufferedOutputStream(out);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.write(bitmap.getRowBytes() * bitmap.getHeight());
                bos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();

                    } catch (IOException e) {
                        Logger.d(TAG, "compress", "close bos error:" + e.getMessage());
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        Logger.d(TAG, "compress", "close out error:" + e.getMessage());
                    }
                }
            }
        } else {
            File source = new File(sourceFile);
            try {
                FileUtils.copyFile(source, targetFile);
            } catch (Exception e) {
                // Copy failures are rethrown unchecked via sneakyThrow.
                throw sneakyThrow(e);
            }
            // This branch returns the source File, after copying it to targetFile.
            return source;
        }
        return targetFile;
    }

    public static Bitmap decodeBitmapFromFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        // A fixed factor of 2 whatever the bounds: a 4000x3000 file decodes as 2000x1500.
        options.inSampleSize = 2;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, e.g. a plain color, are rendered into a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // -1 is PixelFormat.OPAQUE, so opaque drawables get RGB_565 and anything with
            // transparency keeps an alpha channel with ARGB_8888.
            bitmap = Bitmap.createBitmap(1, 1, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the canvas so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Double-checked locking creates one shared instance; only the first caller's context reaches
     * the constructor.
     */
    public static BitmapUtil getInstance(Context context) {
        if (mBitmapUtil == null) {
            synchronized (BitmapUtil.class) {
                if (mBitmapUtil == null) {
                    mBitmapUtil = new BitmapUtil(context);
                } else {
                    Logger.d(TAG, "getInstance", "mBitmapUtil is not null");
                }
            }
        } else {
            Logger.d(TAG, "getInstance", "mBitmapUtil is not null");
        }
        return mBitmapUtil;
    }

    private void save(Context context, Bitmap bitmap, File file) {
        // Names the file by the current millisecond, so two saves in the same millisecond target
        // the same file.
        String photoName = System.currentTimeMillis() + ".jpg";
        File myCaptureFile = new File(file, photoName);
        try (FileOutputStream fos = new FileOutputStream(myCaptureFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException ignored) {

        }
        // Runs even if writing the file failed; insertImage adds a copy to the media store and the
        // broadcast asks the media scanner to index the file.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), myCaptureFile.getCanonicalPath(),
                    photoName, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + myCaptureFile.getCanonicalPath())));
        } catch (Exception e) {
            Logger.e(TAG, "save", "get image path error.");
        }
    }

    // 通过网址id获取对应图片
    public Bitmap getBitmap(String path) {

        // Any path containing "base64" is treated as inline image data, decoded from the first
        // comma onward.
        if (!TextUtils.isEmpty(path) && path.contains("base64")) {
            return Base64Utils.base64ToBitmap(path.substring(path.indexOf(",")));
        }
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A 5 second connect timeout; only a 200 response is decoded, and other codes or
            // exceptions return null.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                return BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Bitmap getNewBitmap(Bitmap bm, int newWidth) {
        if (bm == null) {
            return null;
        }
        int oldWidth = bm.getWidth();
        int oldHeight = bm.getHeight();
        Matrix matrix = new Matrix();
        // Uniform scale from the width: a 400x300 bitmap with newWidth 200 gives 0.5 on both axes,
        // producing 200x150.
        float scaleWidth = ((float) newWidth) / oldWidth;
        matrix.postScale(scaleWidth, scaleWidth);
        Bitmap newBitmap = Bitmap.createBitmap(bm, 0, 0, oldWidth, oldHeight, matrix, true);
        return newBitmap;
    }

    public void saveImageToGallery(Context context, Bitmap bm, String childPath) {
        if (context == null || bm == null || childPath == null) {
            return;
        }
        // childPath names a subfolder under the app's external files directory.
        File appDir = context.getExternalFilesDir(childPath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        save(context, bm, appDir);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same rethrow helper as in JsonPersist: the erased cast lets a checked exception escape
        // undeclared.
        throw (T) thrown;
    }
}
