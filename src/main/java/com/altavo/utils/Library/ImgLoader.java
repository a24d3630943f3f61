/*
 * Keeps one shared ImgLoader in a static field. create() makes it only on the first call, use()
 * returns it (null before create() or after remove()), and remove() drops it. Each load overload
 * and target() returns the same instance, so calls chain as use().load(...).target(...).
 */
package com.altavo.utils.Library;

import android.widget.ImageView;

import java.io.File;

/**  <PRE>
 *
 * ImageLoader
 *
 * */
public class ImgLoader {

    //============================================================
    // Singleton
    //============================================================
    private static ImgLoader instance = null;

    public static void create(){
        if(instance==null){
            instance = new ImgLoader();
        }
    }

    public static void remove(){
        if(instance!=null){
            instance = null;
        }
    }

    public static ImgLoader use(){
        return instance;
    }

    public ImgLoader load(String path){
        if(path.contains("http:")){

        }else if( path.contains("file:") ){

        }else{

        }
        return this;
    }

    public ImgLoader load(File path){
        return this;
    }

    public ImgLoader load(int path){
        return this;
    }

    public ImgLoader target(ImageView imgv){
        return this;
    }

}
