/*
 * Walks the camera and gallery chains of the image crop. Each step starts an activity for a
 * result, and feeding that result back through the activity starts the next step. A successful
 * crop ends with an onImageSaved script carrying the output file's path, and a cancelled crop ends
 * the chain with no script.
 */
package cn.com.zenteto.zenteto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.zenteto.GameTestBase;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ImageCropTest extends GameTestBase {
    @Test
    public void cameraPhotoIsCroppedAndTheScriptHearsItsPath() {
        ShadowActivity shadow = shadowOf(activity);
        ZenteToWrapper.OpenCamera();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(ImageCrop.PHOTOHRAPH, camera.requestCode);

        // receiveResult goes through AppActivity.onActivityResult to the ZenteTo SDK. The camera
        // result has no data, yet the crop still starts.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop uses its own request code, so its result is told apart from the camera's.
        assertEquals(ImageCrop.PHOTORESOULT, crop.requestCode);

        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        Uri saved = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The path is that of the crop's EXTRA_OUTPUT uri, so the script learns where the cropped
        // image was written.
        assertEquals(Collections.singletonList("kke.sdk.zenteto.onImageSaved('" + saved.getPath() + "')"), scripts());
    }

    @Test
    public void galleryPickOpensTheCropAndACancelStopsTheChain() {
        ShadowActivity shadow = shadowOf(activity);
        ZenteToWrapper.OpenPhoto();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The picked image's uri becomes the crop's input data.
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());

        shadow.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // A cancelled crop sends no script.
        assertEquals(Collections.emptyList(), scripts());
    }
}
