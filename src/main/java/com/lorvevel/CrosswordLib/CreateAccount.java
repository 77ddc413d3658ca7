/*
 * Activity that lets the user create, update or delete an account through a form of email,
 * password and nickname fields built in code rather than from a layout resource. Its views,
 * dialogs, handler and preferences sit in static fields that other classes and worker threads
 * reach through the static getters and setters. onCreate must set activityContext and prefs and
 * create the toolbar and root layout before buildLayout runs, and buildLayout runs again on each
 * configuration change. The Submit, Clear and Delete menu items drive the flow: network work runs
 * on new threads and posts its results back through uiHandler, while credentials saved in the
 * "MyPrefsFile" preferences refill the form on create and resume.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.core.DebugLog;
import app.core.ImageResourceIds;
import app.core.PuzzleDatabase;
import app.core.PuzzleParser;

import java.lang.reflect.Method;
import java.util.EventListener;

public class CreateAccount extends AppCompatActivity  implements EventListener 
{
     /**
      * Set when the screen is wide enough for the roomier layout; buildLayout clears it whenever
      * the raw display density is below 1.5, unless the large-screen checks that follow set it
      * again.
      */
     boolean wideLayout ;
    
    /**
     * Set true only by the large-screen checks in buildLayout and cleared only when the raw
     * density is below 1.5, so otherwise it keeps its value from the previous build.
     */
    boolean largeScreen ;
 
 
	/**
	 * Pixel size of the display, refreshed by buildLayout and updateScreenMetrics and exposed
	 * through the static getters.
	 */
	private static int screenHeight ;
	private static int screenWidth ;

    private LayoutInflater layoutInflater; 
	
	Toolbar toolbar  ;
	
	ActionBar actionBar;
	
	LinearLayout rootLayout;
    
    /**
     * Created when the class loads, so it posts to the looper of the thread that first loads the
     * class; the worker threads post their dialog and view work through it.
     */
    private static Handler uiHandler=new Handler();
    
    /**
     * AccountFlow view that shows the reset and error dialogs; buildLayout replaces it with a new
     * instance, so runnables posted later use whichever instance is current.
     */
    public static View resultDialog;
    
    public static View emailLabel;
    /**
     * Static so background threads can read the entered values; every buildLayout replaces these
     * views with new ones.
     */
    public static EditText emailField; 
    public static TextView emailNote; 
    
    public static View passwordLabel;
    public static EditText passwordField; 
    
    public static View nicknameLabel;
    public static EditText nicknameField; 
    
    /**
     * Last message passed to showAlert, readable through getDialogMessage.
     */
    private static String dialogMessage ;
    
    static boolean debugLogging=true; 
    static String logTag="CreateAccount"; 
    
 
    private static Canvas canvas;
    private static Rect clipRect;
    private static int layoutWidth;
	private static Context activityContext;
	
	private int puzzleId;
	
	/**
	 * Sends the delete requests in deleteAccount; created in onCreate before the layout is built.
	 */
	static  PuzzleGrid accountRequester ; 
	
	private static PuzzleDatabase sessionHelper;
	
	static Configuration config ;
	
      
	/**
	 * Display rotation read in buildLayout to decide which edge gets the extra padding in
	 * landscape.
	 */
	static int rotation ;
 
	/**
	 * Scale factor for every size set in code; buildLayout starts from the display density and
	 * raises it to 1.5 in the wide and large cases.
	 */
	static float density;
	
	
	/**
	 * True only while onCreate builds the screen; dispatchTrackballEvent checks it.
	 */
	private static boolean creating;
	
	/**
	 * Cleared in onCreate and onResume, set through setPaused and exposed through isPaused.
	 */
	private static boolean paused;  
	
	static Bundle savedState; 
	
	/**
	 * Opened from "MyPrefsFile" in onCreate and again in onResume; holds nightMode,
	 * orientationLock and the saved account flag and credentials.
	 */
	static SharedPreferences prefs ; 
	

	
	/**
	 * Fetched in onCreate and again in onResume; updateScreenMetrics uses it as well, so it has to
	 * be set before a configuration change is handled.
	 */
	static InputMethodManager inputMethodManager;
	
	
	private static boolean pendingDialog=false;
	/**
	 * Shared progress dialog for configureAccount and deleteAccount; worker threads and showResult
	 * dismiss it, on some paths more than once.
	 */
	private static ProgressDialog progressDialog;
	private static String dialogTitle;
	private static boolean resultPending;
	
	static boolean isPaused()
	{
		return paused;
	}
	 
	 
	static int getLayoutWidth()
	{
		return layoutWidth;
	}
	
	private void initDefaults()
	{
		
		  	  
	}
	  
	 
     static Context getActivityContext()
    {
    	return activityContext; 
    } 
    
    static Handler getUiHandler()
    {
    	return uiHandler; 
    } 
    
    static String getDialogMessage()
    {
    	return dialogMessage; 
    } 
    
    static  ProgressDialog getProgressDialog()
    {
    	return progressDialog; 
    } 
    
    static Canvas getCanvas()
    {
    	return canvas;
    }
    
    static Rect getClipRect()
    {
    	return clipRect;
    }
    
    static int getScreenHeight()
    {
    	return screenHeight;
    }
    
    static int getScreenWidth()
    {
    	return screenWidth;
    }
    
    /**
     * Returns the full screen width, the same value as getScreenWidth.
     */
    static int getContentWidth()
    {
    	return screenWidth;
    }
    
    static String getDialogTitle()
    {
    	return dialogTitle;
    }
    
    static boolean isResultPending()
    {
    	return resultPending;
    }
    
    static void setPaused(boolean value)
    {
    	paused=value;
    }
    
    static void setLayoutWidth(int value)
    {
    	layoutWidth=value;
    }
    
    static void setCanvas(Canvas value)
    {
    	canvas=value;
    }
    
    static void setClipRect(Rect value)
    {
    	clipRect=value;
    }
    
    static void setResultPending(boolean value)
    {
    	resultPending=value;
    }
    
    /**
     * Starts CreateAccountTask for the given id on a new thread; the only non-private way to reach
     * startWorker.
     */
    static void launchWorker(String repId)
    {
    	startWorker(repId);
    }
     
    
    /**
     * Builds the whole screen from scratch: reads display metrics, picks the layout flags and
     * scale factor, pads the root layout on newer releases, creates the three fields with
     * night-mode colours and stacks them in a scroll view under the toolbar. Expects
     * activityContext, prefs, toolbar and rootLayout to be set already.
     */
    private   void buildLayout()
    {
    
       DisplayMetrics displayMetrics = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
       
       config = this.getResources().getConfiguration();
        
       screenHeight = displayMetrics.heightPixels;
      screenWidth = displayMetrics.widthPixels;
      
      // Clearing first lets onConfigurationChanged call this again without stacking a second set
      // of views; the toolbar is re-added as the first child.
      rootLayout.removeAllViews();
      
      rootLayout.setOrientation(LinearLayout.VERTICAL);
      
      rootLayout.addView(toolbar); 
      
      
      
      resultDialog=new AccountFlow(this);
        
       // the raw display density decides the layout flags, the scaled one is raised to at least 1.5
       float metricsDensity= displayMetrics.density;
       density= metricsDensity;
       
       // Worked example: portrait, 480 px wide, raw density 1.0 sets wideLayout and raises density
       // to 1.5, then the check below clears both flags, leaving a 1.5 scale with the narrow
       // layout. The same screen at 800 px wide ends with both flags set because the large-screen
       // check runs last. A 320 px wide portrait screen matches neither branch, so density keeps
       // its raw value.
       if ((config.orientation==Configuration.ORIENTATION_PORTRAIT)&(screenWidth>320)) 
       {
    	   wideLayout=true;
    	  
    	   if (metricsDensity<1.5) 
    	   	{
    		   
    		   density=(float) 1.5;
    	   	}
       }
       else  if ((config.orientation==Configuration.ORIENTATION_LANDSCAPE)&(screenHeight>320)) 
       {
    	   wideLayout=true;
    	  
    	   if (metricsDensity<1.5) 
    	   	{
    		   
    		   density=(float) 1.5;
    	   	}
       }
       
      // Runs after the wide checks, so low-density displays lose the wide layout unless the
      // large-screen checks below set it again.
      if (metricsDensity<1.5) 
  	   	{
    	    wideLayout=false;
    	    largeScreen=false;
  	   	 	   
  	   	}
      
       
       // Large-screen thresholds are in raw pixels, 800 wide in portrait and 1280 wide in
       // landscape; both also set wideLayout and apply the 1.5 minimum scale.
       if ((config.orientation==Configuration.ORIENTATION_PORTRAIT)&(screenWidth>=800)) 
       {
    	   largeScreen=true;
    	   wideLayout=true;
    	   
    	   if (density<1.5) 
       	   	{
       		   
    	   		density=(float) 1.5;
       	   	}
       }
       else  if ((config.orientation==Configuration.ORIENTATION_LANDSCAPE)&(screenWidth>=1280)) 
       {
    	   largeScreen=true;
    	   wideLayout=true;
    	   
    	   
    	   if (density<1.5) 
	   	   {
	 
    		   density=(float) 1.5;
	   	   }
       }
      // On VANILLA_ICE_CREAM and newer the root layout is padded in code: the top by the
      // platform's status_bar_height dimension, and one side or the bottom by 45 scaled units.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) 
      {
           
    	  
    	  int resourceIdTb = getResources().getIdentifier("status_bar_height", "dimen", "android");
    	  int heightTb = getResources().getDimensionPixelSize(resourceIdTb);
    	  
    	  
    	  // The cast holds because activityContext is this activity, set in onCreate.
    	  rotation = ((Activity) activityContext).getWindowManager().getDefaultDisplay().getRotation();
    	  
    	  if (config.orientation==Configuration.ORIENTATION_LANDSCAPE) 
    	  {
    		  // ROTATION_270 puts the extra padding on the left edge; every other landscape
    		  // rotation puts it on the right.
    		  switch (rotation)  
    		  {
    		      default: 
    		    	   DebugLog.log("zl27", "default");
    		    	   rootLayout.setPadding(0, heightTb , (int)( 45*density), 0);
    		    	   break;
    		
    		      case Surface.ROTATION_270:
    		    	   DebugLog.log("zl27", "ROTATION_270");
    		    	   rootLayout.setPadding((int)( 45*density), heightTb , 0, 0);
    		    	   break;
    		  }
    	  
    	  
          }
    	 else if (config.orientation==Configuration.ORIENTATION_PORTRAIT) 
    	 {
    		  switch (rotation)  
    		  {
    		      default: 
    		    	   DebugLog.log("zl27", "ORIENTATION_PORTRAIT");
    		    	   rootLayout.setPadding(0, heightTb , 0, (int)( 45*density));
    		    	   break;
    		 
    		  }
    	  
    		  
    	 }
      }
    	
     
       emailLabel=new TextView(activityContext); 
       ((TextView)emailLabel).setText(" Email");
        
       emailField=new EditText(activityContext); 
       
       // ORs the flags onto the field's existing input type so its default text class stays in
       // place.
       emailField.setInputType(emailField.getInputType()
               |InputType.TYPE_TEXT_VARIATION_FILTER|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
       
       
       emailField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
       emailField.setHint("Email Address"); 
       emailField.setTextColor(Color.BLACK); 
       
       // Night mode picks white text with a light grey hint, otherwise black text with a mid grey
       // hint; the same choice repeats for each view below.
       if (prefs.getBoolean("nightMode", false))
  	     {
         	 emailField.setTextColor(Color.WHITE);
         	 emailField.setHintTextColor(Color.rgb(220, 220, 220));
  	 		
         	 
  	     }
  	     else
  	     {
  	 		emailField.setTextColor(Color.BLACK);
  	 		
  	 	   	emailField.setHintTextColor(Color.rgb(120, 120, 120));
  	     }
       
       // Keeps the email on a single visual line.
       emailField.setTransformationMethod( SingleLineTransformationMethod.getInstance());
        
       
       emailField.setOnKeyListener( new CreateAccountEnterKeyListener(this));
       
       emailNote=new TextView(activityContext);
       if (prefs.getBoolean("nightMode", false)) 
       {
		   emailNote.setTextColor(Color.WHITE);
	   }
	   else
	   {
	     emailNote.setTextColor(Color.BLACK);
	   }
       
        
       emailNote.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); 
       emailNote.setGravity(Gravity.CENTER_HORIZONTAL);
       emailNote.setText("Your email address is for login purposes only, and will never be used for unsolicited communications."); 
       
        
       passwordLabel=new TextView(activityContext); 
       if (prefs.getBoolean("nightMode", false)) 
 	   {
		   ((TextView)passwordLabel).setTextColor(Color.WHITE);
	   }
  	   else
  	   {
  		 ((TextView)passwordLabel).setTextColor(Color.BLACK);
  	   }
       
          
       ((TextView)passwordLabel).setText(" Password");
        
       passwordField=new EditText(activityContext); 
       
       // Characters are masked by the PasswordTransformationMethod set below, not by this input
       // type.
       passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); 
       passwordField.setHint("Password"); 
       
       passwordField.setTextColor(Color.BLACK);
       
       if (prefs.getBoolean("nightMode", false))
    	     {
            	 passwordField.setTextColor(Color.WHITE);
            	 passwordField.setHintTextColor(Color.rgb(220, 220, 220));
     	 		
            	 
     	     }
     	     else
     	     {
     	 		passwordField.setTextColor(Color.BLACK);
     	 		
     	 	   passwordField.setHintTextColor(Color.rgb(120, 120, 120));
     	     }
       
       
     
       
       passwordField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); 
         
       // Email, password and nickname each get a different key listener class.
       passwordField.setOnKeyListener(new CreateAccountKeyListener(this));
        
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
	    
	   
	    
	    nicknameLabel=new TextView(activityContext);
	    
	    if (prefs.getBoolean("nightMode", false)) 
  		{
  		  ((TextView)nicknameLabel).setTextColor(Color.WHITE);
  		}
  		else
  		{
  		  ((TextView)nicknameLabel).setTextColor(Color.BLACK);
  		}
	    
          
	    ((TextView)nicknameLabel).setText(" Nickname");
	    
	    nicknameField =new EditText(activityContext);  
	    nicknameField.setInputType(InputType.TYPE_TEXT_VARIATION_FILTER|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
	    		     |nicknameField.getInputType());
       nicknameField.setHint("Nickname");
       
       
       nicknameField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18); 
       
       
       nicknameField.setTextColor(Color.BLACK);
       
       if (prefs.getBoolean("nightMode", false))
     	     {
          	 nicknameField.setTextColor(Color.WHITE);
          	nicknameField.setHintTextColor(Color.rgb(220, 220, 220));
   	 		
          	 
   	     }
   	     else
   	     {
   	 		nicknameField.setTextColor(Color.BLACK);
   	 		
   	 	   nicknameField.setHintTextColor(Color.rgb(120, 120, 120));
   	     }
       
       nicknameField.setLines(1); 
       
       nicknameField.setOnKeyListener( new CreateAccountKeyListener2(this));
         
       LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(40*density));
      
       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(   
               LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

       LinearLayout.LayoutParams leftLabelParams = new LinearLayout.LayoutParams(   
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
       LinearLayout.LayoutParams rightLabelParams = new LinearLayout.LayoutParams(   
               (int)(80*density), LinearLayout.LayoutParams.WRAP_CONTENT);
        

       LinearLayout formAreaLayout=new LinearLayout(activityContext);
       formAreaLayout.setOrientation(LinearLayout.VERTICAL);
        
       rightLabelParams.gravity=Gravity.CENTER_VERTICAL;
       // Only the email field is added with explicit params, full width and wrapped height; the
       // other views use the layout's defaults.
       formAreaLayout.addView(emailField, params);
       formAreaLayout.addView(emailNote);
       leftLabelParams = new LinearLayout.LayoutParams(   
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       
       leftLabelParams.gravity=Gravity.TOP;
       rightLabelParams = new LinearLayout.LayoutParams(   
               (int)(80*density), LinearLayout.LayoutParams.WRAP_CONTENT);
        
       rightLabelParams.gravity=Gravity.CENTER_VERTICAL;
       formAreaLayout.addView(passwordField); 
       leftLabelParams = new LinearLayout.LayoutParams(   
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       
       leftLabelParams.gravity=Gravity.TOP;
       rightLabelParams = new LinearLayout.LayoutParams(   
               (int)(80*density), LinearLayout.LayoutParams.WRAP_CONTENT);
        
       rightLabelParams.gravity=Gravity.CENTER_VERTICAL;
       formAreaLayout.addView(nicknameField); 
        
        
       
       // Padding in scaled units: at density 2.0 this is 30 px on the sides, 20 px on top and 30
       // px at the bottom.
       formAreaLayout.setPadding( (int)(15*density),  (int)(10*density),  (int)(15*density),  (int)(15*density));
        
        
       
       
       // Lets the form scroll when it is taller than the space left under the toolbar, for example
       // while the keyboard is open.
       ScrollView  sv=new ScrollView(activityContext);
       
       sv.addView(formAreaLayout);
       
       rootLayout.addView(sv);
       
       
       passwordField.setSelected(true);
       
     
       resultDialog.setSoundEffectsEnabled(true);
         
      
    }
    
    /**
     * Shows a cancelable, indeterminate progress dialog whose title depends on whether an account
     * is already saved, then hands the work to SetupTask on a new thread. Must be called on the UI
     * thread because it creates a dialog.
     */
    public static void configureAccount()
    {
    	
    	if (!prefs.getBoolean("accountVal", false)) 
    	{ 
  	      progressDialog=ProgressDialog.show(activityContext, "Configuring...",
          "Contacting Server",true,true);
    	}
    	else
    		{
    	  progressDialog=ProgressDialog.show(activityContext, "Updating...",
          "Contacting Server",true,true);
    	}
    	
    	
   	 new Thread(new SetupTask()).start();
    }
    

/**
 * Deletes the account on a worker thread. A non-success reply containing "401" offers a password
 * reset; any other non-success reply sends the same request again and clears the saved credentials
 * only if that retry succeeds. A first-time success clears them at once, and an exception outside
 * the success branch dismisses the progress dialog and posts SetupFailureTask.
 */
public static void deleteAccount()
{ 
	
	DebugLog.log(logTag, "deleteAccount "); 
	
	if (!prefs.getBoolean("accountVal", false)) 
	{ 
	      progressDialog=ProgressDialog.show(activityContext, "Configuring...",
     "Contacting Server",true,true);
	}
	else
		{
	  progressDialog=ProgressDialog.show(activityContext, "Updating...",
     "Contacting Server",true,true);
	}
	
	
	 new Thread(new Runnable() 
 {
     
   public void run() 
     { 
    	 
    	final PuzzleParser setupAccountResultParser;
       String setupAccountResultStr=null ;
         
         try
         { 
         	 if (debugLogging) DebugLog.log(logTag, "sending");
         	 
        	 // Sends the trimmed form values; the reply is both parsed and searched directly for
        	 // "401" below.
        	 setupAccountResultStr=accountRequester.sendAccountDeleteRequest( 
       			  emailField.getText().toString().trim(),  
       	  passwordField.getText().toString().trim(), 
       	  nicknameField.getText().toString().trim());
        	  
         	 if (debugLogging) DebugLog.log(logTag, "sending sendAccountRequest "
        			 +setupAccountResultStr);
         	 
        	  setupAccountResultParser=new PuzzleParser(setupAccountResultStr);
        	  
        	  DebugLog.log(logTag, "sending sendAccountRequest");
        	
        	  if (debugLogging) DebugLog.log(logTag, "got result "
        			 +setupAccountResultStr);
        	
        	  
        	  
        	  if (!setupAccountResultParser.getResult().equals("success"))
              {
        		  // Matches a substring of the raw reply, so any reply text containing those
        		  // digits takes the reset path.
        		  if (setupAccountResultStr.contains("401"))
        		  {
        			  if (debugLogging) DebugLog.log(logTag, 
        					  "got failure");
        			  
            		  progressDialog.dismiss();
            		  
            		  try
            		  {
            		  // Dialog and view work is posted to uiHandler because this code runs on the
            		  // worker thread.
            		  uiHandler.post( new Runnable() 
                      { 
                          public void run() 
                          {  
                             
                          	  ((AccountFlow)resultDialog).showResetDialog("Reset Password?", 
                          			  "Press reset to reset you password via email. "
                          			  +setupAccountResultParser.getMessageBody());
                          	 
                          	// simulated tap to focus the password field
                          	passwordField.onTouchEvent(MotionEvent.obtain
                          			(System.currentTimeMillis(), System.currentTimeMillis(), 
                          			MotionEvent.ACTION_DOWN, 0, 0, 0)); 
                          	
                          	passwordField.onTouchEvent(MotionEvent.obtain
                          			(System.currentTimeMillis(), System.currentTimeMillis(), 
                          			MotionEvent.ACTION_UP, 0, 0, 0)); 
                          } 
                      });
            		  }
            		  catch (Exception exc2)
            		  {
            			  
            		  }
                      
            		  return;
        		  }
        		  else
        		  {
        			  if (debugLogging) DebugLog.log(logTag, "sending DELETE");
              	
        			  
        			  // Second request with the same trimmed values; from here only its parsed
        			  // result decides success.
        			  String setupAccountResultStr2 = accountRequester.sendAccountDeleteRequest( 
             			  emailField.getText().toString().trim(),  
             	  passwordField.getText().toString().trim(), 
             	  nicknameField.getText().toString().trim());
              	   
        			  final PuzzleParser setupAccountResultParser2=new PuzzleParser(setupAccountResultStr2);
              	  
              	if (debugLogging) 
              		DebugLog.log(logTag, "got DELETE "
              			+setupAccountResultStr2); 
              	
              	// Message from the retry's reply, handed to showResult on success.
              	final String errorStr=setupAccountResultParser2.getMessage();
              	
              	
              	if (setupAccountResultParser2.getResult().equals("success"))
                {
              		if (debugLogging) DebugLog.log(logTag, 
          					  "got success");
              		
              		
            		   // Clears the flag and blanks all three stored credentials, the same writes
            		   // the Clear menu item makes; apply saves them asynchronously.
            		   SharedPreferences.Editor prefsEditor = prefs.edit();
                       
                              
            			      prefsEditor.putBoolean("accountVal", false);
            			      prefsEditor.putString("accountValEm", "");
            			      prefsEditor.putString("accountValPw", "");
            			      prefsEditor.putString("accountValNi", "");
            			       
                              
            			
            			     prefsEditor.apply();
                             
                             showResult(errorStr);  
                             return; 
                }
              	else
              	{
     
              		if (debugLogging) DebugLog.log(logTag, 
      					  "got failure");
              		
              		 progressDialog.dismiss();
              		 
              		 try
              		 {
              		 // The error text shown here is read from the first reply's parser, not the
              		 // retry's.
              		 uiHandler.post( new Runnable() 
              	      { 
              	          public void run() 
              	          {  
              	             
              	        	  ((AccountFlow)resultDialog).showError("Delete failed", 
              	        			 setupAccountResultParser.getError());
              	        	 
              	        	passwordField.onTouchEvent(MotionEvent.obtain
              	        			(System.currentTimeMillis(), System.currentTimeMillis(), 
              	        			MotionEvent.ACTION_DOWN, 0, 0, 0)); 
              	        	
              	        	passwordField.onTouchEvent(MotionEvent.obtain
              	        			(System.currentTimeMillis(), System.currentTimeMillis(), 
              	        			MotionEvent.ACTION_UP, 0, 0, 0)); 
              	          } 
              	      });
              		 }
              		 catch (Exception exc2)
              		 {
              			 
              		 }
              	      
              		return; 
              	}
              }
              }
        	  else
        	  {
        		  if (debugLogging) DebugLog.log(logTag, 
  					  "got success");
        		  
        		  // The dialog is dismissed here after showResult, which also dismisses it on its
        		  // own thread.
        		  try
                  {
                		
               	      SharedPreferences.Editor prefsEditor = prefs.edit();
         			
         			      prefsEditor.putBoolean("accountVal", false);
         			      prefsEditor.putString("accountValEm", "");
         			      prefsEditor.putString("accountValPw", "");
         			      prefsEditor.putString("accountValNi", "");
         			      
         				
         			
         			     prefsEditor.apply();
         			     
         			    showResult("Success");
         			   progressDialog.dismiss();
         			    
                 
                  }
                  catch (Exception exc)
                  { 
                	  // Reached only if saving the preferences or starting showResult throws;
                	  // shows a fixed "Delete Failed" error.
                	  progressDialog.dismiss();
                	  
                	  try
                	  {
                	  uiHandler.post( new Runnable() 
                	      { 
                	          public void run() 
                	          {  
                	        	  ((AccountFlow)resultDialog).showError("Result", "Delete Failed");
                	        	  
                	        	  passwordField.onTouchEvent(MotionEvent.obtain
                	        			  (System.currentTimeMillis(), System.currentTimeMillis(), 
                	        			  MotionEvent.ACTION_DOWN, 0, 0, 0)); 
                	        	  
                	        	  passwordField.onTouchEvent(MotionEvent.obtain
                	        			  (System.currentTimeMillis(), System.currentTimeMillis(), 
                	        			  MotionEvent.ACTION_UP, 0, 0, 0)); 
                	          } 
                	      });
                	  }
                	  catch (Exception exc2)
                	  {
                		  
                	  }
                	  
                	  return; 
                  }
              }
              
         }
         catch (Exception exc)
         { 
        	 // Catches network, parsing and null failures from anywhere above, including a missing
        	 // reply string.
        	 exc.printStackTrace();
        	 progressDialog.dismiss();
       	  
       	  try
       	  {
       		  uiHandler.post(new SetupFailureTask()); 
       	  }
       	  catch (Exception exc2)
       	  {	  
       	 
       	  }
             
             return; 
         }
         
       }
   }).start();
}



/**
 * Dismisses the progress dialog on a new thread, then posts AccountUpdateRunnable. errorStr
 * reaches the UI only through ResultFailureRunnable, which is posted when the first dismiss
 * throws.
 */
private static void showResult(final String errorStr)
{
	new Thread(new Runnable() {
	     
   
        public void run() { 
              
        	try
        	{
        		progressDialog.dismiss();
        	}
        	catch (Exception exc)
        	{ 
        		// Dismiss is tried once more in the catch before the failure runnable is posted.
        		progressDialog.dismiss();
               	  
           	  try
           	  {
           		  uiHandler.post(new ResultFailureRunnable(errorStr)); 
           	  }
           	  catch (Exception exc2)
           	  {	  
           	 
           	  }
                 
                 return; 
          
        	}
         
              
              try
              {

            	 uiHandler.post(new AccountUpdateRunnable());
               
              }
              catch (Exception exc)
              { }
              
              
           
            
            
          } 
      }).start();
  
}

private static void startWorker(String repId)
{
    
	new Thread(new CreateAccountTask(repId)).start();
    
}

	    
/**
 * Refreshes the stored screen size and configuration; onConfigurationChanged calls it before
 * buildLayout, which reads the metrics again.
 */
private void updateScreenMetrics()
{
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    
    config=this.getResources().getConfiguration();
    
   
   
    screenHeight = displayMetrics.heightPixels;
    screenWidth = displayMetrics.widthPixels;

    
    if (config.orientation==Configuration.ORIENTATION_PORTRAIT)
    {
       // toggleSoftInput flips the keyboard state, so each portrait configuration change shows it
       // if hidden and hides it if shown.
       inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
      
}
    
     
    /**
     * Runs after setSupportActionBar in onCreate, so the action bar being styled is the toolbar;
     * the drawable has to be a bitmap or the casts throw ClassCastException.
     */
    private void applyActionBarIcons()
    {
    	
       actionBar = getSupportActionBar();
    	
       BitmapDrawable d=( BitmapDrawable) getResources().getDrawable(  ImageResourceIds.actionBarIcon);
       actionBar.setBackgroundDrawable(d);
   
       
       d=(BitmapDrawable) getResources().getDrawable( ImageResourceIds.actionBarIcon);
       // The split background uses the same resource as the main background.
       actionBar.setSplitBackgroundDrawable(d);
      
    }
     
    /**
     * Stores the message for getDialogMessage and shows a cancelable alert whose OK button is
     * handled by CreateAccountFinishListener.
     */
    protected void showAlert(String title, String message) 
	{
		dialogMessage=  message ;
		
		new AlertDialog.Builder(activityContext)
				.setMessage(message)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok, new CreateAccountFinishListener(this))
				.show();
	}  
	
    
    /**
     * Never calls super and always returns false, so trackball events are not passed on to the
     * window's views.
     */
    public boolean dispatchTrackballEvent(MotionEvent event)
    {
    	
        if (!creating)
        {    
        	
                int action=event.getAction();

        }
       
        
       return(false);
     }
	 
     
    /**
     * Rebuilds the whole screen with the new metrics; new field views replace the old ones and
     * typed text is not copied over.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
       
       super.onConfigurationChanged(newConfig);
       
   
       config=newConfig; 
        
       updateScreenMetrics();
       buildLayout();
       
     }
    
    
	/**
	 * Order matters: buildLayout needs activityContext and prefs, and the toolbar and root layout
	 * must exist before it runs.
	 */
	public void onCreate(final Bundle savedInstanceState)
	{
		
      activityContext=this;
      
      prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
      
      initDefaults();
      
      paused=false;
      savedState=savedInstanceState;
      
      Intent localIntent= getIntent();
      
      Bundle intentExtras=localIntent.getExtras();
       
       sessionHelper=new PuzzleDatabase(this);
       
       accountRequester=new PuzzleGrid(this); 
       
      
       super.onCreate(savedInstanceState);

       Configuration config_=new Configuration(); 
       
       // Set while building so dispatchTrackballEvent skips events; cleared once the keyboard
       // setup is done.
       creating=true;
      

       layoutInflater = getLayoutInflater(); 
       
       toolbar = new  Toolbar(activityContext);
     
       rootLayout = new LinearLayout(this);
       
       
       
      
       buildLayout();
       
       if (prefs.getBoolean("nightMode", false))
  	   	{
  	   		
  	   		 rootLayout.setBackgroundResource(  ImageResourceIds.nightBackground); 
  	   	}
  	   	else
  	   	{
  	   		
  	   		rootLayout.setBackgroundResource( ImageResourceIds.dayBackground); 
  	   	}
       
       
       
       
       setContentView(rootLayout);
       
      
       
        // Refills the form from saved credentials only when the account flag is set.
        if (prefs.getBoolean("accountVal", false)) 
        {
	  	   emailField.setText(prefs.getString("accountValEm", ""));
	  	   passwordField.setText(prefs.getString("accountValPw", ""));
	  	   nicknameField.setText(prefs.getString("accountValNi", ""));
        }
  	    
  	    // A synthetic down and up pair at (0,0) acts as a tap that gives the email field focus.
  	    emailField.onTouchEvent(MotionEvent.obtain
  			(System.currentTimeMillis(), System.currentTimeMillis(), 
  			MotionEvent.ACTION_DOWN, 0, 0, 0)); 
   	
  	    emailField.onTouchEvent(MotionEvent.obtain
  	  			(System.currentTimeMillis(), System.currentTimeMillis(), 
  	  			MotionEvent.ACTION_UP, 0, 0, 0)); 
  	    
  	    
	
       inputMethodManager = (InputMethodManager)activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
       
        
       // Forces the keyboard open, then passes null completions for each of the three fields.
       inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
       
       inputMethodManager.displayCompletions(emailField, null);
       inputMethodManager.displayCompletions(passwordField, null);
       inputMethodManager.displayCompletions(nicknameField, null);
           
       creating=false;
		
       // Starts AnimationTickRunnable on its own thread once the form exists.
       new Thread(new AnimationTickRunnable(this)).start();
       
      
       
       
       // The toolbar already sits in rootLayout from buildLayout; making it the support action bar
       // lets applyActionBarIcons style it.
       setSupportActionBar(toolbar);
       
       
       applyActionBarIcons();
          
	}

	 
    /**
     * Adds Submit (id 0) and Clear (id 1), plus Delete (id 2) only when an account is saved; the
     * ids match the cases in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
      super.onCreateOptionsMenu(menu);
      
      MenuItem m1=menu.add(0,0,0,"Submit");
      menu.add(0,1,1,"Clear");
       
      
      
      try
      {
         Class <?>[]c = new Class[1];
         c[0] = Integer.TYPE;
         
         // getDeclaredMethod throws NoSuchMethodException when MenuItem does not declare
         // setShowAsAction; that skips the always-show flags and the Delete item, and the catch
         // swallows the exception.
         Method method = MenuItem.class.getDeclaredMethod("setShowAsAction", c);
         
         m1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
         
         if (prefs.getBoolean("accountVal", false))
         {
        	    menu.add(0,2,2,"Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
         }
      }
      catch (Exception exc)
      { 
    	  ;
      }
      
       
      
      return(true);
    }

	 
	 

	 /**
	  * Only exceptions raised on this thread before a worker starts reach these catches; failures
	  * inside deleteAccount's worker are handled there.
	  */
	 public boolean onOptionsItemSelected(MenuItem item)
	 {
	    

	       switch (item.getItemId())
	        {
	          case 0:
	         	 
	          try
	          {
	        	  configureAccount();
	          }
	         catch (Exception exc)
	          {  
	          	// The alert blames connectivity whatever the exception was.
	          	showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
	          }
	          
	          break;
	            
	          case 2:
	            	 
	            try
	            {
	            	deleteAccount();
	            }
	           catch (Exception exc)
	            {  
	            	showAlert("Not Connected to the Internet", "Please try again when a connection is available.");
	            }
	            
	            
	            break;
	            
	          // Empties the fields and forgets the saved account, so Delete is left out the next
	          // time the menu is built.
	          case 1:
	           
	         	  emailField.setText("");
	         	  passwordField.setText("");
	         	  nicknameField.setText("");
	         	  
	         	  SharedPreferences.Editor prefsEditor = prefs.edit();
	            
	   			      prefsEditor.putBoolean("accountVal", false);
	   			      prefsEditor.putString("accountValEm", "");
	   			      prefsEditor.putString("accountValPw", "");
	   			      prefsEditor.putString("accountValNi", "");
	   			       
	             
	   			
	   			     prefsEditor.apply();
	   			     
	              
	              break; 
	           
	          case android.R.id.home:
	            // Navigates up to the parent activity and reports the item as handled.
	            androidx.core.app.NavUtils.navigateUpFromSameTask(this); 
	        	  return(true);
	           
	         }

	        
	        // Submit, Clear and Delete also return false after their work.
	        return(false);

	  } 
	 
	 
	 public void onPause()
    {

    	 
       super.onPause();
       
    }
    
     
	 /**
	  * Reapplies the orientation lock, refills and focuses the form, and in portrait makes sure
	  * the keyboard is shown.
	  */
	 public void onResume()
    {
		
		  super.onResume();
		  
		  // orientationLock 0 or any unknown value follows the sensor, 1 locks portrait and 2
		  // locks landscape.
		  int orientationLock = prefs.getInt("orientationLock", 0);
		  
		  
		    
        	  switch (orientationLock)
	           {
	        	    case 0:
	                   
	        	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	            	 
	              break;
	             
	              case 1:
	                  
		        	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	            	 
	              break;
	
	              case 2:
	                  
		        	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            	 
	              break;
	              
	              default:
	            	  
	            	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	            	  
	              break;
	           }
        
        
		  paused=false;
		 
		  

       // Fetched again on every resume, before the saved credentials are read.
       prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
       
       if (prefs.getBoolean("accountVal", false)) 
       {
	  	   emailField.setText(prefs.getString("accountValEm", ""));
	  	   passwordField.setText(prefs.getString("accountValPw", ""));
	  	   nicknameField.setText(prefs.getString("accountValNi", ""));
       }
	  	    
	  	    emailField.onTouchEvent(MotionEvent.obtain
	  			(System.currentTimeMillis(), System.currentTimeMillis(), 
	  			MotionEvent.ACTION_DOWN, 0, 0, 0)); 
	   	
	  	    emailField.onTouchEvent(MotionEvent.obtain
	  	  			(System.currentTimeMillis(), System.currentTimeMillis(), 
	  	  			MotionEvent.ACTION_UP, 0, 0, 0)); 
       
       inputMethodManager = (InputMethodManager)activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
       
       // Uses the configuration stored by buildLayout or onConfigurationChanged; the keyboard is
       // toggled only when the input method manager reports no active view, so a keyboard that is
       // already open is not closed.
       if (config.orientation==Configuration.ORIENTATION_PORTRAIT) 
         {
           if (!inputMethodManager.isActive())
            { 
              inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } 
         }
        
    } 
	
	 
	  public void onSaveInstanceState(Bundle saveBundle)
    {
      // Only puzzleId goes into the bundle; the form contents are not saved there.
      saveBundle.putInt("puzzleId",puzzleId);
      
      super.onSaveInstanceState(saveBundle);
    }

	  
	  

	 public void onStop()
    {
      super.onStop();
	  }
	 
	 
}
