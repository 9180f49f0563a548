/*
 * Lets the game take or pick a photo, crop it to a 600 by 600 square, and tell the script the
 * saved path. openCamera or openPhoto starts the first screen. onActivityResult must then receive
 * the activity's results: it passes camera and gallery images to startPhotoZoom and, once the crop
 * returns, notifies the script on the GL thread. savePath, photoName and imgUri are static and
 * carry state between these steps.
 */
package cn.com.zenteto.zenteto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Lazily created singleton. init keeps the activity that starts the camera, gallery and crop
 * screens and reads their results.
 */
public class ImageCrop {
    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult to tell
     * the camera, gallery and crop results apart.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;
    public static final int PHOTOZOOM = 2;
    public static final int PHOTORESOULT = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private static String TAG = ImageCrop.class.getSimpleName();
    private static ImageCrop instance;

    /**
     * Computed once at class load from the external storage root; every output file is written in
     * its CropImage folder.
     */
    private static String savePath = Environment.getExternalStorageDirectory() + "/CropImage";
    private static String photoName = "";
    private static Uri imgUri = null;

    private Activity activity = null;

    private Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        // try-with-resources closes the stream. An IOException returns null, and BitmapFactory
        // also returns null when it cannot decode the data.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    public static ImageCrop getInstance() {
        if (instance == null) {
            instance = new ImageCrop();
        }
        return instance;
    }

    public void init(Activity a) {
        activity = a;
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A cancelled screen at any step ends the chain, and the script gets no callback.
        if(resultCode == activity.RESULT_CANCELED)return;
        // 拍照返回的数据
        if (requestCode == PHOTOHRAPH) {
            if(imgUri == null) {
                Log.e(TAG, "PHOTOHRAPH imgUri is null");
                return;
            }
            // imgUri is the file openCamera asked the camera to write, so that photo becomes the
            // crop input.
            startPhotoZoom(imgUri);
        }
        // 从相册返回的数据
        if (requestCode == PHOTOZOOM) {
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }
            if (data.getData() == null) {
                Log.e(TAG, "data.getData() is null");
                return;
            }
            // The gallery returns the chosen image's URI in data, and that URI becomes the crop
            // input.
            startPhotoZoom(data.getData());
        }
        // 取得裁剪后的图片
        if (requestCode == PHOTORESOULT) {
            // By now startPhotoZoom has replaced imgUri with the crop's output file, so this reads
            // the cropped image, not the source.
            Bitmap bitmap = decodeUriAsBitmap(imgUri);
            if (bitmap == null) {
                Log.e(TAG,"bitmap is null");
            }
            Log.e("ImageCrop","图片已经保存，通知c++层，");
            // The script call is queued onto the GL thread rather than made from this
            // activity-result callback.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The path sent is savePath plus the name startPhotoZoom chose, for example
                    // <storage>/CropImage/<millis>.jpg.
                    Cocos2dxJavascriptJavaBridge.evalString("kke.sdk.zenteto.onImageSaved('"+savePath+"/"+photoName+"')");
                }
            });
        }
    }

    public void openCamera(){
        File file = new File(savePath);
        if(!file.exists())file.mkdirs();

        Intent intent;
        // Every camera shot overwrites temp.jpg; the crop step then writes to a new name, so this
        // file is only the crop input.
        photoName = "temp.jpg";
        imgUri = Uri.fromFile(new File(savePath + "/" + photoName));
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        activity.startActivityForResult(intent, PHOTOHRAPH);
    }

    public void openPhoto(){
        // Picks from external images, and the chosen item comes back in onActivityResult as
        // data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        activity.startActivityForResult(intent, PHOTOZOOM);
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent;
        // A millisecond timestamp gives each crop its own file name. imgUri is replaced here,
        // which is how onActivityResult later finds the crop output.
        photoName = System.currentTimeMillis()+".jpg";
        imgUri = Uri.fromFile(new File(savePath,photoName));
        intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        // Equal aspect values force a square selection, which matches the equal 600 by 600 output
        // size below.
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        // With return-data false, the crop screen is asked to write to EXTRA_OUTPUT rather than
        // put the bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        activity.startActivityForResult(intent, PHOTORESOULT);

    }
}
