package com.altavo.utils.Library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

/** <PRE>
 *
 * method chaining 방식 이미지 리사이즈 계산기
 *
* */
public class ImageResizeCalculator {
    /**
     * Shared instance for create()/use(). It stays null until create() is called, so use() returns
     * null before that or after remove().
     */
    private static ImageResizeCalculator irc = null;

    private String UtilTag = "ImageResizeCalculator";
    private String UtilVersion = "1.0.2";
    public enum ImageResizeCalculator_MODE
    {
        RELEASE,   // release 모드 로그 출력하지 않음
        DEBUG, // debug 모드 setPrintLog(TRUE) 이후 한번만 출력
        DEBUG_ALL // debug 모드 로그 모두 출력
    }
    public enum ImageResizeCalculator_DIRECTION
    {
        HORIZONTAL,   // 가로
        VERTICAL   // 세로
    }
    public  enum ImageResizeCalculator_LOG
    {
        TRUE,   // 로그 출력
        FALSE  // 로그 출력하지않음
    }

    public class ImageResizeCalculator_RESULT
    {
        public int 	originalImageWidth      = 0;	// 원본 파일 폭
        public int	originalImageHeight     = 0;// 원본 파일 높이
        public float resizingWidth	        = 0;// 리사이즈된 파일 폭
        public float resizingHeight	        = 0;// 리사이즈된 파일 높이
        public float resizingScale	        = 0;// 리사이즈 스케일
        public float resizingPercent        = 0;// 리사이즈 비율 (%)
        public ImageResizeCalculator_DIRECTION parentDirection   =null;// 기준 방향
        public float parentSize	            = 0;		// 기준 뷰 사이즈

        ImageResizeCalculator_RESULT() {}
    }

    private Context mContext 					= null;
	private float    parentSize		            = 0;		// 기준 뷰 사이즈
    private float    resizingPercent            = 0;// 리사이즈 비율 (%)
    private String   parentDirection		    = ""   ;// 기준 방향
    private int    resourcesId		        = 0;
    private ImageResizeCalculator_LOG selectedLogPrint		= ImageResizeCalculator_LOG.FALSE;
    private ImageResizeCalculator_MODE selectedMode		= null;
    private ImageResizeCalculator_DIRECTION selectedDirection		= null;

    /**
     * A second call while an instance exists is ignored, including its context and mode.
     */
    public static void create(Context context, ImageResizeCalculator_MODE mode ){
        if(irc==null){
            irc = new ImageResizeCalculator(context, mode);
        }
    }

    public static void remove(){
        if(irc!=null){
            irc = null;
        }
    }

    public static ImageResizeCalculator use()
    {
        return irc;
    }


    /**
     * The constructor is public, so instances can also be made outside the shared one. The banner
     * is logged on every construction, whatever the mode.
     */
    public ImageResizeCalculator(Context context, ImageResizeCalculator_MODE mode)
    {
        this.mContext               = context;
        this.selectedMode           = mode;
        Log.d(UtilTag , "//--------------------------------------");
        Log.d(UtilTag,  UtilTag +  "option");
        Log.d(UtilTag , "----------------------------------------");
        Log.d(UtilTag, "version : " + UtilVersion);
        Log.d(UtilTag, "mode : " + mode);
        Log.d(UtilTag , "--------------------------------------//");
    }



    /** Resources ids 에 등록된 idx 값을 매칭함
     *
     * @param filename 	drawable 하위에 위치한 파일이름
     *
     */
	public ImageResizeCalculator setFileName(String filename)
	{
        // getIdentifier returns 0 when no drawable with this name exists. The calculation later
        // reads the bounds of id 0.
        this.resourcesId = this.mContext.getResources().getIdentifier(filename,
                                                                      "drawable",
                                                                  this.mContext.getPackageName());
		return this;
	}

    /** Resources ids 에 등록된 idx 값을 사용하여 파일 정보를 가져오기 위함
     *
     * @param id 	Resources ids 에 등록된 idx 값
     */
    public ImageResizeCalculator setResourcesId(final int id)
    {
        this.resourcesId = id;
        return this;
    }

    /** percent 비율만큼 파일 크기를 조절함
     *
     * @param percent 	파일 크기를 조절할 비율
     */

    public ImageResizeCalculator setResizingPercent(final float percent)
    {
        this.resizingPercent = percent;
        return this;
    }


	/** 기준 크기 설정
	 * 
	 * @param size 	파일 크기를 조절할 기준이 되는 크기 (통상 화면의 전체 가로 혹은 세로 길이)
	 */	

	public ImageResizeCalculator setParentSize(final float size)
	{
        this.parentSize = size;
        return this;
	}
	
    /** 가로 세로 선택
     * 
     */	
	public ImageResizeCalculator setParentDirection(String Direction)
	{
        // Clearing the enum means calculatorResult() reports a null parentDirection after this
        // overload is used.
        this.selectedDirection = null;
        // The lowercased text is what calculator() matches against "horizontal". A null argument
        // throws here.
        this.parentDirection = Direction.toLowerCase();
		return this;
	}

    /** 가로 세로 선택
     *
     */
    public ImageResizeCalculator setParentDirection(ImageResizeCalculator_DIRECTION Direction)
    {
        this.selectedDirection = Direction;
        if(selectedDirection == ImageResizeCalculator_DIRECTION.HORIZONTAL)
        {
            this.parentDirection = "horizontal";
        }
        else
        if(selectedDirection == ImageResizeCalculator_DIRECTION.VERTICAL)
        {
            this.parentDirection = "vertical";
        }
        else
        {
            // A null direction ends up here. Because "horizontal" does not contain "not selected",
            // the vertical branch is used.
            this.parentDirection = "not selected";
        }

        return this;
    }
	
	
	/** 로그 출력 여부 설정
	 *
	 * @param logPrint log 값을 출력할 것인지 선택
	 */
	public ImageResizeCalculator setPrintLog(final ImageResizeCalculator_LOG logPrint)
	{
        this.selectedLogPrint = logPrint;
        return this;
	}

	
	/**  <PRE>
	 * 
	 * 선택된 기준 길이에 대하여 
	 * 주어진 비율만큼 증감시킨 이미지의 폭과 길이를  계산함
	 * 
	*/
	public float[] calculator()
	{
        float resizingWidth	= 0;// 리사이즈된 파일 폭
        float resizingHeight	= 0;// 리사이즈된 파일 높이

		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the bounds are decoded, so no bitmap memory is allocated. outWidth/outHeight
			// carry the source size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(mContext.getResources(), this.resourcesId, options);
			
			int originalImageWidth = options.outWidth;
			int originalImageHeight= options.outHeight;
			
			// 방향이 비어 있거나 "horizontal" 의 일부이면 가로 기준으로 계산
			if("horizontal".contains(parentDirection)){
                // The percent is taken of the parent size: parent 1080 at 50 gives a width of 540,
                // and a 200x100 image then gets a height of 270.
                resizingWidth   = (this.parentSize * this.resizingPercent)/(float)100.0;
                // If the bounds could not be read, outWidth stays 0 or -1. Float division then
                // gives Infinity, NaN or a negative value, not an exception, so the catch below is
                // not reached.
                resizingHeight  = (resizingWidth   * originalImageHeight)/(float)originalImageWidth;
			}else{
                // Height is derived from the parent size here, and the width then follows the
                // image aspect ratio: parent 1920 at 25 gives 480, and a 200x100 image then gets a
                // width of 960.
                resizingHeight  = (this.parentSize * this.resizingPercent)/(float)100.0;
                resizingWidth   = (resizingHeight   * originalImageWidth)/(float)originalImageHeight;
			}

			// DEBUG logs only while setPrintLog(TRUE) is pending. DEBUG_ALL always logs. RELEASE
			// or a null mode never logs.
			if( (selectedLogPrint == ImageResizeCalculator_LOG.TRUE  &&  selectedMode == ImageResizeCalculator_MODE.DEBUG)
			  || selectedMode == ImageResizeCalculator_MODE.DEBUG_ALL)
			{
				//------------------------------------------------------------------------
				Log.v(UtilTag, "------------ ImageResizeCalculator ------------");
				Log.d(UtilTag, "[기준사이즈방향] : " + this.parentDirection);
				Log.d(UtilTag, "[기준사이즈] : " + this.parentSize + " px");
				Log.d(UtilTag, "[변환할크기비율] : " + this.resizingPercent + " %");
				Log.w(UtilTag, "calculation ..... ");
				Log.w(UtilTag, "[ originalImageWidth ] " + originalImageWidth + " px");
				Log.w(UtilTag, "[ originalImageHeight ] " + originalImageHeight + " px");
				Log.w(UtilTag, "[ resizingWidth ] " + resizingWidth + " px");
				Log.w(UtilTag, "[ resizingHeight ] " + resizingHeight + " px");
				Log.w(UtilTag, "[ resizingScale ] " + (resizingWidth/(float)originalImageWidth) );
				Log.v(UtilTag, "------------------------------------------------------");
				//------------------------------------------------------------------------
				this.selectedLogPrint = ImageResizeCalculator_LOG.FALSE;
			}
		}
		catch( Exception e){
			e.printStackTrace();
		}
		
		
		float[] resizeSize = new float[2];
		resizeSize[0] = resizingWidth;
		resizeSize[1] = resizingHeight;
		
		
		return resizeSize;
	}



    /**  <PRE>
     *
     * 선택된 기준 길이에 대하여
     * 주어진 비율만큼 증감시킨 이미지의 폭과 길이를  계산함
     * 아울러 리사이즈 비율을 반환함
     *
     */
    public ImageResizeCalculator_RESULT calculatorResult()
    {
        ImageResizeCalculator_RESULT final_result =  new ImageResizeCalculator_RESULT();

        int     originalImageWidth      = 0;	// 원본 파일 폭
        int     originalImageHeight     = 0;// 원본 파일 높이
        float   resizingWidth	        = 0;// 리사이즈된 파일 폭
        float   resizingHeight	        = 0;// 리사이즈된 파일 높이

        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(mContext.getResources(), this.resourcesId, options);

            originalImageWidth = options.outWidth;
            originalImageHeight= options.outHeight;

            // 방향이 비어 있거나 "horizontal" 의 일부이면 가로 기준으로 계산
            if("horizontal".contains(parentDirection)){
                resizingWidth   = (this.parentSize * this.resizingPercent)/(float)100.0;
                resizingHeight  = (resizingWidth   * originalImageHeight)/(float)originalImageWidth;
            }else{
                resizingHeight  = (this.parentSize * this.resizingPercent)/(float)100.0;
                resizingWidth   = (resizingHeight   * originalImageWidth)/(float)originalImageHeight;
            }

            if( (selectedLogPrint == ImageResizeCalculator_LOG.TRUE  &&  selectedMode == ImageResizeCalculator_MODE.DEBUG)
                    || selectedMode == ImageResizeCalculator_MODE.DEBUG_ALL)
            {
                //------------------------------------------------------------------------
                Log.v(UtilTag, "------------ ImageResizeCalculator ------------");
                // This logs the enum, which is null when the String overload of setParentDirection
                // was used.
                Log.d(UtilTag, "[기준사이즈방향] : " + this.selectedDirection);
                Log.d(UtilTag, "[기준사이즈] : " + this.parentSize + " px");
                Log.d(UtilTag, "[변환할크기비율] : " + this.resizingPercent + " %");
                Log.w(UtilTag, "calculation ..... ");
                Log.w(UtilTag, "[ originalImageWidth ] " + originalImageWidth + " px");
                Log.w(UtilTag, "[ originalImageHeight ] " + originalImageHeight + " px");
                Log.w(UtilTag, "[ resizingWidth ] " + resizingWidth + " px");
                Log.w(UtilTag, "[ resizingHeight ] " + resizingHeight + " px");
                Log.w(UtilTag, "[ resizingScale ] " + (resizingWidth/(float)originalImageWidth) );
                Log.v(UtilTag, "------------------------------------------------------");
                //------------------------------------------------------------------------
                this.selectedLogPrint = ImageResizeCalculator_LOG.FALSE;
            }

            final_result.originalImageWidth      = originalImageWidth;
            final_result.originalImageHeight     = originalImageHeight;
            final_result.resizingWidth           = resizingWidth;
            final_result.resizingHeight          = resizingHeight;
            // The scale is width-based. It matches the height scale only because the other side
            // keeps the aspect ratio. Example: 540/200 = 2.7.
            final_result.resizingScale           = resizingWidth/(float)originalImageWidth;
            final_result.resizingPercent         = this.resizingPercent;
            // This is the enum field, not the parentDirection string, so it can be null even when
            // the calculation used a direction.
            final_result.parentDirection         = this.selectedDirection;
            final_result.parentSize              = this.parentSize;

        }
        catch( Exception e){
            e.printStackTrace();
        }

        return final_result;
    }
}
