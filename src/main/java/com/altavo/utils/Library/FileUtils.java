/*
 * Static helpers for Android file work: copying a file, writing a string, renaming, recursive
 * deletion, saving bitmaps as JPEG and copying assets into the app's files directory. Most methods
 * catch their own exceptions, print the stack trace and return false or nothing rather than
 * throwing. copyAssetsResourceToDevice is the one instance method, so calling it needs a FileUtils
 * object.
 */
package com.altavo.utils.Library;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{

    /**
     * Returns true when the source exists and the copy finished; false when it fails partway.
     */
    public static boolean copyFile(File srcFile, String save_file)
    {
        // This stays false when srcFile is null or missing, so a missing source and a failed copy
        // both return false.
        boolean mResult = false;

        if ((srcFile != null) && (srcFile.exists()))
        {
            try
            {
                FileInputStream fis = new FileInputStream(srcFile);
                // Any existing file at save_file is truncated and overwritten.
                FileOutputStream newfos = new FileOutputStream(save_file);
                int readcount = 0;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks and writes only readcount bytes, so the last partial
                // chunk adds no leftover buffer bytes.
                while ((readcount = fis.read(buffer, 0, 1024)) != -1)
                {
                    newfos.write(buffer, 0, readcount);
                }
                newfos.close();
                fis.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
            mResult = true;
        }
        return mResult;
    }


    /**
     * Returns true once the whole string is written. A null mContent or a missing directory throws
     * inside the try, and the method returns false.
     */
    public static boolean saveStringToFile(String mFile_DIR, String mFileName, String mContent)
    {
        boolean result = false;

        try
        {
            File saveContactDataFile = new File(mFile_DIR, mFileName);
            // createNewFile returns false when the file already exists; the FileWriter then
            // truncates it, so the old content is replaced.
            saveContactDataFile.createNewFile();
            BufferedWriter writeTEXT = new BufferedWriter(new FileWriter(saveContactDataFile.getAbsoluteFile()));
            writeTEXT.write(mContent.toString());
            writeTEXT.close();
            result = true;
        }
        catch (Exception e)
        {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


    public static boolean renameFile(String mOriginalFullPath, String mChangeFullPath)
    {
        boolean result = false;
        try
        {
            File file1 = new File(mOriginalFullPath);

            File file2 = new File(mChangeFullPath);

            // renameTo reports failure by returning false rather than throwing, so the catch
            // mainly covers a null path.
            result = file1.renameTo(file2);
        }
        catch (Exception e)
        {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns 1 when the path existed and 0 otherwise. The count covers only the top path, not the
     * files removed beneath it, and is 1 even if a delete failed.
     */
    public static int deleteFileDir(String a_path)
    {
        int deletedFiles = 0;
        File f = new File(a_path);
        if (f.exists())
        {
            if (f.isFile())
            {
                LogManager.printRed("[네임태그][FileUtils][deleteFileDir] 해당 파일을 삭제 합니다 : " + f.getAbsoluteFile(), new Exception());
                f.delete();
            }
            else
            {
                // listFiles can return null for an unreadable directory; nothing inside is deleted then.
                File[] childFileList = f.listFiles();
                if (childFileList == null) childFileList = new File[0];

                // Subdirectories are handled by recursion and files are deleted directly, so every
                // entry is removed before the directory itself.
                for (File childFile : childFileList)
                {
                    if (childFile.isDirectory())
                    {
                        deleteFileDir(childFile.getAbsolutePath());
                    }
                    else
                    {
                        LogManager.printRed("[네임태그][FileUtils][deleteFileDir] 해당 파일을 삭제 합니다 : " + childFile.getAbsoluteFile(), new Exception());
                        childFile.delete();
                    }
                }
                // A directory can only be deleted once it is empty, so this runs after the loop.
                f.delete();
            }
            deletedFiles++;
        }

        return deletedFiles;
    }


    /**
     * Writes the bitmap as JPEG at quality 80 whatever the path's extension; failures are printed,
     * and the stream is closed in finally.
     */
    public static void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath)
    {
        File fileCacheItem = new File(strFilePath);
        OutputStream out = null;
        try
        {
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Chooses where saveLocalBitmap writes: LOCAL_DATA goes to thumbnail/ under the app's files
     * directory, LOCAL_STORAGE goes to the caller's savefilepath.
     */
    public static enum SAVE_TYPE
    {
        LOCAL_STORAGE,
        LOCAL_DATA;
    }


    /**
     * Copies each named asset, under the same name, into the app's files directory and replaces
     * any existing copy. A failure on one name is printed and the loop continues with the next.
     */
    public void copyAssetsResourceToDevice(Context context, String... filenames)
    {
        for (String filename : filenames)
        {
            LogManager.printRed(context.getFilesDir() + "/", new Exception());

            String originalFilename = filename;
            String copyFilename = filename;

            AssetManager assetManager = context.getAssets();
            InputStream is = null;
            FileOutputStream fos = null;
            int readfilesize = 0;
            byte[] buffer = null;
            File outFileDir = new File(context.getFilesDir() + "/");

            // 해당 파일이 존재하는지 여부
            File file = new File(context.getFilesDir() + "/" + copyFilename);
            if (file.exists())
            {
                LogManager.printRed(copyFilename + " 파일이 존재합니다.", new Exception());
                File deletefile = new File(context.getFilesDir() + "/" + copyFilename);
                // Because the old copy is deleted first, a failed asset open below leaves no file
                // under that name.
                deletefile.delete();
            }

            if (!outFileDir.exists())
            {
                outFileDir.mkdirs();
            }

            try
            {
                is = assetManager.open(originalFilename);
                // The buffer is sized from available(), which is an estimate, and is at least 1024
                // bytes, so an asset that reports 0 still reads to -1; larger assets are copied in chunks.
                readfilesize = is.available();
                buffer = new byte[Math.max(readfilesize, 1024)];
                File outfile = new File(outFileDir + "/" + copyFilename);
                fos = new FileOutputStream(outfile);
                int c = is.read(buffer);
                while (c != -1)
                {
                    fos.write(buffer, 0, c);
                    c = is.read(buffer);
                }

                is.close();
                fos.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * cutscale divides both dimensions, so 4 turns 1200 × 800 into 300 × 200, and 0 keeps the
     * original size. The context must be an Activity when mSAVE_TYPE is LOCAL_DATA, because of the
     * cast.
     */
    public static void saveLocalBitmap(Context context, SAVE_TYPE mSAVE_TYPE, Bitmap bg, int cutscale,
                                       String savefilepath, String savefilename)
    {
        try
        {
            if (bg != null)
            {
                FileOutputStream out = null;
                // For LOCAL_DATA the savefilepath argument is ignored.
                if (mSAVE_TYPE == SAVE_TYPE.LOCAL_DATA)
                {
                    // 해당 부분 데이터 폴더 생성
                    File outFileDir = new File(((Activity)context).getFilesDir() + "/");
                    if (!outFileDir.exists())
                    {
                        outFileDir.mkdirs();
                    }

                    // 썸네일 폴더 생성
                    File outDir = new File(((Activity)context).getFilesDir() + "/thumbnail/");
                    if (!outDir.exists())
                    {
                        outDir.mkdirs();
                    }

                    // 동일 파일이 존재한다면 지움
                    File file = new File(outDir + "/" + savefilename);
                    if (file.exists())
                    {
                        LogManager.printRed(savefilename + " 파일이 존재합니다.", new Exception());
                        file.delete();
                    }

                    File outfile = new File(outDir + "/" + savefilename);
                    out = new FileOutputStream(outfile);
                }
                else if (mSAVE_TYPE == SAVE_TYPE.LOCAL_STORAGE)
                {
                    // 동일 파일이 존재한다면 지움
                    File file = new File(savefilepath, savefilename);
                    if (file.exists())
                    {
                        file.delete();
                    }
                    out = new FileOutputStream(file);
                }

                if (cutscale != 0)
                {
                    // Integer division truncates, so a width of 1201 with cutscale 4 gives 300.
                    int width = bg.getWidth() / cutscale;
                    int height = bg.getHeight() / cutscale;

                    bg = Bitmap.createScaledBitmap(bg, width, height, true);
                }

                // The file is saved as JPEG at quality 90 whatever the extension of savefilename.
                bg.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
            }
            else
            {
                // A null bitmap writes nothing and creates no file.
                LogManager.printSystemOut("Bitmap null", new Exception());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
