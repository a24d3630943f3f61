/*
 * Changes the layout parameters, margins and padding of one View through a chained builder. use()
 * throws away any earlier builder and clears the shared log. setTarget() stores the view and sorts
 * it and its parent into TYPE. Each setter then picks a LayoutParams subclass from the parent's
 * TYPE, edits or replaces it, and writes it back with setLayoutParams. Exceptions are caught and
 * appended to the static resultLog as "error" notes, and setPrintLog() prints the collected text.
 * Without setTarget(), parentType stays null, so setters either report they cannot modify or fail
 * on the null view and log an error.
 */
package com.altavo.utils.Library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/** 레이아웃 설정 옵션
 * 
 * 
*/
public class LayoutOptions {
	
	/**
	 * Classification used for both the target view and its parent; the setters branch on the
	 * parent's value to decide which LayoutParams class to cast to.
	 */
	private enum TYPE{
		LinearLayout	,
		FrameLayout		,
		RelativeLayout	,
		ImageView	    ,
		ImageButton		,
		Button			,
		ScrollView		,
		View			,
        GridView        ,
        GridLayout
	}

	/**
	 * The single builder, replaced with a fresh object on every use() call.
	 */
	private static LayoutOptions option		= null;
	/**
	 * Collected log text, static and so shared by every instance; use() empties it through
	 * remove(), and each step appends one fragment.
	 */
	private static String resultLog			= ""  ;
	private TYPE currentType				= null;
	/**
	 * Type of the target's parent, which selects the branch in every setter except setPadding; it
	 * stays null until setTarget() runs.
	 */
	private TYPE parentType					= null;
	/**
	 * View whose parameters are changed; while it is null, any call on it throws and is logged as
	 * an error.
	 */
	private  View currentView 				= null;
	
	/**
	 * Always returns a new builder: an existing one is cleared and dropped first, so no state from
	 * an earlier chain, including the log, carries over.
	 */
	public static LayoutOptions use()
	{
		if(option != null){
			option.remove();
			option = null;
		}
		
		if(option == null){
			option = new LayoutOptions();
		}
		return option;
	}
	
	
	/**
	 * Resets the fields; this.resultLog names the static field, so the log is emptied for every
	 * holder of an instance.
	 */
	private void remove()
	{
		this.currentType 	= null;
		this.parentType 	= null;
		this.currentView	= null; 
		this.resultLog		= "";
	}
	
	
	/**
	 * Maps a view to TYPE by instanceof tests in the order written, and the first class that
	 * matches wins; a LinearLayout, for example, yields LinearLayout and appends " current :
	 * LinearLayout". A view matching none of the listed classes, null included, falls through to
	 * View.
	 */
	private static TYPE currentView(View v)
	{
		TYPE type = null;
    	
        try{
            if(v instanceof RelativeLayout) 
            {
            	resultLog += " current : RelativeLayout";
            	type = TYPE.RelativeLayout; 		
            }else
            if(v instanceof LinearLayout) 
            {
            	resultLog += " current : LinearLayout";
            	type = TYPE.LinearLayout;   
            }else
            if(v instanceof FrameLayout) 
            {
            	resultLog += " current : FrameLayout";
            	type = TYPE.FrameLayout;   
            }else
            if(v instanceof ImageView) 
            {
            	resultLog += " current : ImageView";
            	type = TYPE.ImageView;   
            }else
            if(v instanceof ImageButton) 
            {
            	resultLog += " current : ImageButton";
            	type = TYPE.ImageButton;   
            }else
            if(v instanceof Button) 
            {
            	resultLog += " current : Button";
            	type = TYPE.Button;   
            }else
            if(v instanceof ScrollView) 
            {
            	resultLog += " current : ScrollView";
            	type = TYPE.ScrollView;   
            }else
            if(v instanceof GridView) 
            {
                resultLog += " current : GridView";
                type = TYPE.GridView;   
            }else
            if(v instanceof GridLayout) 
            {
            	resultLog += " current : GridLayout";
             	type = TYPE.GridLayout;   
             }else
            {
            	// Fallback for plain views and for any class not tested above.
            	resultLog += " current : View";
            	type = TYPE.View;
            }
    	}
	    catch(Exception e){
	        // Reached only if a test throws; type then stays null and null is returned.
	        resultLog += " current : error";
	    }						
		
		return type;
	}
	
	/**
	 * Same classification applied to v.getParent(). A detached view has a null parent, which fails
	 * every instanceof test and gives View, while a null v throws and gives null with an error
	 * note.
	 */
	private static TYPE parentView(View v)
	{
		TYPE type = null;
		
		try{
            if(v.getParent() instanceof RelativeLayout) 
            {
            	resultLog += ", parent : RelativeLayout";
            	type = TYPE.RelativeLayout; 
            }else
            if(v.getParent() instanceof LinearLayout) 
            {
            	resultLog += ", parent : LinearLayout";
            	type = TYPE.LinearLayout;   
            }else
            if(v.getParent() instanceof FrameLayout) 
            {
            	resultLog += ", parent : FrameLayout";
            	type = TYPE.FrameLayout;   
            }else
            if(v.getParent() instanceof ImageView) 
            {
            	resultLog += ", parent : ImageView";
            	type = TYPE.ImageView;   
            }else
            if(v.getParent() instanceof ImageButton) 
            {
            	resultLog += ", parent : ImageButton";
            	type = TYPE.ImageButton;   
            }else
            if(v.getParent() instanceof Button) 
            {
            	resultLog += ", parent : Button";
            	type = TYPE.Button;   
            }else
            if(v.getParent() instanceof ScrollView) 
            {
            	resultLog += ", parent : ScrollView";
            	type = TYPE.ScrollView;   
            }else
            if(v.getParent() instanceof GridView) 
            {
                resultLog += ", parent : GridView";
                type = TYPE.GridView;   
            }else
            if(v.getParent() instanceof GridLayout) 
            {
            	resultLog += ", parent : GridLayout";
            	type = TYPE.GridLayout;   
            }else
            {
            	resultLog += ", parent : View";
            	type = TYPE.View;
            }
		}
		catch(Exception e)
		{
            resultLog += ", parent : error";
		}
	     
	        
		
		return type;
	}
	
	
	/**
	 * Prints the whole collected log to standard output at once; call it before the next use(),
	 * which clears the log.
	 */
	public void setPrintLog(){
		System.out.println("[LayoutOptions]" + resultLog);
	}
	
	
	/** 옵션을 변경할 뷰 오브젝트 선택
	 * 
	 * @param v 옵션을 변경할 뷰 오브젝트
	 */
	public LayoutOptions setTarget(View v){
	    
        try{
            this.currentView 	= v;
            // The parent's type is captured here once, so a view moved to another parent after
            // this call keeps its old parentType in every later setter.
            this.currentType 	= currentView(v);
            this.parentType 	= parentView(v);

        }catch(Exception e){
            // Reached only on an unexpected error, since both helpers catch their own exceptions.
            resultLog += ", build : error";
        }							     
		return this;
	}
	
	
	/** 레이아웃 파라메터 지정
	 * 
	 * @param position 현재 뷰가 포함되는 레이아웃이 RelativeLayout 인 경우만 옵션적용가능<p>
	 * 0 ~ 4 : 모두 CENTER_VERTICAL 적용<p>
	 * 
	 */
	public LayoutOptions setRlyPosition(final int... position){
	    
        // Only a RelativeLayout parent receives a rule; any other parent adds a "can not modify"
        // note, and the position list is logged in both cases.
        try{
            if(parentType == TYPE.RelativeLayout){			    
                // The cast succeeds only when the view carries RelativeLayout.LayoutParams;
                // otherwise the ClassCastException is caught below.
                RelativeLayout.LayoutParams options = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                
                // Only position[0] is read: each value from 0 to 4 adds CENTER_VERTICAL, any other
                // value adds no rule, and the params are written back either way. An empty
                // argument list throws here and is logged as an error, so the position note is
                // skipped.
                if(      position[0] == 0){  options.addRule(RelativeLayout.CENTER_VERTICAL);
                }else if(position[0] == 1){  options.addRule(RelativeLayout.CENTER_VERTICAL);
                }else if(position[0] == 2){  options.addRule(RelativeLayout.CENTER_VERTICAL);
                }else if(position[0] == 3){  options.addRule(RelativeLayout.CENTER_VERTICAL);
                }else if(position[0] == 4){  options.addRule(RelativeLayout.CENTER_VERTICAL);
                }                
                
                    
                // Setting the modified params object again makes the view request a new layout, so
                // the added rule takes effect.
                currentView.setLayoutParams( options );
            }else{
                resultLog += ", position : can not modify";
            }
            

            
            
            // Joins every argument with a trailing separator, so setRlyPosition(2) logs ",
            // position : (2 , )".
            String result = "";
            for(int pos : position) result += pos + " , ";
	        resultLog += ", position : (" + result + ")";
            
	    }catch(Exception e){
	        resultLog += ", position : error";
	    }
		return this;
	}
	
	
		
	/** 레이아웃 파라메터 지정
	 * 
	 * @param width 		 float (pixel) 로 입력받음<p>
	 * @param height 		 float (pixel) 로 입력받음<p>
	 *
	 * 특수문자<br>
	 * -1 	: FILL_PARENT 부모 리소스에 꽉차게<br>
	 * -2 	: WRAP_CONTENT 자신의 컨텐츠 크기에 맞춤<br>
	 * -3 	: 폭을 MATCH_PARENT 로 지정<br>
	 */
	public LayoutOptions setSize(final float width,final float height){
	    
        // Picks the LayoutParams class from the parent's TYPE, rewrites width and height on the
        // view's existing params object, and writes it back, so every other field on that object
        // is kept.
        try{
            if( this.parentType == TYPE.LinearLayout)
            {
                
                
                LinearLayout.LayoutParams options = (LinearLayout.LayoutParams) this.currentView.getLayoutParams();
                // A width of -1 or -3 becomes MATCH_PARENT and -2 becomes WRAP_CONTENT; any other
                // value is cast to int, dropping the fraction, so 120.7f gives 120. The tests use
                // exact float equality.
                if( width == -1 )  		    {options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }else if(width == -2 )	    {options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }else if(width == -3 )	    {options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }else		{                options.width = (int)width;
                }			
                
                // -1 and -2 map the height as they map the width, and ordinary sizes are truncated
                // to int.
                if( height == -1 )   	    {options.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }else if(height == -2 )	    {options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }else if(height == -3 )	    {options.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                }else		{                options.height = (int)height;
                }                        
                
                // Writing the params back makes the view lay out again at the new size.
                currentView.setLayoutParams(options);
                
            }else if(this.parentType == TYPE.RelativeLayout){
                
                
                // Same mapping as the LinearLayout branch, done on the existing
                // RelativeLayout.LayoutParams so its rules and margins are left in place.
                RelativeLayout.LayoutParams options = (RelativeLayout.LayoutParams) this.currentView.getLayoutParams();
                
                if( width == -1 )  		    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(width == -2 )  	    options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(width == -3 )	    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else    			        options.width = (int)width;
                
                if( height == -1 )   	    options.height = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(height == -2 )	    options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(height == -3 )	    options.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                else		                options.height = (int)height;   
                
                currentView.setLayoutParams(options);
                
                
            }else if(this.parentType == TYPE.FrameLayout){
                
                
                // A FrameLayout parent gets the same mapping on FrameLayout.LayoutParams.
                FrameLayout.LayoutParams options = (FrameLayout.LayoutParams) this.currentView.getLayoutParams();                
                if( width == -1 )  		    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(width == -2 )  	    options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(width == -3 )	    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else    			        options.width = (int)width;
                
                if( height == -1 )   	    options.height = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(height == -2 )	    options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(height == -3 )	    options.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                else		                options.height = (int)height;
                
                currentView.setLayoutParams(options);
                
            }else if(this.parentType == TYPE.ScrollView){
                
                
                // Children of a ScrollView carry FrameLayout.LayoutParams, so the same cast is
                // used.
                FrameLayout.LayoutParams options = (FrameLayout.LayoutParams) this.currentView.getLayoutParams();                
                if( width == -1 )  		    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(width == -2 )  	    options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(width == -3 )	    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else    			        options.width = (int)width;
                
                if( height == -1 )   	    options.height = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(height == -2 )	    options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(height == -3 )	    options.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                else		                options.height = (int)height;
                
                currentView.setLayoutParams(options);
                
            }else if(this.parentType == TYPE.GridView){
                
                
                // Items of a GridView carry AbsListView.LayoutParams, hence this cast.
                AbsListView.LayoutParams options = (AbsListView.LayoutParams) this.currentView.getLayoutParams();                
                if( width == -1 )  		    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(width == -2 )  	    options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(width == -3 )	    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else    			        options.width = (int)width;
                
                if( height == -1 )   	    options.height = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(height == -2 )	    options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(height == -3 )	    options.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                else		                options.height = (int)height;
                
                currentView.setLayoutParams(options);
                
            }else if(this.parentType == TYPE.GridLayout){
                
                
            }else{
                // Parent types without their own branch, a null parentType included, edit the base
                // ViewGroup.LayoutParams, which holds only width and height; a view with no params
                // throws here and is logged as an error.
                ViewGroup.LayoutParams options = this.currentView.getLayoutParams();
                if( width == -1 )  		    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(width == -2 )  	    options.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(width == -3 )	    options.width = ViewGroup.LayoutParams.MATCH_PARENT;
                else    			        options.width = (int)width;
                
                if( height == -1 )   	    options.height = ViewGroup.LayoutParams.MATCH_PARENT;
                else if(height == -2 )	    options.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                else if(height == -3 )	    options.width  = ViewGroup.LayoutParams.MATCH_PARENT;
                else		                options.height = (int)height;
                
                currentView.setLayoutParams(options);
            }
            
            // Logs the raw float arguments, so the note shows -1.0 rather than the constant it was
            // mapped to.
            resultLog += ", size : width(" + width + ") height(" + height + ")";
	    }catch(Exception e){
            // A null view, missing params, or params of a different class than the cast expects
            // all end up here.
            resultLog += ", size : error";
	    }				
		
		return this;
	}
	

    /** 레이아웃 파라메터 지정
     *
     * @param width 		 float (pixel) 로 입력받음<p>
     * @param height 		 float (pixel) 로 입력받음<p>
     *
     * 특수문자<br>
     * -1 	: FILL_PARENT 부모 리소스에 꽉차게<br>
     * -2 	: WRAP_CONTENT 자신의 컨텐츠 크기에 맞춤<br>
     */
    public LayoutOptions setSizeNewObject(final float width,final float height){

        // Unlike setSize, this hands the view a newly built params object carrying the new size
        // instead of editing the existing one; only -1 and -2 are special values here.
        try{
            if( this.parentType == TYPE.LinearLayout)
            {
                float newWidth	    = 0;
                float newHeight		= 0;
                // The special values map to the platform constants, themselves -1 and -2, held in
                // a float and cast back to int below; other sizes are truncated, so 99.9f becomes
                // 99.
                if(      width  == -1 )  newWidth  = ViewGroup.LayoutParams.MATCH_PARENT;
                else if( width  == -2 )  newWidth  = ViewGroup.LayoutParams.WRAP_CONTENT;
                else                     newWidth  = width;

                if(      height == -1 )  newHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                else if( height == -2 )  newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                else                     newHeight = height;

                // A new object of the parent's own params type, keeping the margins and weight.
                LinearLayout.LayoutParams options = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) currentView.getLayoutParams());
                options.width = (int)newWidth;  options.height = (int)newHeight;
                // Passing a different params object makes the view adopt it and lay out again.
                currentView.setLayoutParams( options );

            }else if(this.parentType == TYPE.RelativeLayout){

                float newWidth	    = 0;
                float newHeight		= 0;
                if(      width  == -1 )  newWidth  = ViewGroup.LayoutParams.MATCH_PARENT;
                else if( width  == -2 )  newWidth  = ViewGroup.LayoutParams.WRAP_CONTENT;
                else                     newWidth  = width;

                if(      height == -1 )  newHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                else if( height == -2 )  newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                else                     newHeight = height;

                // Built from the view's current RelativeLayout params, then given the new width
                // and height.
                RelativeLayout.LayoutParams options = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) currentView.getLayoutParams());
                options.width = (int)newWidth;  options.height = (int)newHeight;
                currentView.setLayoutParams( options );

            }else{

                float newWidth	    = 0;
                float newHeight		= 0;
                if(      width  == -1 )  newWidth  = ViewGroup.LayoutParams.MATCH_PARENT;
                else if( width  == -2 )  newWidth  = ViewGroup.LayoutParams.WRAP_CONTENT;
                else                     newWidth  = width;

                if(      height == -1 )  newHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                else if( height == -2 )  newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                else                     newHeight = height;

                // A FrameLayout parent gets a copy of its current FrameLayout params. Every other
                // parent gets a plain ViewGroup.LayoutParams holding only the size, so margins and
                // other subclass fields from the old params are not carried over.
                ViewGroup.LayoutParams options = this.parentType == TYPE.FrameLayout
                        ? new FrameLayout.LayoutParams((FrameLayout.LayoutParams) currentView.getLayoutParams())
                        : new ViewGroup.LayoutParams((int)newWidth, (int)newHeight);
                // Sets the size on either object; without this the FrameLayout copy would keep the
                // old width and height.
                options.width = (int)newWidth;  options.height = (int)newHeight;
                currentView.setLayoutParams( options );
            }

            // Logged only when no exception was thrown above.
            resultLog += ", newsize : width(" + width + ") height(" + height + ")";
        }catch(Exception e){
            resultLog += ", newsize : error";
        }

        return this;
    }
	
	
	/** 레이아웃 파라메터 지정 (마진)
	 * 
	 */
	public LayoutOptions setMargin(final float left, final float top, final float right, final float bottom){
	    
        // Margins are set through the parent-specific params object, each float truncated to whole
        // pixels, and written back so the view lays out again; parent types without a branch print
        // "can not modify" to standard output.
        try{
            if( this.parentType == TYPE.LinearLayout)
            {
                LinearLayout.LayoutParams options = (LinearLayout.LayoutParams) currentView.getLayoutParams();
                options.setMargins((int)left, (int)top, (int)right, (int)bottom);
                currentView.setLayoutParams( options );
            }else
                if(this.parentType == TYPE.RelativeLayout){

                    RelativeLayout.LayoutParams options = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                    options.setMargins((int)left, (int)top, (int)right, (int)bottom);
                    currentView.setLayoutParams( options );
                }else
                    if(this.parentType == TYPE.FrameLayout){

                        FrameLayout.LayoutParams options = (FrameLayout.LayoutParams) currentView.getLayoutParams();
                        options.setMargins((int)left, (int)top, (int)right, (int)bottom);
                        currentView.setLayoutParams( options );
                    }else
                        if(this.parentType == TYPE.ScrollView){

                            FrameLayout.LayoutParams options = (FrameLayout.LayoutParams) currentView.getLayoutParams();
                            options.setMargins((int)left, (int)top, (int)right, (int)bottom);
                            currentView.setLayoutParams( options );
                        }else
                            if(this.parentType == TYPE.GridLayout){

                            }else{
                                System.out.println("LayoutOptions : margin : can not modify");
                            }
            // Appended for every parent type that did not throw, including those for which no
            // margin was applied.
            resultLog += ", margin : left(" + left + ") top(" + top + ") right(" + right + ") bottom(" + bottom + ")";
	    }catch(Exception e){
	        resultLog += ", margin : error";
	    }
		return this;
	}
	
	
	/** 레이아웃 파라메터 지정 (패딩)
	 * 
	 */
	public LayoutOptions setPadding(final float left, final float top, final float right, final float bottom){

        try{
            // Padding belongs to the view itself, so no parent check or params cast is needed; a
            // null target throws and is logged as an error.
            currentView.setPadding((int)left, (int)top, (int)right, (int)bottom);
            resultLog += ", padding : left(" + left + ") top(" + top + ") right(" + right + ") bottom(" + bottom + ")";
	    }catch(Exception e){
	        resultLog += ", padding : error";
	    }
		return this;
	}
	

	
	
}
