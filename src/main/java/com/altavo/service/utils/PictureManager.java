/*
 * Lets an Activity get images from the camera or from a multi-select picker and returns them
 * through a callback. The caller builds it with an Activity, sets the callback and options, starts
 * one request, and must forward each onActivityResult to resultData. A camera shot is saved to a
 * temp file in the external cache, cropped square into an img_ file under UPLOAD_FILE_PATH,
 * normalized with ImageUtils, reported with the link URL, and then the temp file is deleted.
 * Picker results skip cropping and are reported as a Uri array. mImageCaptureUri carries state
 * between these steps, so only one request should be in flight at a time.
 */
package com.altavo.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.fenlelix.imagepicker.ui.ImagePickerActivity;
import com.soundcloud.android.crop.Crop;
import com.altavo.utils.Library.LogManager;

import java.io.File;

public class PictureManager {

    public static boolean IS_OPENED = false;

    private enum MENU {CAMERA, ALBUM}

    /**
     * Must be set before any result arrives, because every branch of resultData calls it without a
     * null check.
     */
    private CallBackReturnPictureManager mCallBackReturnPictureManager = null;
    /**
     * Must be an Activity, because both launch methods and beginCrop cast it to start activities
     * for result.
     */
    private Context mContext = null;
    /**
     * Folder for the cropped output; mkdir creates only this last level under Global.LOCAL_ROOT.
     */
    private String UPLOAD_FILE_PATH = Global.LOCAL_ROOT + "/";
    private String UPLOAD_FILE_NAME = "";

    /**
     * Holds, in turn, the capture target, the picked image, the crop destination and finally the
     * crop output.
     */
    private Uri mImageCaptureUri = null;

    /**
     * resultData tells results apart by these request codes, so they must stay distinct from each
     * other and from Crop.REQUEST_CROP.
     */
    private int FILECHOOSER_RESULTCODE_PIC_CAMERA = 10016;      // 카메라 CallBack 상수
    private int FILECHOOSER_RESULTCODE_PIC_ALBUM = 10017;       // 앨범 CallBack 상수
    private MENU SELECTED = null;
    private final int RESULT_IMAGE_PICKER = 9231;

    /**
     * Sent to the picker as an extra and is 0 unless setGalleryMultiSelectedMaxNumber was called.
     */
    private int IS_MULTI_SELECTED_MAX_NUMBER = 0;
    /**
     * Returned unchanged as the second argument of onSelectedPicture.
     */
    private String IS_RETURN_LINKURL = "";
    private String IS_RETURN_UNIQUEKEY = "";

    public PictureManager(Context context){
        mContext = context;
    }

    public void setOnCallBackReturnPictureManager(CallBackReturnPictureManager tmp){
        this.mCallBackReturnPictureManager = tmp;
    }

    public void setCallBackLinkUrl(String linkurl){
        IS_RETURN_LINKURL = linkurl;
    }
    public void setCallBackUniquekey(String uniquekey){
        IS_RETURN_UNIQUEKEY = uniquekey;
    }
    public void setGalleryMultiSelectedMaxNumber(int num){
        IS_MULTI_SELECTED_MAX_NUMBER = num;
    }

    /**
     * 카메라
     */
    public void callSelectedCamera(){
        SELECTED = MENU.CAMERA;

        // Creates the crop destination folder before launching, so the later crop has somewhere to
        // write.
        File f = new File(UPLOAD_FILE_PATH);
        if (!f.exists()) f.mkdir();

        // 사진 촬영시, 원본이미지 파일 생성
        LogManager.printRed("사진 촬영 요청 " + mContext.getExternalCacheDir(), new Exception());

        // The raw shot goes to the external cache with a temp_ name and not to UPLOAD_FILE_PATH;
        // it is removed once the crop succeeds.
        mImageCaptureUri = Uri.fromFile(new File(mContext.getExternalCacheDir(), getFileName(true)));

        // 실행
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);             // 카메라 촬영을 위한 Action
        // With EXTRA_OUTPUT the camera writes the image to this file, so resultData uses
        // mImageCaptureUri rather than the returned Intent.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        LogManager.printRed("------------------------------------------------------ " + mImageCaptureUri, new Exception());
        ((Activity) mContext).startActivityForResult(captureIntent, FILECHOOSER_RESULTCODE_PIC_CAMERA);

        // 완료
        LogManager.printRed("사진 촬영 완료 , 이미지 저장 및 리턴", new Exception());
        // These logs run right after the launch, before the camera returns; the real result
        // arrives in resultData.
        LogManager.printRed("------------------------------------------------------ " + mImageCaptureUri, new Exception());
    }

    /**
     *  갤러리
     */
    public void callSelectedGallery(){
        SELECTED = MENU.ALBUM;

        File f = new File(UPLOAD_FILE_PATH);
        if (!f.exists()) f.mkdir();

        Intent imagePickerIntent = new Intent(mContext, ImagePickerActivity.class);
        imagePickerIntent.putExtra("IS_MULTI_SELECTED_MAX_NUMBER", IS_MULTI_SELECTED_MAX_NUMBER);
        ((Activity) mContext).startActivityForResult(imagePickerIntent, RESULT_IMAGE_PICKER);
    }

    /**
     * Path of the camera temp file, kept so it can be deleted after a successful crop; it stays
     * set if the crop is cancelled.
     */
    private Uri uriTempCamara = null;
    /**
     * 각각 기능에서 작업이 온전히 완료된경우에만 Callback 을 호출해 주도록 해라!!
     */
    public void resultData(int requestCode, int resultCode, Intent data) {

        LogManager.printBlue("requestCode : " + requestCode, new Exception());
        LogManager.printBlue("resultCode : " + resultCode, new Exception());
        LogManager.printBlue("data : " + data, new Exception());

        // 카메라
        if (requestCode == FILECHOOSER_RESULTCODE_PIC_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                LogManager.printBlue("카메라 : mImageCaptureUri : " + mImageCaptureUri, new Exception());
                // Keeps just the file path so that a File can be rebuilt from it for deletion.
                uriTempCamara = Uri.parse(mImageCaptureUri.getPath());

                // Each result gets a fresh img_ name, which becomes the crop destination.
                UPLOAD_FILE_NAME = getFileName(false);
                Uri imageCaptureUri1 = Uri.fromFile(new File(UPLOAD_FILE_PATH, UPLOAD_FILE_NAME));

                beginCrop(mImageCaptureUri, imageCaptureUri1);
            } else {
                mCallBackReturnPictureManager.onCancelSelected();
            }
        }
        // 앨범
        else if (requestCode == FILECHOOSER_RESULTCODE_PIC_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                LogManager.printBlue("앨범 : mImageCaptureUri : " + mImageCaptureUri, new Exception());

                String imageName = "";
                if (data != null) {
                    // Replaces the capture Uri with the picked one; if data is null, the previous
                    // mImageCaptureUri is cropped.
                    mImageCaptureUri = data.getData();
                    LogManager.printBlue("갤러리에서 가져온 이미지 : " + mImageCaptureUri + " / 이름 : " + imageName, new Exception());
                }

                UPLOAD_FILE_NAME = getFileName(false);
                Uri imageCaptureUri1 = Uri.fromFile(new File(UPLOAD_FILE_PATH, UPLOAD_FILE_NAME));

                beginCrop(mImageCaptureUri, imageCaptureUri1);
            } else {
                mCallBackReturnPictureManager.onCancelSelected();
            }
        }
        // 사진자르기
        else if (requestCode == Crop.REQUEST_CROP) {
            // handleCrop returns null on a cancel or an error, and that sends the flow to
            // onCancelSelected.
            mImageCaptureUri = handleCrop(resultCode, data);

            if (mImageCaptureUri != null) {
                ImageUtils.normalizeImageForUri(mContext, mImageCaptureUri);

                mCallBackReturnPictureManager.onSelectedPicture(mImageCaptureUri, IS_RETURN_LINKURL);

                // The temp shot is deleted only after a successful crop.
                if(uriTempCamara != null) {
                    File f1 = new File( uriTempCamara.getPath() );
                    if( f1.exists() ) f1.delete();
                    uriTempCamara = null;
                }
            } else {
                mCallBackReturnPictureManager.onCancelSelected();
            }
        }
        // 갤러리
        else if(requestCode == RESULT_IMAGE_PICKER) {

            if (resultCode == Activity.RESULT_OK) {
                // Copied element by element because an array created as Parcelable[] cannot be
                // cast to Uri[]; arraycopy checks each element's type.
                Parcelable[] parcelableUris = data.getParcelableArrayExtra("TAG_IMAGE_URI");
                Uri[] uris = new Uri[parcelableUris.length];
                System.arraycopy(parcelableUris, 0, uris, 0, parcelableUris.length);

                // An empty selection is reported as a cancel.
                if (uris.length > 0) {
                    mCallBackReturnPictureManager.onSelectedPicture(uris, IS_RETURN_LINKURL);
                } else {
                    mCallBackReturnPictureManager.onCancelSelected();
                }
            }
            else {
                mCallBackReturnPictureManager.onCancelSelected();
            }

        }

    }

    /**
     * 랜덤한 파일명 생성기
     * @param temp	true 이면 temp_ 접두어, 아니면 img_ 접두어
     * @return		생성된 파일명
     */
    private String getFileName(boolean temp) {
        String strFileName = "";

        // Math.random is in [0,1), so each number is in 1..100.
        int firstNm = (int)(Math.random()*100) + 1;
        int lastNm = (int)(Math.random()*100) + 1;

        if(temp)
            strFileName = "temp_";
        else
            strFileName = "img_";

        // Uniqueness rests on the millisecond clock plus two random numbers, e.g. temp=true, 7,
        // clock 123456, 42 gives "temp_712345642.jpg".
        strFileName = strFileName + firstNm + String.valueOf(System.currentTimeMillis()) + lastNm + ".jpg";

        return strFileName;
    }

    /**
     * 이미지 자르기 코드
     * @param source		원본 이미지
     * @param destination	잘린 이미지가 저장될 위치
     */
    private void beginCrop(Uri source, Uri destination) {

        LogManager.printRed("beginCrop : " + destination, new Exception());

        // Set before the crop starts, so mImageCaptureUri names the destination until handleCrop
        // replaces it.
        mImageCaptureUri = destination;

        // Forces a 1:1 crop and caps the output at 1920 wide and 1080 high.
        Crop.of(source, destination).asSquare().withMaxSize(1920, 1080).start((Activity) mContext);
    }

    /**
     * 자르가 이후 결과값 처리 메서드
     * @return 잘린 이미지의 Uri, 실패시 null
     */
    private Uri handleCrop(int resultCode, Intent result) {

        Uri uri = null;

        // RESULT_OK yields the output Uri, RESULT_ERROR is only logged, and any other code returns
        // null.
        if (resultCode == Activity.RESULT_OK) {
            LogManager.printRed("크롭 성공", new Exception());
            uri = Crop.getOutput(result);
        } else if (resultCode == Crop.RESULT_ERROR) {
            LogManager.printRed("크롭 에러", new Exception());
        }

        return uri;
    }


    /**
     * 콜백함수
     */
    public interface CallBackReturnPictureManager {
        /**
         * The single-Uri form is used for cropped images, and the array form for picker results.
         */
        void onSelectedPicture(Uri file, String linkurl);
        void onSelectedPicture(Uri files[], String linkurl);
        void onCancelSelected();
    }

}
