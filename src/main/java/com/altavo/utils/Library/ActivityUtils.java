package com.altavo.utils.Library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.List;

/**
 * getRunningTasks looks at only the first 10 tasks; on failure every check returns false.
 */
public class ActivityUtils {

	/**
	 * 현재 앱이 최상위(top)에 떠 있는지를 체크
	 */
	public static boolean isRunAppTopFront(Context context)
	{
		boolean bResult = false;
		
		try
		{
			ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
			List<RunningTaskInfo> runnigAppList = am.getRunningTasks(10);
			// Task 0 is treated as the foreground task; an empty list throws and the method
			// returns false.
			RunningTaskInfo topAppinfo = runnigAppList.get(0);
			ComponentName realActivity = topAppinfo.topActivity;			
			String presend_cls = realActivity.getClassName();
			
			// This is a substring match on the class name, so it depends on activity classes
			// living under the package name.
			if(presend_cls.contains(context.getPackageName()))
				bResult = true;
			else
				bResult = false;			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return bResult;
	}

    /**
     * 현재 프로세스가 백그라운드에서 실행되는지 확인한다
     */
    public static boolean isRunAppBackground(Context context)
    {
        boolean bResult = false;

        try
        {
            ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
            List<RunningTaskInfo> runnigAppList = am.getRunningTasks(10);

            for(int i=0; i<runnigAppList.size(); i++)
            {
                RunningTaskInfo topAppinfo = runnigAppList.get(i);
                ComponentName realActivity = topAppinfo.topActivity;
                String presend_cls = realActivity.getClassName();

                if(presend_cls.contains(context.getPackageName()))
                {
                    bResult = true;
                    break;
                }
                else
                    bResult = false;
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return bResult;
    }
	
	/**
	 * 현재 백그라운드에서 어떤 Activity 가 떠 있는지 체크
	 */
	public static boolean isRunActivity(Context context, String fullActivityName)
	{
		boolean bResult = false;
		
		try
		{
			ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
			List<RunningTaskInfo> runnigAppList = am.getRunningTasks(10);
			
			for(int i=0; i<runnigAppList.size(); i++ )
			{
				RunningTaskInfo topAppinfo = runnigAppList.get(i);
				ComponentName realActivity = topAppinfo.topActivity;			
				String presend_cls = realActivity.getClassName();
				LogManager.printBlack(">>>>>>>>>>>>>>>>>>>>>  " + presend_cls, new Exception());
				
				// The name given must be relative to the package, e.g. "ui.MainActivity".
				if(presend_cls.contains(context.getPackageName() + "." + fullActivityName))
				{
					bResult = true;
					break;
				}
				else
					bResult = false;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return bResult;
	}
	
	/**
	 * 백그라운드에 있는 앱을 Top 필드로 올린다
	 */
	@SuppressLint("NewApi")
	public static void moveAppTopFront(Context context)
	{
		try
		{
			ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
			List<RunningTaskInfo> runnigAppList = am.getRunningTasks(10);
			RunningTaskInfo topAppinfo = runnigAppList.get(0);
			
			if(topAppinfo.topActivity.getPackageName().equals(context.getPackageName()))
				LogManager.printGreen("[ActivityUtils][moveAppTopFront] 현재 최상위에 존재합니다.", new Exception());
			else
			{
				for(int i=0; i<runnigAppList.size(); i++)
				{
					RunningTaskInfo taskinfo = runnigAppList.get(i);
					if(taskinfo.topActivity.getPackageName().equals(context.getPackageName()))
					{
						// Moves every task whose top activity belongs to this package, not just
						// the first one found.
						am.moveTaskToFront(taskinfo.id, 0);
						LogManager.printGreen("[ActivityUtils][moveAppTopFront] " + taskinfo.id + " 백그라운드에서 앱을 최상위로 올립니다.", new Exception());
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 어플리케이션 현재 버전 가져오기 (현재앱 버전, 서버 버전을 비교해야 하는 경우에 호출해라)
	 * @param context
	 * @return 버전명, 찾지 못하면 null
	 */
	public static String getAppVersionName(Context context)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo i = pm.getPackageInfo(context.getPackageName(), 0);
			return i.versionName.toString();
		}
		catch(NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 현재 서버의 앱 버전이 실제 단말기에 설치된 버전보다 낮은지 유무를 비교하는 메서드
	 * 아래코드는 해당 버전이 동일한 버전이거나 높을경우 False 반환, 낮을경우에만 True 반환
	 * @param context				어플리케이션 컨텍스트
	 * @param compareVersion		외부에서 입력받은 버전명
	 */
	public static boolean isLowAppVersion(Context context, String compareVersion)
	{
		boolean result = true;
		
		String curentVersion = ActivityUtils.getAppVersionName(context);	// 현재 어플리케이션 버전 체크
		
		// 각 자리를 가장 긴 자리수에 맞춰 앞쪽을 0 으로 채운 뒤 "." 필터링 (TEST : 1.9 / 1.10 -> 0109 / 0110)
		int partLength = 0;
		for(String part : (curentVersion + "." + compareVersion).split("\\.")) partLength = Math.max(partLength, part.length());
		curentVersion = padVersionParts(curentVersion, partLength);
		compareVersion = padVersionParts(compareVersion, partLength);
		
		int curentVersionLength = curentVersion.length();
		int aimDownloadVersionLength = compareVersion.length();
		int formatLength = 0;

		// 큰기준이 되는 값에 따라 사이즈 필터링 값을 변경한다.
		if(curentVersionLength > aimDownloadVersionLength)
			formatLength = curentVersionLength;
		else
			formatLength = aimDownloadVersionLength;
		
		// formatLength 길이에 맞춰 뒤쪽을 0 으로 채운다 (같은 길이의 숫자 문자열은 문자열 비교로 크기를 가린다)
		String car = String.format("%-" + formatLength + "s", curentVersion).replace(' ', '0');
		String cat = String.format("%-" + formatLength + "s", compareVersion).replace(' ', '0'); 
		
		if(cat.compareTo(car) > 0)
		{
			result = true;
		}
		else
			result = false;
		
		return result;
	}
	
	/** 버전의 각 자리를 partLength 길이로 앞쪽을 0 으로 채워 이어 붙인다 */
	private static String padVersionParts(String version, int partLength)
	{
		String padded = "";
		for(String part : version.split("\\."))
			padded += String.format("%" + partLength + "s", part).replace(' ', '0');
		return padded;
	}
}
