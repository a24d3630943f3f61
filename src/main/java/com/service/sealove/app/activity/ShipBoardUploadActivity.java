/*
 * Runs a post-writing screen: the user fills in title, content and area fields, picks an area and
 * a fishing category from list dialogs, and attaches up to 20 photos from the camera or a
 * multi-select gallery. Picked paths land in mSelectedPhotos, and addImage moves them into
 * mArrayUploadlist and attachArraylist, with a thumbnail row for each. Tapping the toolbar upload
 * button checks the fields, rewrites the photo tags in the content, and starts UploadPost.
 * UploadPost sends everything through sendPicture as one multipart request and reads an XML
 * result. A result of "1" sets RESULT_OK and leaves through closeApp, which also deletes the local
 * working directory.
 */
package com.service.sealove.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.service.sealove.app.profish.R;
import com.altavo.service.utils.Global;
import com.altavo.service.utils.MultiSelectGallery;
import com.altavo.service.utils.PictureManager;
import com.altavo.service.utils.USER_DATA;
import com.altavo.utils.Library.FileUtils;
import com.altavo.utils.Library.ImageResizeCalculator;
import com.altavo.utils.Library.LayoutOptions;
import com.altavo.utils.Library.LocalMemory;
import com.altavo.utils.Library.LogManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * onCreate must run initSet before makeUi, and makeUi before the PictureManager is set up. The
 * index-aligned lists below are changed together by the delete handlers.
 */
public class ShipBoardUploadActivity extends AppCompatActivity {

    /**
     * Screen size, read from LocalMemory in initSet. makeUi sizes the upload button from
     * displayWidth.
     */
    private float displayWidth = 0;
    private float displayHeight = 0;
    /**
     * Created in onCreate. onActivityResult passes it every request code other than the gallery's
     * 10101, and its callbacks feed picked photos into addImage.
     */
    private PictureManager mPictureManager = null;
    /**
     * File paths of attached photos, in the order they were added. sendPicture uploads every
     * entry, and the first entry a second time as "attach". Its size is the photo count that the
     * upload check tests.
     */
    private ArrayList<String> mArrayUploadlist = new ArrayList<String>();
    private ArrayList<String> prearraylist = new ArrayList<String>();
    /**
     * The delete paths remove the same index from this list, mArrayUploadlist and txtArraylist, so
     * the three lists must stay index-aligned.
     */
    private ArrayList<Bitmap> bmArraylist = new ArrayList<Bitmap>();
    /**
     * Photo tag strings such as "<사진1>" that are expected to appear in the content field. The DEL
     * key listener drops any tag it can no longer find in the text.
     */
    private ArrayList<String> txtArraylist = new ArrayList<String>();
    /**
     * Cleared when the "no photos" dialog is dismissed.
     */
    private ArrayList<String> uploadTxtArraylist = new ArrayList<String>();
    private ArrayList<String> etTxtArraylist = new ArrayList<String>();

    private Button xmlBtnUpload = null;

    private ImageView[] cEditPicsViews;
    private ImageView[] uploadImgView;
    /**
     * Filled in makeUi from etTextId: index 0 is the title, 1 the content, 2 the area edit field.
     */
    private EditText[] uploadEtText;
    private ImageView[] cDeletePicsViews;

    /**
     * The add-photos button. It is hidden while attachArraylist holds 20 or more entries and shown
     * again below that.
     */
    private ImageView SmallGroupInputAddImages;
    /**
     * The order of these ids sets the uploadEtText indexes used throughout: 0 title, 1 content, 2
     * area.
     */
    int[] etTextId = {R.id.Upload_TitleEdit, R.id.Upload_ContentEdit, R.id.Upload_AreaEdit};

    private TextView Upload_Spinner_Area;
    private TextView Upload_Spinner_Category;
    private LinearLayout Upload_Spinner_Area_layout;
    private LinearLayout Upload_Spinner_Category_layout;

    /**
     * Set from the content field when upload is tapped, then rewritten there. sendPicture reads it
     * on the background thread.
     */
    private String strContent;

    /**
     * strArea and strCategory hold the labels the user picked. uploadArea and uploadCategory hold
     * the number codes that setCategory maps them to.
     */
    private String strArea = "";
    private String strCategory = "";

    private String uploadArea = "";
    private String uploadCategory = "";

    private String p_mbs = "";
    private String p_mid = "";
    private String kind = "";
    private String strManufactuer = "";

    private String resizepath = "";
    private String originalpath = "";
    private String albumpath = "";
    private String prepath = "";
    private String preoriginal = "";
    private String uploadDialog = "";
    private String str = "";

    private int FILECHOOSER_RESULTCODE = 1004;

    private final int mc_Request_Album_Image = 25665;
    private final int mc_Request_Camera_Image = 25666;
    private final int mc_Resuest_Cutted_Image = 25667;
    private final int mc_Request_Album_Video = 3208;
    private final int multi_select_gallery = 100;

    private String UPLOAD_FILE_NAME = "";
    private ArrayList<String> mSelectedPhotos = new ArrayList<>();
    Spannable span;
    Bitmap bm1 = null;
    Bitmap bm2 = null;

    /**
     * Each array gets five slots in makeUi. The delete handler removes a photo's tag only when a
     * bitmapView slot at or after its position is non-null.
     */
    Bitmap[] bitmapOriginal;
    Bitmap[] bitmapThumnail;
    Bitmap[] bitmapView;
    private int bitmapWidth;
    private int bitmapHeight;

    // 이미지
    private ImageView curImgTpl;
    private LinearLayout imageLayout;
    private int imgCnt = 0;

    int st_index01 = -1;
    int st_index02 = -1;
    int st_index03 = -1;
    int st_index04 = -1;
    int st_index05 = -1;

    int et_index01 = -1;
    int et_index02 = -1;
    int et_index03 = -1;
    int et_index04 = -1;
    int et_index05 = -1;

    /**
     * Java copies the values of the ten int fields into these arrays when they are built. ImageSet
     * later writes only to the array slots, and the separate fields keep their initial -1.
     */
    int[] index = new int[]{st_index01, st_index02, st_index03, st_index04, st_index05};
    int[] et_index = new int[]{et_index01, et_index02, et_index03, et_index04, et_index05};

    /**
     * Kept in a field so the dialog click handler in setCategory reads the same array the list was
     * built from, indexed by which.
     */
    private String[] arrays = {};
    /**
     * Row key for the next added photo. addImage increments it after each row and nothing resets
     * it, so keys never repeat after a deletion. Example: deleting key 1 from keys 0, 1, 2 leaves
     * the next photo at 3.
     */
    private int tagValue = 0;
    /**
     * Row tag mapped to the photo path. Its size, not mArrayUploadlist's, drives the 20-photo
     * limit.
     */
    private HashMap<Integer, String> attachArraylist = new HashMap<Integer, String>();
    /**
     * One listener for every thumbnail; its fade-in memory is static, so it is shared across
     * instances.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * docBuilder is made once in initSet and reused for each response. doc holds the last parsed
     * response.
     */
    private Document doc;
    private DocumentBuilder docBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_board_upload);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("글쓰기");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setBackgroundColor(Color.parseColor("#1C8BC3"));

        // The upload button sits inside the toolbar layout under the id booked. mOnClickEvent
        // handles its click through the R.id.booked case.
        xmlBtnUpload = (Button) toolbar.findViewById(R.id.booked);
        xmlBtnUpload.setBackgroundResource(R.drawable.selector_btn_img_upload);            //업로드 버튼
        xmlBtnUpload.setOnClickListener(mOnClickEvent);

        setSupportActionBar(toolbar);

        // initSet must run first. makeUi reads displayWidth and displayHeight and calls
        // ImageResizeCalculator.use(), and both are prepared in initSet.
        initSet();
        makeUi();

        mPictureManager = new PictureManager(this);
        // Both picture callbacks add paths to mSelectedPhotos, skipping repeats, and then call
        // addImage, which adds those paths and clears the list. So repeats are dropped only within
        // one pick.
        mPictureManager.setOnCallBackReturnPictureManager(new PictureManager.CallBackReturnPictureManager() {
            @Override
            public void onSelectedPicture(Uri uri, String linkurl) {
                LogManager.printRed("[onSelectedPicture] 단일 : " + uri, new Exception());
                if(!mSelectedPhotos.contains(uri.getPath())) {
                    mSelectedPhotos.add(uri.getPath());
                }

                addImage();

            }

            @Override
            public void onSelectedPicture(Uri[] uris, String linkurl) {
                LogManager.printRed("[onSelectedPicture] 다중 : " + uris.length, new Exception());
                // An empty array adds nothing, but addImage is still called and loops zero times.
                if(uris.length > 0){
                    for(Uri uri : uris) {
                        LogManager.printBlue("image : " + uri.getPath(), new Exception());
                        if (!mSelectedPhotos.contains(uri.getPath())) {
                            mSelectedPhotos.add(uri.getPath());
                        }
                    }
                }

                addImage();

            }

            @Override
            public void onCancelSelected() {
                // Cancelling a pick only shows a toast and changes no state.
                Toast.makeText(ShipBoardUploadActivity.this, "선택한 파일이 없습니다.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initSet(){

        //이미지 리사이저 초기화
        if( ImageResizeCalculator.use() == null ){
            ImageResizeCalculator.create(this, ImageResizeCalculator.ImageResizeCalculator_MODE.RELEASE);
        }

        if(LocalMemory.getInstance() == null){
            LocalMemory.create(this);
        }
        // The display size is stored as text under these keys and parsed into floats here.
        displayHeight = Float.parseFloat(LocalMemory.getInstance().open().call("display.height"));
        displayWidth = Float.parseFloat(LocalMemory.getInstance().open().call("display.width"));

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 서버 응답의 외부 엔티티를 처리하지 않음
            factory.setExpandEntityReferences(false);
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            // If the factory throws ParserConfigurationException, only the stack trace is printed
            // and docBuilder stays null.
            docBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // Sets up the ImageLoader singleton for thumbnails. It uses a 2 * 1024 * 1024 =
        // 2,097,152-byte memory cache, keeps one size per image, names disk files by MD5, runs
        // below normal thread priority and loads the most recently requested image first (LIFO).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSize(2 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void makeUi(){

        SmallGroupInputAddImages = (ImageView)findViewById(R.id.add_images);
        SmallGroupInputAddImages.setOnClickListener(mOnClickEvent);

        // Three fields, looked up through etTextId in the same order.
        uploadEtText = new EditText[3];
        for(int i = 0; i < uploadEtText.length; i++){
            uploadEtText[i] = (EditText)findViewById(etTextId[i]);
        }

        Upload_Spinner_Area_layout = (LinearLayout)findViewById(R.id.Upload_Spinner_Area_layout);
        Upload_Spinner_Category_layout = (LinearLayout)findViewById(R.id.Upload_Spinner_Category_layout);
        Upload_Spinner_Area_layout.setOnClickListener(mOnClickEvent);
        Upload_Spinner_Category_layout.setOnClickListener(mOnClickEvent);

        Upload_Spinner_Area = (TextView) findViewById(R.id.Upload_Spinner_Area);
        Upload_Spinner_Category = (TextView)findViewById(R.id.Upload_Spinner_Category);
        Upload_Spinner_Area.setOnClickListener(mOnClickEvent);
        Upload_Spinner_Category.setOnClickListener(mOnClickEvent);

        bitmapOriginal = new Bitmap[5];
        bitmapThumnail = new Bitmap[5];
        bitmapView = new Bitmap[5];

        imageLayout = (LinearLayout) findViewById(R.id.images_layouts);

        // 삭제 키로 본문의 사진 태그가 지워지면 해당 사진도 목록에서 제거
        uploadEtText[1].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL) {
                    int cursorNum = uploadEtText[1].getSelectionStart();
                    boolean deletePass = true;
                    if(deletePass) {

                        // Each tag missing from the current text counts as deleted, along with the
                        // photo at the same index.
                        for(int i = 0; i < txtArraylist.size(); i++) {
                            if (!uploadEtText[1].getText().toString().contains(txtArraylist.get(i))){
                                String indexName = txtArraylist.get(i);
                                // Takes the tag's digit. For "<사진3>" the chars are '<', '사', '진',
                                // '3', so substring(3,4) gives "3". The replace then removes a
                                // leftover "<사진3" from the text, for example after only the
                                // closing '>' was deleted.
                                String indexNumber = indexName.substring(3,4);
                                txtArraylist.remove(i);
                                uploadEtText[1].setText(uploadEtText[1].getText().toString().replace("<사진"+indexNumber, ""));
                                uploadEtText[1].setSelection(uploadEtText[1].length());


                                // Resets the index slots for this tag before the list entries are
                                // removed.
                                ImageSet(indexName);
                                mArrayUploadlist.remove(i);
                                bmArraylist.remove(i);

                                // Blanks the thumbnail slots past the new photo count, from
                                // uploadImgView.length-2 down. Example: length 6 and two photos
                                // left clears slots 4, 3 and 2 and hides their delete icons.
                                for(int k = uploadImgView.length-2 ; k > mArrayUploadlist.size()-1; k--){
                                    uploadImgView[k].setImageBitmap(null);
                                    cDeletePicsViews[k].setVisibility(View.INVISIBLE);

                                    // With no photos left it clears bitmapView[0]; otherwise it
                                    // clears the slot at the new count.
                                    if(mArrayUploadlist.size() == 0){
                                        bitmapView[0] = null;
                                    }else {
                                        bitmapView[mArrayUploadlist.size()] = null;
                                    }
                                }

                                // Redraws the remaining bitmaps from slot 0, so the thumbnails
                                // move up to fill the gap.
                                for(int z = 0; z < mArrayUploadlist.size(); z++){
                                    // 이미지랑 리스트가 있을때
                                    if(mArrayUploadlist.size() != 0){

                                        uploadImgView[z].setImageBitmap(bmArraylist.get(z));
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });

        float gap_top_title = displayHeight * 0.010835f;
        float width_images = displayHeight * 0.02167f;
        float imageWidth = displayWidth * 0.023148f;
        float imageHeight = displayWidth * 0.027777f;
        float cImages_X = displayWidth * 0.046296f;
        float cImages_Y = displayWidth * 0.071296f;

        //업로드 버튼 사이즈를 리사이저로 계산
        ImageResizeCalculator.ImageResizeCalculator_RESULT resizeResult_rotation = ImageResizeCalculator.use().setResourcesId(R.mipmap.btn_upload_down).setParentDirection(ImageResizeCalculator.ImageResizeCalculator_DIRECTION.HORIZONTAL).setParentSize(displayWidth).setResizingPercent(20.0f).calculatorResult();
        LayoutOptions.use()
                .setTarget(xmlBtnUpload)
                .setSize(resizeResult_rotation.resizingWidth, resizeResult_rotation.resizingHeight);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 10101 is the request code the album choice uses to start MultiSelectGallery.
        switch (requestCode) {

            case 10101: {
                if (resultCode == RESULT_OK) {

                    // Same extra key the launching intent uses for its path list.
                    ArrayList<String> result = data.getStringArrayListExtra("KEY_ARRAYLIST_SELECTED_PHOTOS"); //선택된 이미지 경로 리스트

                    // Any pending paths are dropped, so this result replaces them.
                    mSelectedPhotos.clear();

                    if (result != null) {
                        for (String path : result) {
                            if (!mSelectedPhotos.contains(path)) {
                                mSelectedPhotos.add(path);
                            }
                        }

                        // addImage runs only when the gallery returned a list. A null list changes
                        // nothing beyond the clear above.
                        addImage();

                    }
                }
                break;
            }

            // Every other request code goes to PictureManager, so its camera and album codes are
            // handled there.
            default: {
                if(mPictureManager != null){
                    mPictureManager.resultData(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeApp, so the local working directory is deleted on this path too.
        closeApp();
    }

    public void closeApp(){
        // Deletes the Global.LOCAL_ROOT directory before finishing. Back and a successful upload
        // both use this.
        FileUtils.deleteFileDir(Global.LOCAL_ROOT);
        finish();
    }

    /**
     * Consumes mSelectedPhotos. For each path it inflates a thumbnail row, wires its delete
     * button, appends the path to mArrayUploadlist and attachArraylist under a fresh tagValue key,
     * and then sets the add button for the 20 limit.
     */
    public void addImage(){

        for (int i = 0; i < mSelectedPhotos.size(); i++) {

            System.out.println("mSelectedPhotos path :: "+mSelectedPhotos.get(i));

            final String CropedPath = mSelectedPhotos.get(i);

            // Inflated without a parent; the row is attached to imageLayout after it is set up.
            final LinearLayout linear = (LinearLayout) getLayoutInflater().inflate(R.layout.select_imageview_row, null);

            // 삭제 버튼 찾기
            linear.setTag(tagValue);
            ImageView iv = (ImageView) linear.findViewById(R.id.add_images);
            ImageButton deleteBtn = (ImageButton) linear.findViewById(R.id.delete_image);

            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Adds the file scheme to the local path so ImageLoader loads it from disk.
            // animateFirstListener fades the image in the first time that URI is shown.
            ImageLoader.getInstance().displayImage("file:///" + CropedPath, iv, animateFirstListener);

            // 삭제 버튼을 눌렀을 때
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                // Captured when the listener is created, so each row keeps the tagValue it had in
                // this pass even after later rows are added.
                final int position = (Integer) linear.getTag();

                @Override
                public void onClick(View v) {

                    // attachArraylist.remove returns the path stored under this row's key.
                    // List.remove(Object) then drops the first equal path from mArrayUploadlist.
                    // Example: key 2 mapped to "/a/b.jpg" removes that path. A missing key returns
                    // null.
                    mArrayUploadlist.remove(attachArraylist.remove(position));
                    imageLayout.removeView(linear);

                    // After a deletion the count can fall below 20 again, so the add button is
                    // shown.
                    if (attachArraylist.size() < 20) {
                        SmallGroupInputAddImages.setVisibility(View.VISIBLE);
                    }

                    String str = uploadEtText[1].getText().toString();

                    final View view = v;

                    // The tag and thumbnail sync below runs only when the slot views exist.
                    if(uploadImgView != null) {
                        ShipBoardUploadActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // This position comes from the clicked button's own tag, not the
                                // row tag captured above.
                                int position = (Integer) view.getTag();

                                String indexName = txtArraylist.get(position);

                                // For position p the tag is removed from the content if any
                                // bitmapView slot from p to 4 is non-null. Example: at p = 2, with
                                // slot 2 null and slot 4 set, the tag is still removed. ImageSet
                                // runs in every case.
                                if(position == 0){
                                    if(bitmapView[0] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[1] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[2] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[3] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[4] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }

                                    ImageSet(indexName);

                                }else if(position == 1){
                                    if(bitmapView[1] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[2] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[3] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[4] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }

                                    ImageSet(indexName);

                                }else if(position == 2){
                                    if(bitmapView[2] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[3] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[4] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }

                                    ImageSet(indexName);

                                }else if(position == 3){
                                    if(bitmapView[3] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }else if(bitmapView[4] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }

                                    ImageSet(indexName);

                                }else if(position == 4){
                                    if(bitmapView[4] != null){
                                        uploadEtText[1].setText(uploadEtText[1].getText().toString().replace(indexName,""));
                                    }

                                    ImageSet(indexName);

                                }

                                // The same index comes out of the tag, path and bitmap lists, and
                                // then the thumbnail slots are blanked and redrawn as in the DEL
                                // key listener.
                                txtArraylist.remove(position);
                                uploadEtText[1].setSelection(uploadEtText[1].length());

                                mArrayUploadlist.remove(position);
                                bmArraylist.remove(position);

                                for(int i = uploadImgView.length-2 ; i > mArrayUploadlist.size()-1; i--){
                                    uploadImgView[i].setImageBitmap(null);
                                    cDeletePicsViews[i].setVisibility(View.INVISIBLE);

                                    if(mArrayUploadlist.size() == 0){
                                        bitmapView[0] = null;
                                    }else {
                                        bitmapView[mArrayUploadlist.size()] = null;
                                    }
                                }

                                for(int i = 0; i < mArrayUploadlist.size(); i++){
                                    // 이미지랑 리스트가 있을때
                                    if(mArrayUploadlist.size() != 0){
                                        Log.d("bmArraylist",bmArraylist.get(i)+"");
                                        uploadImgView[i].setImageBitmap(bmArraylist.get(i));
                                    }
                                }
                            }
                        });
                    }

                }
            });

            // Rows and paths are appended in the same order, so mArrayUploadlist follows the
            // on-screen order.
            imageLayout.addView(linear);
            mArrayUploadlist.add(CropedPath);

            attachArraylist.put(tagValue,""+CropedPath);

            tagValue++;

            // Checked after each added photo, so the button hides as soon as the 20th is in.
            if (attachArraylist.size() >= 20) {
                SmallGroupInputAddImages.setVisibility(View.INVISIBLE);
            } else {
                SmallGroupInputAddImages.setVisibility(View.VISIBLE);
            }
        }

        // Cleared so the next pick starts from an empty pending list.
        mSelectedPhotos.clear();
    }

    /**
     * Maps "<사진1>" to "<사진5>" onto slots 0 to 4 and sets both index arrays to -1 there. Any other
     * string leaves every slot as it is.
     */
    public void ImageSet(String indexName){
        // 사진 태그에 해당하는 인덱스 초기화
        if(indexName.equals("<사진1>")){
            index[0] = -1;
            et_index[0] = -1;
        }else if(indexName.equals("<사진2>")){
            index[1] = -1;
            et_index[1] = -1;
        }else if(indexName.equals("<사진3>")){
            index[2] = -1;
            et_index[2] = -1;
        }else if(indexName.equals("<사진4>")){
            index[3] = -1;
            et_index[3] = -1;
        }else if(indexName.equals("<사진5>")){
            index[4] = -1;
            et_index[4] = -1;
        }

    }

    /**
     * One listener for the area and category rows and labels, the upload button and the add-photos
     * button, told apart by view id.
     */
    View.OnClickListener mOnClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                // The row layout and its label open the same dialog. Flag 1 loads the area list
                // and flag 3 the fish list.
                case R.id.Upload_Spinner_Area_layout: // 지역리스트 띄우기
                    setCategory(1);
                    break;

                // 어종리스트 띄우기
                case R.id.Upload_Spinner_Category_layout:
                    setCategory(3);
                    break;

                case R.id.Upload_Spinner_Area: // 지역리스트 띄우기
                    setCategory(1);
                    break;

                // 어종리스트 띄우기
                case R.id.Upload_Spinner_Category:
                    setCategory(3);
                    break;

                case R.id.booked:
                    // 본문에 사용할 리스트 텍스트
                    strContent = uploadEtText[1].getText().toString(); // 서버로 전송 글!!!

                    if(strContent.trim().length() < 1){
                        Toast.makeText(ShipBoardUploadActivity.this, "본문내용을 입력해주세요", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if(uploadEtText[0].getText().toString().trim().length() < 1){
                        Toast.makeText(ShipBoardUploadActivity.this, "제목을 입력해주세요", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Turns numbered tags into "<img>" for i from 0 to the photo count minus 1.
                    // With two photos, "<사진0>" and "<사진1>" are replaced.
                    for(int i = 0; i < mArrayUploadlist.size(); i++){
                        strContent = strContent.replace("<사진"+i+">", "<img>");
                    }
                    // Every angle bracket becomes ';', and then each ";;" pair becomes one.
                    // Example: "<img><img>" becomes ";img;;img;" and then ";img;img;", and the two
                    // trims below leave "img;img". replaceAll does one pass, so ";;;" turns into
                    // ";;".
                    strContent = strContent.replace("<",";");
                    strContent = strContent.replace(">",";");
                    strContent = strContent.replaceAll(";;",";");

                    // Removes one leading and one trailing ';' left over from a tag at either end.
                    if(strContent.substring(0, 1).equals(";")){
                        strContent = strContent.substring(1, strContent.length());
                    }

                    if(strContent.substring(strContent.length() - 1, strContent.length()).equals(";")){
                        strContent = strContent.substring(0, strContent.length() - 1);
                    }

                    // With no photos, the user is asked to add one and no upload starts.
                    if(mArrayUploadlist.size() == 0 || mArrayUploadlist == null){
                        // 업로드 할 이미지가 없을시 다시 팝업.
                        new AlertDialog.Builder(ShipBoardUploadActivity.this)
                                .setMessage("등록된 사진이 없습니다. 사진을 등록해 주세요")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        uploadTxtArraylist.clear();
                                    }
                                }).show();
                        break;
                    }
                    // The "" argument is not read by doInBackground.
                    new UploadPost().execute("");
                    break;

                case R.id.add_images:
                    // Same 20 limit as addImage, checked against attachArraylist.
                    if (attachArraylist.size() >= 20) {
                        Toast.makeText(ShipBoardUploadActivity.this, "첨부파일 개수는 최대 20개입니다", Toast.LENGTH_SHORT).show();
                    } else {
                        // 이미지 등록 팝업창
                        mPictureManager.setCallBackLinkUrl("");
                        mPictureManager.setCallBackUniquekey("");
                        mPictureManager.setGalleryMultiSelectedMaxNumber(20);

                        // Item 0 opens the camera through PictureManager. Item 1 opens
                        // MultiSelectGallery under request code 10101, which onActivityResult
                        // handles itself.
                        new AlertDialog.Builder(ShipBoardUploadActivity.this).setItems(new String[]{"카메라", "앨범"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    //카메라 선택시
                                    case 0:
                                        mPictureManager.callSelectedCamera();
                                        break;

                                    //앨범 선택시
                                    case 1:
                                        // This local list shadows the field, so the gallery starts
                                        // with an empty selection and the field is left alone.
                                        ArrayList<String> mSelectedPhotos = new ArrayList<>();

                                        Intent intent = new Intent(ShipBoardUploadActivity.this, MultiSelectGallery.class);
                                        intent.putExtra("KEY_ARRAYLIST_SELECTED_PHOTOS", mSelectedPhotos);
                                        startActivityForResult(intent, 10101);
                                        break;
                                }
                            }
                        })
                                .setPositiveButton("취소", null).show();  //취소 버튼 클릭 시 창 닫기
                    }
                    break;
            }
        }
    };

    /**
     * Flag 1 loads areas, 2 themes and 3 fish species. Any other flag keeps the previous arrays. A
     * pick shows the label and, for flags 1 and 3, also stores it and its number code.
     */
    private void setCategory(final int flag) {

        if(flag == 1){
            arrays = getResources().getStringArray(R.array.division_area);
        }else if(flag == 2){
            arrays = getResources().getStringArray(R.array.division_theme);
        }else if(flag == 3){
            arrays = getResources().getStringArray(R.array.division_fish);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("항목선택");

        builder.setItems(arrays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if(flag == 1){
                    Upload_Spinner_Area.setText(arrays[which]);
                    strArea = Upload_Spinner_Area.getText().toString();

                    // Each of the eight area labels maps to "1" through "8". A label not listed
                    // keeps the previous uploadArea.
                    if (strArea.equals("서해북부")) {
                        uploadArea = "1";
                    } else if (strArea.equals("서해중부")) {
                        uploadArea = "2";
                    } else if (strArea.equals("서해남부")) {
                        uploadArea = "3";
                    } else if (strArea.equals("남해서부")) {
                        uploadArea = "4";
                    } else if (strArea.equals("남해동부")) {
                        uploadArea = "5";
                    } else if (strArea.equals("동해중부")) {
                        uploadArea = "6";
                    } else if (strArea.equals("동해남부")) {
                        uploadArea = "7";
                    } else if (strArea.equals("제주앞바다")) {
                        uploadArea = "8";
                    }

                }else if(flag == 2){
                    Upload_Spinner_Category.setText(arrays[which]);

                }else if(flag == 3){
                    Upload_Spinner_Category.setText(arrays[which]);
                    // strCategory is the value sendPicture sends as direct_fish. The mapping below
                    // sets uploadCategory to "1" through "5" only for the five labels listed.
                    strCategory = Upload_Spinner_Category.getText().toString();

                    if (strCategory.equals("선상낚시")) {
                        uploadCategory = "1";
                    } else if (strCategory.equals("갯바위낚시")) {
                        uploadCategory = "2";
                    } else if (strCategory.equals("방파제낚시")) {
                        uploadCategory = "3";
                    } else if (strCategory.equals("좌대낚시")) {
                        uploadCategory = "4";
                    } else if (strCategory.equals("양어장낚시")) {
                        uploadCategory = "5";
                    }
                }
                dialog.dismiss();
            }
        });

        // Built and shown on each call, so every tap opens a fresh dialog.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs sendPicture off the UI thread behind a progress dialog that can't be cancelled, then
     * acts on the text result.
     */
    class UploadPost extends AsyncTask<String, Void, Void> {
        private ProgressDialog progressDialog = null;
        String results = "";

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ShipBoardUploadActivity.this);
            // Not cancelable, so the user can't start a second upload while this one runs.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("잠시만 기다려 주세요.");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(String... urls) {

            try {
                // Any exception is printed and results stays "", which onPostExecute treats as a
                // failure.
                results = sendPicture(mArrayUploadlist);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 결과 값 "1" = 성공
            System.out.println("results :: "+results);

            progressDialog.dismiss();

            // Only the exact text "1" counts as success. Example: a body of
            // <ResultSet><result>1</result></ResultSet> gives "1", and anything else shows the
            // error toast.
            if(results.equals("1")){
                Intent intent = new Intent();
                // The result is set before closeApp calls finish, so the calling screen sees
                // RESULT_OK.
                setResult(RESULT_OK,intent);

                closeApp();
            }
            else{
                Toast.makeText(getApplicationContext(), "글쓰기 오류입니다 잠시 후 다시 시도해주세요",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes a multipart/form-data body by hand: text fields first, then the first photo as
     * "attach", then every photo as "images[]", then the closing boundary. It returns the text of
     * the last non-empty <result> inside a <ResultSet> in the XML reply, or "" if there is none.
     */
    private String sendPicture(ArrayList<String> photoList)  throws IOException{
        String value="";

        URL url = new URL(Global.URL_ROOT+Global.URL_PAGE_UPLOAD_SHIP_BOARD_WRITE);

        String mode="SHIP";

        // Multipart boundary. Each part starts with CRLF, "--" and the boundary, and the body ends
        // with "--" boundary "--". It must not occur inside any field or image bytes.
        String he = "abcdefghijklmnfewqgfxvbdf";

        URLConnection con = url.openConnection();
        // The header carries the boundary so the server can split the parts. setDoOutput(true) is
        // needed before getOutputStream; on an HTTP connection this also makes the request a POST.
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + he);
        con.setDoOutput(true);

        DataOutputStream wr = new DataOutputStream( con.getOutputStream() );
        // writeBytes keeps only the low byte of each char, so it is used just for ASCII headers
        // and boundaries. Field values go through getBytes("utf-8") so Korean text stays whole.
        wr.writeBytes("\r\n--"+he+"\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][area]\"\r\n\r\n");
        wr.write(uploadArea.getBytes("utf-8"));
        wr.writeBytes("\r\n--"+he+"\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][direct_port]\"\r\n\r\n");
        // The port field is always sent as this fixed name.
        wr.write("무창포항".getBytes("utf-8"));

        wr.writeBytes("\r\n--" + he + "\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][direct_fish]\"\r\n\r\n");
        wr.write(strCategory.getBytes("utf-8"));

        wr.writeBytes("\r\n--" + he + "\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][owner_id]\"\r\n\r\n");
        wr.write(Global.CONFIG_MEMBER_ID.getBytes("utf-8"));

        wr.writeBytes("\r\n--" + he + "\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][mode]\"\r\n\r\n");
        wr.write(mode.getBytes("utf-8"));

        wr.writeBytes("\r\n--"+he+"\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][title]\"\r\n\r\n");
        wr.write(uploadEtText[0].getText().toString().getBytes("utf-8"));

        wr.writeBytes("\r\n--"+he+"\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][contents]\"\r\n\r\n");
        wr.write(strContent.getBytes("utf-8"));

        String category_id = "1";
        wr.writeBytes("\r\n--"+he+"\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][category_id]\"\r\n\r\n");
        wr.write(category_id.getBytes("utf-8"));

        wr.writeBytes("\r\n--" + he + "\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][login_id]\"\r\n\r\n");
        wr.write(USER_DATA.LOGIN_ID.getBytes("utf-8"));

        wr.writeBytes("\r\n--" + he + "\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"data[BlogBoard][nickname]\"\r\n\r\n");
        wr.write(USER_DATA.LOGIN_NICKNAME.getBytes("utf-8"));

        System.out.println("photoList.size :: " + photoList.size());
        System.out.println("strContent :: " + strContent);

        // Files are copied in chunks of at most 1024 bytes.
        int maxBufferSize = 1024;

        int i = mArrayUploadlist.size()-1;

        // photoList is non-empty here because onClick refuses to upload with no photos, so get(0)
        // exists.
        FileInputStream fisresize = new FileInputStream (photoList.get(0));
        wr.writeBytes("\r\n--" + he + "\r\n");
        wr.writeBytes("Content-Disposition: form-data; name=\"attach\"; filename=\"image.jpg\"\r\n");
        wr.writeBytes("Content-Type: application/octet-stream\r\n\r\n");

        if(fisresize != null) {
            // available() is taken as the bytes left, and each chunk is min(available, 1024).
            // Example: a 2500-byte file reads 1024, 1024 and 452. The next read asks for 0 bytes,
            // returns 0, and the loop ends.
            int bytesAvailable = fisresize.available();
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            int bytesRead = fisresize.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                // Each chunk goes to the connection's output stream, after the part header that wr
                // wrote.
                DataOutputStream dataWrite = new DataOutputStream(con.getOutputStream());
                dataWrite.write(buffer, 0, bufferSize);
                bytesAvailable = fisresize.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fisresize.read(buffer, 0, bufferSize);
            }
            fisresize.close();
        }

        // Every photo, the first one included, is sent under "images[]" with the same filename.
        for(int m = 0; m < photoList.size(); ++m) {

            FileInputStream fis = new FileInputStream (photoList.get(m));
            wr.writeBytes("\r\n--" + he + "\r\n");
            wr.writeBytes("Content-Disposition: form-data; name=\"images[]\"; filename=\"image.jpg\"\r\n");
            wr.writeBytes("Content-Type: application/octet-stream\r\n\r\n");

            if(fis != null) {
                int bytesAvailable = fis.available();
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];

                int bytesRead = fis.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    DataOutputStream dataWrite = new DataOutputStream(con.getOutputStream());
                    dataWrite.write(buffer, 0, bufferSize);
                    bytesAvailable = fis.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fis.read(buffer, 0, bufferSize);
                }
                fis.close();
            }
        }

        // The closing boundary marks the end of the body. It must come after the last file part.
        wr.writeBytes("\r\n--"+he+"--\r\n");

        // Flushing and then calling getInputStream sends the request and waits for the reply. The
        // lines are read as UTF-8 and joined without line breaks.
        wr.flush();
        BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
        String line;
        StringBuilder s = new StringBuilder();

        while ((line = rd.readLine()) != null) {
            s.append(line);
        }
        try {
            // On a SAXException only the stack trace is printed, and the lookup below uses
            // whatever doc holds.
            doc = docBuilder.parse(new InputSource(new StringReader(s.toString())));
        } catch (SAXException e) {
            e.printStackTrace();
        }

        NodeList nl = doc.getElementsByTagName("ResultSet");

        // A later ResultSet with a non-empty result overwrites an earlier one, so the last one
        // wins.
        for (int k = 0; k < nl.getLength(); k++) {
            if (((Element) nl.item(k)).getElementsByTagName("result").item(0).getFirstChild() != null) {
                value = ((Element) nl.item(k)).getElementsByTagName("result").item(0).getFirstChild().getNodeValue();
            }
        }
        return value;
    }

    /**
     * Fades a thumbnail in over 500 ms only the first time its URI is shown in this process. The
     * static synchronized list records shown URIs across all instances and gets longer with each
     * new URI.
     */
    static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load passes a null bitmap, and no URI is recorded then, so a later
            // successful load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
