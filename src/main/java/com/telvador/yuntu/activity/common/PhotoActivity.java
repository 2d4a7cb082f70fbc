/*
 * Dialog-style picker that gets an image from the camera or the gallery and returns it to the
 * caller. Either source is loaded as a Bitmap and re-encoded as a JPEG at quality 15 into a new
 * timestamped file under external storage. That path goes back in "nativePath" and the Base64 of
 * the encoded bytes in "data". Failures, images over 500 KB, cancel, a tap outside the options and
 * the back key all return RESULT_OK with both extras empty. The camera file path lives in
 * takePicturePath and is saved across recreation, because the result handler reads it after the
 * camera returns.
 */
package com.telvador.yuntu.activity.common;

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

public class PhotoActivity extends BaseActivity implements View.OnClickListener {

    private TextView          mTextViewDialogTakePicture;
    private TextView          mTextViewDialogAlbum;
    private TextView          mTextViewDialogCancel;
    /**
     * Root of external storage, read once when the activity is constructed; both the camera file
     * and the re-encoded copy are written directly under it.
     */
    private String            IMAGE_FILE_PATH = Environment.getExternalStorageDirectory().getPath();
    private String            takePicturePath;
    private String            filePath;
    private String            updateType      = "";
    private LinearLayout      operateLinear;

    PromptDialog              promptDialog;

    public static final int   CAMERA_WITH_DATA = 3023;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored so case 2 in onActivityResult can still find the camera's output file if the
        // activity was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            takePicturePath = savedInstanceState.getString("takePicturePath");
        }
        updateType = getIntent().getStringExtra("type");
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        this.findViewById(R.id.nullLinear).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // On a successful response, returns result 101 with filePath, the last re-encoded image;
        // on failure the server message is shown and the activity stays open.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                Intent intent = new Intent();
                intent.putExtra("nativePath", filePath);
                setResult(101, intent);
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textview_dialog_take_picture:
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Unique name per shot, e.g. "<storage root>/IMG<current millis>.jpg", recorded
                // before launch because the camera reply does not carry the path.
                takePicturePath = IMAGE_FILE_PATH + "/" + "IMG" + System.currentTimeMillis() + ".jpg";
                // With EXTRA_OUTPUT the camera writes the full image to this file, which is why
                // the result is read from takePicturePath rather than from the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(takePicturePath)));
                startActivityForResult(intent, 2);
            } else {
                ToastUtil.showShort(mContext, "未检测到内存卡");
            }

            break;

        case R.id.textview_dialog_album:
            Intent intent1 = new Intent(Intent.ACTION_PICK, null);
            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            takePicturePath = getIntent().getStringExtra("data");
            startActivityForResult(intent1, 1);

            break;
        case R.id.textview_dialog_cancel:
            Intent intent2 = new Intent();
            intent2.putExtra("data", "");
            intent2.putExtra("nativePath", "");
            // Cancelling also reports RESULT_OK. Callers tell a cancel apart by the empty "data"
            // and "nativePath".
            setResult(RESULT_OK, intent2);
            finish();
            break;
        // Tapping the area outside the options behaves exactly like cancel.
        case R.id.nullLinear:
            Intent intent3 = new Intent();
            intent3.putExtra("data", "");
            intent3.putExtra("nativePath", "");
            setResult(RESULT_OK, intent3);
            finish();
            break;
        default:
            break;
        }
    }



    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否有返回值
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Gallery
            case 1:
                try {
                    Uri originalUri = data.getData();
                    Bitmap originalBitmap = getBitmapFromUri(originalUri);
                    setPicToView(originalBitmap);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            // Camera result: the image is read back from the file named before launch.
            case 2:
                try {
                    File file = new File(takePicturePath);
                    Uri uri = Uri.fromFile(file);
                    Bitmap bitmap1 = getBitmapFromUri(uri);
                    setPicToView(bitmap1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }

    }



    /** 从Uri读取图片 */
    private Bitmap getBitmapFromUri(Uri uri) {
        // Returns null on any load failure after logging it; setPicToView then does nothing, so
        // the chooser stays open.
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[PHOTO]", e.getMessage());
            Log.e("[PHOTO]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bm;
    }

    private void setPicToView(Bitmap mBitmap) {
        if (mBitmap != null) {
            FileOutputStream fos = null;
            boolean saved = false;
            File file = new File(IMAGE_FILE_PATH);
            file.mkdirs();
            // A separate file from the camera's own output, so the original shot is left as it
            // was.
            filePath = IMAGE_FILE_PATH + "/" + System.currentTimeMillis() + ".jpg";

            try {
                fos = new FileOutputStream(filePath);
                // saved becomes true only if compress reports success; an exception leaves it
                // false and the empty result is returned.
                saved = mBitmap.compress(Bitmap.CompressFormat.JPEG, 15, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // A failure while flushing or closing also counts as not saved.
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    saved = false;
                    e.printStackTrace();
                }

                // 把图片转化为字节数组并编码成字符串
                byte[] byteData = Bitmap2Bytes(mBitmap);
                Log.e(TAG, "图片字节大小:" + byteData.length);

                Intent intent = new Intent();
                if (!saved) {
                    intent.putExtra("data", "");
                    intent.putExtra("nativePath", "");
                } else if (byteData.length > 500*1024) {
                    prompt("图片不能大于500K");
                    intent.putExtra("data", "");
                    intent.putExtra("nativePath", "");
                } else {
                    intent.putExtra("nativePath", filePath);// 本地图片路径
                    intent.putExtra("data", Base64.encodeBytes(byteData));
                }
                // Every outcome here reports RESULT_OK; the caller tells success from failure only
                // by whether "data" and "nativePath" are empty.
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    /**
     * Same JPEG quality as the file written in setPicToView.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 15, baos);
        return baos.toByteArray();
    }


    /** 按返回键时回调函数，通过onKeyDown函数实现 **/
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Only the first back event is handled, returning the same empty result as cancel; repeats
        // from a held key go to the default handling.
        if ((KeyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent intent2 = new Intent();
            intent2.putExtra("data", "");
            intent2.putExtra("nativePath", "");
            setResult(RESULT_OK, intent2);
            finish();
            return true;
        } else
            return super.onKeyDown(KeyCode, event);
    }
}
