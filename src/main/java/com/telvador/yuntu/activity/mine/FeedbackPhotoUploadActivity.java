/*
 * Lets the user take a photo or pick one from the gallery, sends it through the system crop
 * activity, saves the cropped bitmap as a JPEG and, after a confirm dialog, returns it to the
 * caller. onClick starts the camera (request 2) or the gallery (request 1), onActivityResult
 * passes either result to startPhotoZoom, and the crop result (request 3) reaches setPicToView.
 * The camera output path lives in takePicturePath, which is saved across recreation, and the saved
 * crop path lives in filePath. Cancel, an outside tap, the back key and the upload confirmation
 * all return RESULT_OK with extras "data" (Base64 JPEG) and "nativePath", both empty when the user
 * backs out.
 */
package com.telvador.yuntu.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.Base64;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.PromptDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FeedbackPhotoUploadActivity extends BaseActivity implements
        View.OnClickListener {

    // 用来标识请求照相功能的activity
    public static final int CAMERA_WITH_DATA = 3023;
    /**
     * Root of external storage; the camera writes its full photo here and setPicToView saves the
     * cropped JPEG here too, each under a millisecond timestamp name.
     */
    private String IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getPath();
    private TextView mTextViewDialogTakePicture;
    private TextView mTextViewDialogAlbum;
    private TextView mTextViewDialogCancel;
    private LinearLayout operateLinear;
    /**
     * Holds the "type" extra read in onCreate; empty string until then.
     */
    private String updateType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the activity is recreated, for example if the
        // system destroys it while the camera is in front; restoring the path lets the camera
        // result still find the photo file.
        if (savedInstanceState != null) {
            takePicturePath = savedInstanceState.getString("takePicturePath");
        }
        updateType = getIntent().getStringExtra("type");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it takePicturePath would be null after
        // recreation, and new File(null) in onActivityResult would throw, which is caught and only
        // logged.
        outState.putString("takePicturePath", takePicturePath);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_upload_photo_choose;
    }

    @Override
    protected void initView() {
        operateLinear = (LinearLayout) findViewById(R.id.operateLinear);
        mTextViewDialogTakePicture = (TextView) findViewById(R.id.textview_dialog_take_picture);
        mTextViewDialogAlbum = (TextView) findViewById(R.id.textview_dialog_album);
        mTextViewDialogCancel = (TextView) findViewById(R.id.textview_dialog_cancel);

        mTextViewDialogTakePicture.setOnClickListener(this);
        mTextViewDialogAlbum.setOnClickListener(this);
        mTextViewDialogCancel.setOnClickListener(this);
        // Tapping the area outside the choice panel counts as cancel (see onClick).
        findViewById(R.id.nullLinear).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Success hands back only nativePath from the last saved crop and closes; failure shows
        // the server message and keeps the activity open.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                Intent intent = new Intent();
                intent.putExtra("nativePath", filePath);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable error, int errorNo, String strMsg) {
                super.onFailure(error, errorNo, strMsg);
                prompt(strMsg);
            }
        };
    }

    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // 拍照
            case R.id.textview_dialog_take_picture:
                // The camera writes to a file on external storage, so without mounted media there
                // is nowhere to put the photo.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ToastUtil.showShort(this, "未检测到内存卡");
                    return;
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Unique per tap and kept in the field so the result handler can open the same
                // file, since with EXTRA_OUTPUT the camera writes there and need not return the
                // image in its result Intent.
                takePicturePath = IMAGE_FILE_PATH + "/IMG" + System.currentTimeMillis() + ".jpg";
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePicturePath)));
                // Request code 2 equals REQUEST_CODE_TAKE_PICTURE, which onActivityResult switches
                // on.
                startActivityForResult(intent, 2);
                break;

            // 从相册取图片
            case R.id.textview_dialog_album:
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Replaces the camera path with the caller's "data" extra; the gallery result
                // branch reads data.getData() instead of this field.
                takePicturePath = getIntent().getStringExtra("data");
                // Request code 1 equals REQUEST_CODE_GALLERY.
                startActivityForResult(intent, 1);

                break;

            // 取消
            case R.id.textview_dialog_cancel:
                // Cancel still reports RESULT_OK, so it is told apart from a real image only by
                // the empty "data" and "nativePath" extras.
                intent = new Intent();
                intent.putExtra("data", "");
                intent.putExtra("nativePath", "");
                setResult(RESULT_OK, intent);
                finish();

                break;

            // 取消
            case R.id.nullLinear:
                intent = new Intent();
                intent.putExtra("data", "");
                intent.putExtra("nativePath", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press event is handled (repeat count 0); back returns the same empty
        // result as Cancel, and returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", "");
            intent.putExtra("nativePath", "");
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 请求Gallery程序
    protected static final int REQUEST_CODE_GALLERY = 0x1;
    // 请求相机
    protected static final int REQUEST_CODE_TAKE_PICTURE = 0x2;
    // 请求裁剪
    protected static final int REQUEST_CODE_CROP_IMAGE = 0x3;
    // 照相路径
    private String takePicturePath;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    PromptDialog promptDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop leaves the activity open on the choice panel, since
        // nothing is done for other result codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    try {
                        File temp = new File(takePicturePath);
                        // Crops the full-size file the camera wrote, not a thumbnail from the
                        // result Intent.
                        startPhotoZoom(Uri.fromFile(temp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case REQUEST_CODE_GALLERY:
                    try {
                        startPhotoZoom(data.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case REQUEST_CODE_CROP_IMAGE:
                    try {
                        Log.e(TAG, "裁剪后");
                        // Null when the crop activity returned no Intent; then nothing is saved
                        // and no dialog appears.
                        if (data != null) {
                            setPicToView(data);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }

        }
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Uses the platform crop action by its string name; return-data true asks for the cropped
        // Bitmap in the result extras under "data", which setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");// 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 6);// 宽高的比例
        intent.putExtra("aspectY", 10);
        intent.putExtra("outputX", 240);// 裁剪的宽
        intent.putExtra("outputY", 360);
        /**
         * return-data 这个属性决定我们在 onActivityResult 中接收到的是这个 Bitmap 还是一个 Uri，
         * true--返回便携式的缩略图。 false--是将会把完整图像保存到Uri中
         */
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Path of the last saved crop, or empty if writing it failed; returned as "nativePath".
     */
    private String filePath;

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // The cropped bitmap is present because startPhotoZoom set return-data to true.
            Bitmap photo = extras.getParcelable("data");
            FileOutputStream fileOutputStream = null;
            File file = new File(IMAGE_FILE_PATH);
            // Makes sure the target directory exists before the file is opened.
            file.mkdirs();
            // Timestamped name without the IMG prefix, so it differs from the camera's file name
            // and the original photo is not overwritten.
            filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";
            try {
                // 创建FileOutputStream对象并保存Bitmap
                fileOutputStream = new FileOutputStream(filePath);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                // An empty path tells the caller no local copy exists; the confirmation below
                // still runs with the in-memory bytes.
                filePath = "";
            } finally {
                try {
                    // If the stream was never opened this throws, and the error is only logged
                    // here before the dialog is built.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Encodes the bitmap again into an in-memory JPEG at quality 100; these bytes are
                // what is sent back Base64 encoded, whether or not the file write succeeded.
                final byte[] byteData = Bitmap2Bytes(photo);
                // Confirm returns the image and closes the activity; Cancel only closes the
                // dialog, leaving the choice panel so the user can pick again.
                promptDialog = new PromptDialog(mContext, "",
                        "确定要上传吗", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("data", Base64.encodeBytes(byteData));
                        intent.putExtra("nativePath", filePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptDialog.dismiss();
                    }
                });
                promptDialog.show();
            }

        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 entirely in memory; bm must not be null.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}
