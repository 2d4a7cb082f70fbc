/*
 * Lets the user take a photo or pick one from the gallery, passes it through the system crop
 * screen, and returns the cropped image to the caller under result code 101. The picked image goes
 * out as the "nativePath" extra (a JPEG file path) and as the "data" extra (the same bitmap as
 * Base64 JPEG text). onClick starts the camera (request 2) or gallery (request 1), and both
 * results go to startPhotoZoom (request 3), whose result reaches setPicToView. The cancel button,
 * a tap on nullLinear and the back key each return 101 with both extras empty. takePicturePath is
 * shared between the camera launch and its result, so it is kept in the saved instance state.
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
import com.telvador.yuntu.util.Base64;
import com.telvador.yuntu.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class PhotoUploadWeeklyActivity extends BaseActivity implements View.OnClickListener
{
	public static final int CAMERA_WITH_DATA = 3023;
	private LinearLayout operateLinear;
	private TextView mTextViewDialogTakePicture;
	private TextView mTextViewDialogAlbum;
	private TextView mTextViewDialogCancel;
	/**
	 * Root of external storage; both the camera's full image and the saved cropped image are
	 * written directly here.
	 */
	private String IMAGE_FILE_PATH = Environment
			.getExternalStorageDirectory().getPath();
	private String takePicturePath;
	/**
	 * Set by setPicToView to the saved JPEG path, or to an empty string if writing that file
	 * threw.
	 */
	private String filePath;
	private String updateType="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateType=getIntent().getStringExtra("type");
		// Restores the camera output path, so a recreated activity can still find the photo when
		// the camera result arrives.
		if (savedInstanceState != null) {
			takePicturePath = savedInstanceState.getString("takePicturePath");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("takePicturePath", takePicturePath);
	}

	@Override
	protected int getContentView() 
	{
		return R.layout.dialog_upload_photo_choose;
	}

	@Override
	protected void initView() 
	{
		operateLinear=(LinearLayout) findViewById(R.id.operateLinear);
		mTextViewDialogTakePicture = (TextView) findViewById(R.id.textview_dialog_take_picture);
		mTextViewDialogAlbum = (TextView) findViewById(R.id.textview_dialog_album);
		mTextViewDialogCancel = (TextView) findViewById(R.id.textview_dialog_cancel);

		mTextViewDialogTakePicture.setOnClickListener(this);
		mTextViewDialogAlbum.setOnClickListener(this);
		mTextViewDialogCancel.setOnClickListener(this);
		
		// A tap on nullLinear is treated the same as the cancel button.
		findViewById(R.id.nullLinear).setOnClickListener(this);
	}

	@Override
	protected void initData()
	{
		
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.textview_dialog_take_picture:
			//调用相机
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) 
			{ 
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Each shot gets a fresh name of the form IMG<currentTimeMillis>.jpg, so earlier
				// photos are not overwritten.
				takePicturePath = IMAGE_FILE_PATH + "/"
						+ "IMG" + System.currentTimeMillis() + ".jpg";
				// With EXTRA_OUTPUT the camera saves to this file, so the request 2 branch opens
				// the file from takePicturePath instead of reading the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(takePicturePath)));
				startActivityForResult(intent, 2);
			} else {
				ToastUtil.showShort(mContext, "未检测到内存卡");
			}
			break;
		case R.id.textview_dialog_album:
			//要去打开图库挑选图片了~
			Intent getAlbum = new Intent(Intent.ACTION_PICK,null);    
			getAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,    
			        "image/*");    
			// The gallery branch (request 1) reads the picked image from the result's getData(),
			// not from this field.
			takePicturePath=getIntent().getStringExtra("data");
			startActivityForResult(getAlbum, 1);
			break;
		case R.id.textview_dialog_cancel:
			Intent tintent = new Intent();
			tintent.putExtra("data", "");
			tintent.putExtra("nativePath", "");
			setResult(101, tintent);
			finish();
			break;
		case R.id.nullLinear:
			Intent tintent1 = new Intent();
			tintent1.putExtra("data", "");
			tintent1.putExtra("nativePath", "");
			setResult(101, tintent1);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the first back-key event is handled; repeats from a held key go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent tintent = new Intent();
			tintent.putExtra("data", "");
			tintent.putExtra("nativePath", "");
			setResult(101, tintent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 结果码不等于取消时候
		if (resultCode == RESULT_OK) 
		{
			switch (requestCode) 
			{
			case 1:
				try
				{
					// Any exception here is only printed, and the chooser stays open.
					startPhotoZoom(data.getData());
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;// 当选择图库图片时候的操作
			case 2:
				try 
				{
					File pictureFile = new File(takePicturePath);
					startPhotoZoom(Uri.fromFile(pictureFile));
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;// 当调用相机时候的操作
			case 3:
				try 
				{
					Log.e(TAG, "裁剪后");
					// The crop screen was asked for return-data, so the cropped bitmap arrives in
					// this intent's extras.
					if (data != null)
					{
						setPicToView(data);
					}
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;// 到了剪切部分，
			}
		} 
	}

	public void startPhotoZoom(Uri uri) 
	{
		// Asks for a 3:5 crop scaled to 240x360 and returned in memory under the "data" extra, not
		// written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 5);
		intent.putExtra("outputX", 240);
		intent.putExtra("outputY", 360);
		intent.putExtra("return-data", true); // 是否返回图片数据
		startActivityForResult(intent, 3);
	}

	// 到了剪切部分，其实已经图片获取完毕了，在此部分进行数据的保存
	private void setPicToView(Intent picdata)
	{
		Bundle extras = picdata.getExtras();
		if (extras != null) 
		{
			Bitmap photo = extras.getParcelable("data");
			// Creates the storage directory if it is missing, before the JPEG is written into it.
			File SDFile = new File(IMAGE_FILE_PATH);
			if (!SDFile.exists()) {
				SDFile.mkdirs();
			}
			filePath = IMAGE_FILE_PATH + "/"
					+ System.currentTimeMillis() + ".jpg";
			FileOutputStream b = null;
			try 
			{
				b = new FileOutputStream(filePath);
				// JPEG quality 15 on the 0 to 100 scale, giving small files.
				photo.compress(Bitmap.CompressFormat.JPEG, 15, b);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				filePath = "";
			} finally 
			{
				try 
				{
					b.flush(); 
					b.close(); 
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// This runs in the finally block, so a result is sent whether or not the file was
				// written; the caller then gets an empty nativePath but still gets the Base64
				// image.
				byte[] fileByte = Bitmap2Bytes(photo);
				Intent tintent = new Intent();
				tintent.putExtra("nativePath", filePath);
				tintent.putExtra("data", Base64.encodeBytes(fileByte));
				setResult(101, tintent);
				finish();
			}
		}
	}

	/**
	 * Compresses the bitmap in memory at the same JPEG quality 15 as the saved file, and returns
	 * the encoded bytes.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 15, baos);
		return baos.toByteArray();
	}

}
