/*
 * Hosts a barcode scanner screen: it shows a splash, runs camera preview decoding through the
 * viewfinder view, and turns each decoded code into a view intent, either directly for mailto,
 * tel, sms and market links or through a gateway URI built by GatewayUriBuilder. A single state
 * field, moved only through setState, links the lifecycle callbacks, dialog callbacks and key
 * handling, and decides when preview decoding restarts. The user's personal data and preferences
 * are loaded from and saved to shared preferences, and the same values feed the gateway URI
 * builder and the journal database. Dialogs are keyed by the ordinals of NeoReaderDialog, and on
 * the first run they open as a welcome chain.
 */
package de.lanteto.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements the listener interfaces so that PersonalDialog, PreferencesDialog and every dialog
 * created in onCreateDialog report back to this activity.
 */
public class NeoReaderActivity extends Activity implements PersonalDialog.OnPersonalDataSetListener, OnPreferencesSetListener, DialogInterface.OnDismissListener {

   public LavaViewfinderView   mViewfinder;
   public CycleMenu            mCycleMenu;
   public ImageView            mSplash;
   public ImageView            mNeom;

   /**
    * Localized text for the current language, swapped by onLanguageChanged and passed on to the
    * cycle menu and to dialogs.
    */
   public Strings                strings;
   private Language.Abbreviation language;
   private Country.Abbreviation  country;
   private Gender.Abbreviation   gender;
   /**
    * Age as free text; an empty string means it was not given and is sent to the gateway as it is.
    */
   private String                age;
   
   private static final long SPLASHTIME = 2500;          // We set the time for displaying the Splash-Screen to 2.5 seconds
   /**
    * Receives the delayed splash-stop message sent at the end of onCreate.
    */
   public Handler mHandler;
   private SharedPreferences settings;	
   /**
    * Handed to the JournalDatabase constructor and later to setMaxItems whenever preferences
    * change.
    */
   private int maxHistoryItems;
   public boolean sound;
   public boolean autofocus;
   public boolean promptBeforeAction;
   /**
    * True only when no "version" key was found in preferences at creation, meaning this is the
    * first run.
    */
   public boolean initial;
   /**
    * Random on the first run, then persisted under "uuid" and passed to the gateway as the GUID.
    */
   private UUID uuid;
   /**
    * Accumulates the query values (language, country, gender, age, code and so on) that form the
    * gateway URI used in startAction.
    */
   public GatewayUriBuilder gub;
   
   /**
    * Drives every lifecycle decision below; it starts in ACTIVITY_STARTING so that onPause,
    * onResume and onPreferencesSet skip camera and autofocus work until startup has finished.
    */
   public NeoReaderActivityState         state        = NeoReaderActivityState.ACTIVITY_STARTING;
   /**
    * The dialog that is logically open, or null; it survives pause and recreation and decides
    * whether onResume goes back to preview or to dialog state.
    */
   private NeoReaderDialog                dialog;
   /**
    * Set to the cycle menu in onCreate, so the menu's text follows language changes.
    */
   private OnLanguageChangedListener      languageChanged;

   public boolean closeAfterAction;

   /**
    * Stays null if opening the database throws SQLiteException, so every use checks for null
    * first.
    */
   public JournalDatabase jdb=null;

   /**
    * Written under "version" to mark that setup has run; onCreate only tests it for null, so its
    * value is never compared.
    */
   private static final String VERSION = "1.0";
   public static final String PREFS_NAME = "NeoReaderPrefs";
   /**
    * Resource string that picks the default text set and language; "CL" forces German.
    */
   public String branding;


   /* normalize the scanned code into a uri string */
   private String processCode( String code ) {
	   if (code.startsWith("HTTP://")) {
		   code="http://"+code.substring(7).trim();
	   } else if(code.startsWith("HTTPS://")) {
	      	code="https://"+code.substring(8).trim();
	   } else if(code.startsWith("MAILTO:")) {
		    code="mailto:"+code.substring(7);
		} else if (code.startsWith("TEL:")) {
			code="tel:"+code.substring(4);
		} else if (code.startsWith("SMS:")) {
			code = "sms:"+code.substring(4);
		} else if (code.startsWith("url:") || code.startsWith("URL:")) {
			if (code.startsWith("http://",4) || code.startsWith("HTTP://",4)) {
				code="http://"+code.substring(11).trim();
		   }
		   else {
			  code="http://"+code.substring(4).trim();
		   }
		} else if (code.startsWith("MEBKM:")) {
			// Fields are split on ';' and the first one starting with URL:http\://
			// (backslash-escaped colon, 12 chars) supplies the link; if none matches, the code
			// keeps its "MEBKM:" form.
			String[] parts=code.substring(6).split(";");
			    for(int i=0 ; i < parts.length; i++) {
			    	if (parts[i].startsWith("URL:http\\://")) {
			    		code="http://"+parts[i].substring(12).trim();
			    		break;
		       }
		    }	    
		} else if (code.startsWith("MATMSG:")) {
			String to="";
			String sub="";
			String body="";
			String[] parts=code.substring(7).split(";");
			    for(int i=0 ; i < parts.length; i++) {
			    	if (parts[i].startsWith("TO:")) {
			    		to=parts[i].substring(3);
			    	} else if(parts[i].startsWith("SUB:")) {
			    		sub=parts[i].substring(4);
			    	} else if(parts[i].startsWith("BODY:")) {
			    		body=parts[i].substring(5);
			    	}
		       }
			  code="mailto:"+to+"?subject="+sub+"&body="+body;  
		} else if (code.matches("^([A-Za-z0-9$_.+%=-])+@([a-zA-Z][a-zA-Z0-9.-]+\\.[a-zA-Z0-9]{2,4})$")) {
			code="mailto:"+code;
		} else if (code.matches("^[a-zA-Z][a-zA-Z0-9.-]+\\.[a-zA-Z0-9]{2,4}(\\:[0-9]+)?(/($|[a-zA-Z0-9.,;?'\\+&%$#=~_-]+))*$")) {
			code="http://"+code.trim();
		} else if (code.startsWith("http://") || code.startsWith("https://")) {
			code=code.trim();
		   }
	  
	  return code;
   }

   /**
    * Lifecycle and action states; see setState for the transition log.
    */
   public enum NeoReaderActivityState {
      ACTIVITY_STARTING, ACTIVITY_PAUSING, ACTIVITY_PAUSING_DIALOG, ACTIVITY_RESUMING, ACTIVITY_PREVIEW, ACTIVITY_SNAPSHOT, ACTIVITY_DIALOG, ACTIVITY_DIALOG_CLOSED, ACTION_STARTING, ACTION_STOPPING, ACTIVITY_FINISHING
   }

   /**
    * Its ordinals double as the int ids passed to showDialog, onCreateDialog and onPrepareDialog,
    * so reordering the constants changes the ids.
    */
   public enum NeoReaderDialog {
      DIALOG_PERSONAL, DIALOG_INFO, DIALOG_ABOUT, DIALOG_CODE, DIALOG_WELCOME, DIALOG_PERSONAL_INITIAL, DIALOG_INFO_INITIAL, DIALOG_JOURNAL, DIALOG_PREFERENCES, DIALOG_CODECONTINUE, DIALOG_CODEEDIT
   }

   public interface OnLanguageChangedListener {
      public void onLanguageChanged( Language.Abbreviation language, Strings strings );
   }

   /**
    * onLanguageChanged runs first so that strings and the language field are current before the
    * gateway values are set; NS country or gender goes to the gateway as an empty string.
    */
   private void setPersonalData( Language.Abbreviation language, Country.Abbreviation country, Gender.Abbreviation gender, String age ) {
      onLanguageChanged( language );
      this.country = country;
      this.gender = gender;
      this.age = age;
      gub.setGUID(uuid);
      gub.setLANG(language.toString());
      if (country==Country.Abbreviation.NS) {
    	  gub.setCTRY("");
      } else {
    	  gub.setCTRY(country.toString());
      }
      if (gender==Gender.Abbreviation.NS) {
    	  gub.setGEND("");
      } else {
    	  gub.setGEND(gender.toString());
      }
      gub.setAGE(age);
   }

   /**
    * Only stores the values; starting the autofocus timer and persisting the values happen in
    * onPreferencesSet.
    */
   private void setPreferences( int maxHistoryItems, boolean sound, boolean autofocus, boolean closeAfterAction, boolean promptBeforeAction ) {
      this.maxHistoryItems = maxHistoryItems;
      this.sound = sound;
      this.autofocus = autofocus;
      this.closeAfterAction = closeAfterAction;
      this.promptBeforeAction = promptBeforeAction;
   }

   /**
    * The state is set before finish() so that the lifecycle callbacks that follow see
    * ACTIVITY_FINISHING.
    */
   public void exit() {
      setState( NeoReaderActivityState.ACTIVITY_FINISHING );
      finish();
   }

   @Override
   protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
      super.onActivityResult( requestCode, resultCode, data );
   }

   @Override
   public void onConfigurationChanged( Configuration newConfig ) {
      Log.d( "*** NeoReader ***", "onConfigurationChanged" );
      super.onConfigurationChanged( newConfig );
   }

   @Override
   public void onCreate( Bundle savedInstanceState ) {
      Log.d( "*** NeoReader ***", "onCreate" );
      super.onCreate( savedInstanceState );

      setState( NeoReaderActivityState.ACTIVITY_STARTING );

      /* Splash - Screen Start */
      mHandler = new NeoReaderActivityHandler(this );

      // The branding and layout resources are looked up by name through getIdentifier rather than
      // by generated constants; a null branding falls back to "NR".
      branding = getString(getResources().getIdentifier("BRANDING", "string", getPackageName()));
      if (branding==null) branding="NR";

      // read strings
      if (branding.equals("CL"))
    	  this.strings=new StringsDE();
      else
    	  this.strings=new StringsEN();
      
      // Window features must be requested before setContentView is called.
      requestWindowFeature( Window.FEATURE_NO_TITLE );
      getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

      dialog = null;

      setContentView(getResources().getIdentifier("main", "layout", getPackageName()));
      
      mViewfinder = (LavaViewfinderView) findViewById(getResources().getIdentifier("viewfinderview", "id", getPackageName()));
      mCycleMenu = (CycleMenu) findViewById(getResources().getIdentifier("menu", "id", getPackageName()));
      mSplash = (ImageView) findViewById(getResources().getIdentifier("splashview", "id", getPackageName()));
      mNeom = (ImageView) findViewById(getResources().getIdentifier("neom", "id", getPackageName()));
      // CycleMenu must implement OnLanguageChangedListener for this assignment to compile.
      languageChanged = mCycleMenu;
      
      // The client value is built as CLIENT + ":" + COMPLETE_VERSION from string resources; the
      // personal fields are filled in afterwards by setPersonalData.
      gub=new GatewayUriBuilder(null,null,null,null,null,null,null,getString(getResources().getIdentifier("CLIENT", "string", getPackageName()))+":"+getString(getResources().getIdentifier("COMPLETE_VERSION", "string", getPackageName())),null,"NEOM","Webkit");

      String deviceLang=Locale.getDefault().getLanguage().toUpperCase();
	  // Device languages outside EN, DE, ES, PT, FR and IT fall back to EN, so valueOf below
	  // always receives a known language name on the first run.
	  if (deviceLang.equals("EN") || deviceLang.equals("DE") || deviceLang.equals("ES") || deviceLang.equals("PT") || deviceLang.equals("FR") || deviceLang.equals("IT"))
	      	deviceLang = Locale.getDefault().getLanguage().toUpperCase();
	  else
	      	deviceLang="EN";
	  
	  if (branding.equals("CL"))
	     	deviceLang="DE";
	  
      settings = getSharedPreferences( PREFS_NAME, MODE_PRIVATE );
      String version = settings.getString( "version", null );
      // On the first run the defaults are 10 history items, sound on, autofocus if the camera
      // supports it, no close after action, and a prompt before action; both setters persist them,
      // which writes "version" for later starts.
      if( version == null ) {
         initial = true;
         uuid = UUID.randomUUID();
         // The state is still ACTIVITY_STARTING here, so onPreferencesSet neither starts nor stops
         // the autofocus timer, and jdb is still null, so the history limit reaches the database
         // only through its constructor below.
         onPreferencesSet( 10, true, mViewfinder.hasAutofocus(), false, true );
         onPersonalDataSet( Language.Abbreviation.valueOf(deviceLang), Country.Abbreviation.NS, Gender.Abbreviation.NS, "" );
      } else {
         initial=false;
         uuid=UUID.fromString(settings.getString( "uuid", UUID.randomUUID().toString() ));
         onPreferencesSet( settings.getInt( "history", 10 ), settings.getBoolean( "sound", true ), settings.getBoolean( "autofocus", mViewfinder.hasAutofocus() ), settings.getBoolean( "closeAfterAction", false ), settings.getBoolean( "promptBeforeAction", true ) );
         String languageName = settings.getString( "language", deviceLang );
         String countryName = settings.getString( "country", Country.Abbreviation.NS.name() );
         String genderName = settings.getString( "gender", Gender.Abbreviation.NS.name() );
         String age = settings.getString( "age", "" );
         // valueOf throws IllegalArgumentException if a stored name no longer matches an enum
         // constant.
         onPersonalDataSet( Language.Abbreviation.valueOf( languageName), Country.Abbreviation.valueOf( countryName ), Gender.Abbreviation.valueOf( genderName ), age );
      }

 	  // Called explicitly because onLanguageChanged notifies the listener only when a previous
 	  // language was already set, which is never the case during creation.
 	  languageChanged.onLanguageChanged(language, strings);

      try {
    	  jdb = new JournalDatabase(this, maxHistoryItems);
      } catch( SQLiteException ex ) {
         ex.printStackTrace();
      }

      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      
      // After recreation the saved state and dialog names override ACTIVITY_STARTING; an absent
      // value restores as null.
      if( null != savedInstanceState ) {
         String stringState = savedInstanceState.getString( "NeoReaderActivityState" );
         state = null == stringState ? null : NeoReaderActivityState.valueOf( stringState );
         String stringDialog = savedInstanceState.getString( "NeoReaderDialog" );
         dialog = null == stringDialog ? null : NeoReaderDialog.valueOf( stringDialog );
      }

      /* show splashscreen delayed with SPLASHTIME ms */
      Message msg1 = new Message();
      // Handled by NeoReaderActivityHandler after SPLASHTIME (2500 ms).
      msg1.what = NeoReaderActivityHandler.MSG_STOPSPLASH;
      mHandler.sendMessageDelayed( msg1, SPLASHTIME );

   }

   /**
    * Returns null for DIALOG_CODECONTINUE, DIALOG_CODEEDIT and any unknown id; every dialog it
    * creates reports its dismissal to onDismiss.
    */
   @Override
   protected Dialog onCreateDialog( int id ) {
      Dialog dialog = null;
      if( id == NeoReaderDialog.DIALOG_ABOUT.ordinal() ) {
         dialog = new AboutDialog( this, getString(getResources().getIdentifier("COMPLETE_VERSION", "string", getPackageName())), getString(getResources().getIdentifier("BRANDING", "string", getPackageName())) );
      } else if( id == NeoReaderDialog.DIALOG_CODE.ordinal() ) {
         dialog = new CodeDialog( this );
      } else if( id == NeoReaderDialog.DIALOG_INFO.ordinal() ) {
         dialog = new InfoDialog( this, language );
      } else if( id == NeoReaderDialog.DIALOG_JOURNAL.ordinal() ) {
         dialog = new JournalDialog( this );
      } else if( id == NeoReaderDialog.DIALOG_PERSONAL.ordinal() ) {
         dialog = new PersonalDialog( this, language, country, gender, age, this );
      } else if( id == NeoReaderDialog.DIALOG_PREFERENCES.ordinal() ) {
         dialog = new PreferencesDialog( this, maxHistoryItems, sound, autofocus, closeAfterAction, promptBeforeAction, this );
      } else if( id == NeoReaderDialog.DIALOG_WELCOME.ordinal() ) {
         dialog = new WelcomeDialog( this, language );
      } else if( id == NeoReaderDialog.DIALOG_PERSONAL_INITIAL.ordinal() ) {
         dialog = new PersonalWelcomeDialog( this, language, country, gender, age, this );
      } else if( id == NeoReaderDialog.DIALOG_INFO_INITIAL.ordinal() ) {
         dialog = new InfoDialog( this, true, language );
      }
      if( dialog != null ) {
         dialog.setOnDismissListener( this );
      }
      return dialog;
   }

   @Override
   protected void onDestroy() {
      Log.d( "*** NeoReader ***", "onDestroy" );
      super.onDestroy();
      if (jdb!=null) jdb.close();
      if (autofocus) mViewfinder.stopAutoFocussingTimer();
   }

   /**
    * Dismissal drives the first-run chain: welcome, then personal data, then initial info. Classes
    * are compared exactly, so subclasses fall through to the default branch.
    */
   public void onDismiss( DialogInterface dialog ) {
      Log.d( "*** NeoReader ***", null != dialog ? dialog.getClass().getSimpleName() + " dialog dismissed" : "dialog dismissed" );
      if (dialog != null && dialog.getClass() == WelcomeDialog.class) {
         showDialog( NeoReaderDialog.DIALOG_PERSONAL_INITIAL.ordinal() );
      } else if (dialog != null && dialog.getClass() == PersonalWelcomeDialog.class) {
         showDialog( NeoReaderDialog.DIALOG_INFO_INITIAL.ordinal() );
      } else if (dialog != null && dialog.getClass() == CodeDialog.class) {
          // While the dialog is marked DIALOG_CODECONTINUE, closing the code dialog leaves both
          // state and dialog as they are, so scanning does not resume yet.
          if (this.dialog != NeoReaderDialog.DIALOG_CODECONTINUE) {
        	  setState( NeoReaderActivityState.ACTIVITY_DIALOG_CLOSED );
  	          setDialog( null );
          }
      } else {
          // ACTIVITY_DIALOG_CLOSED makes the next window-focus gain restart preview decoding.
          setState( NeoReaderActivityState.ACTIVITY_DIALOG_CLOSED );
          setDialog( null );
      }
   }

   /**
    * Back, focus, camera and menu keys are always consumed, returning true even when nothing
    * happens; other keys go to the default handling.
    */
   @Override
   public boolean onKeyDown( int keyCode, KeyEvent event ) {
      boolean result = true;
      if( keyCode == KeyEvent.KEYCODE_BACK ) {
         exit();
      } else if( keyCode == KeyEvent.KEYCODE_FOCUS ) {
         mViewfinder.AutoFocus();
      } else if( keyCode == KeyEvent.KEYCODE_CAMERA ) {
         // A snapshot is decoded only from live preview, so a second camera press while a snapshot
         // is being decoded is ignored.
         if( mViewfinder.hasSnapshot() ) {
            if( state == NeoReaderActivityState.ACTIVITY_PREVIEW ) {
               setState( NeoReaderActivityState.ACTIVITY_SNAPSHOT );
               mViewfinder.startSnapshotDecoding();
            }
         }
      } else if( keyCode == KeyEvent.KEYCODE_MENU ) {
            if( state == NeoReaderActivityState.ACTIVITY_PREVIEW ) {
               // toggle cyclemenu/neom
               if(mNeom.getVisibility()==View.INVISIBLE) {
            	  AlphaAnimation alphaCycle = new AlphaAnimation(1f,0.0f);
            	  alphaCycle.setDuration(500);
            	  mCycleMenu.startAnimation(alphaCycle);
            	  mCycleMenu.setVisibility(View.INVISIBLE);
            	  
            	  AlphaAnimation alphaNeom = new AlphaAnimation(0.0f,1f);
            	  alphaNeom.setDuration(500);
            	  mNeom.startAnimation(alphaNeom);
               	  mNeom.setVisibility(View.VISIBLE);
               	  
               } else if(mNeom.getVisibility()==View.VISIBLE){
            	  AlphaAnimation alphaNeom = new AlphaAnimation(0.0f,1f);
            	  alphaNeom.setDuration(500);
            	  mCycleMenu.startAnimation(alphaNeom);
            	  mCycleMenu.setVisibility(View.VISIBLE);

            	  AlphaAnimation alphaCycle = new AlphaAnimation(1f,0.0f);
            	  alphaCycle.setDuration(500);
            	  mNeom.startAnimation(alphaCycle);
                   mNeom.setVisibility(View.INVISIBLE);
               }
           }
      } else {
         result = super.onKeyDown( keyCode, event );
      }
      return result;
   }
   
   /**
    * Any language without its own text set, EN included, gets the English strings. The listener is
    * told only on a real change after the first call; the first call just sets the field.
    */
   public void onLanguageChanged( Language.Abbreviation language ) {
      if( language == Language.Abbreviation.DE ) {
         strings = new StringsDE();
      } else if( language == Language.Abbreviation.ES ) {
         strings = new StringsES();
      } else if( language == Language.Abbreviation.FR ) {
          strings = new StringsFR();
      } else if( language == Language.Abbreviation.IT ) {
          strings = new StringsIT();
      } else if( language == Language.Abbreviation.PT ) {
          strings = new StringsPT();
      } else {
         strings = new StringsEN();
      }
      if( null != this.language && this.language != language ) {
      	languageChanged.onLanguageChanged( language, strings );
      }
      this.language = language;
   }

   @Override
   public void onLowMemory() {
      Log.d( "*** NeoReader ***", "onLowMemory" );
      super.onLowMemory();
   }

   @Override
   protected void onPause() {
      Log.d( "*** NeoReader ***", "onPause" );
      // Skipped while starting. A pause with a dialog open is remembered as
      // ACTIVITY_PAUSING_DIALOG so that onResume can return to dialog state; the camera is
      // released in both cases.
      if( state != NeoReaderActivityState.ACTIVITY_STARTING ) {
         setState( state == NeoReaderActivityState.ACTIVITY_DIALOG ? NeoReaderActivityState.ACTIVITY_PAUSING_DIALOG : NeoReaderActivityState.ACTIVITY_PAUSING );
         if( null != mViewfinder ) {
        	 mViewfinder.stopReleaseCamera();
         }
      }
      	super.onPause();
   }

   /**
    * Called at startup and by the personal data dialogs. commit() writes synchronously, and
    * writing "version" makes later starts read the saved values instead of the defaults.
    */
   public void onPersonalDataSet( Language.Abbreviation language, Country.Abbreviation country, Gender.Abbreviation gender, String age ) {
      setPersonalData( language, country, gender, age );
      SharedPreferences.Editor editor = settings.edit();
      editor.putString( "version", VERSION );
      editor.putString("uuid", uuid.toString());
      editor.putString( "language", language.name() );
      editor.putString( "country", country.name() );
      editor.putString( "gender", gender.name() );
      editor.putString( "age", age );
      editor.commit();
   }

   public void onPreferencesSet( int maxHistoryItems, boolean sound, boolean autofocus, boolean closeAfterAction, boolean promptBeforeAction ) {
	   // The autofocus timer is switched only when the setting really changes and the activity is
	   // neither starting nor finishing; the comparison has to run before setPreferences
	   // overwrites this.autofocus.
	   if (state != NeoReaderActivityState.ACTIVITY_STARTING && state != NeoReaderActivityState.ACTIVITY_FINISHING) {
		   if(this.autofocus != autofocus){ 
			   if (autofocus){
				   mViewfinder.startAutoFocussingTimer();
			   } else {
			       mViewfinder.stopAutoFocussingTimer();	
			   }
		   }  
	   }
	   setPreferences( maxHistoryItems, sound, autofocus, closeAfterAction, promptBeforeAction );
      SharedPreferences.Editor editor = settings.edit();
      editor.putInt( "history", this.maxHistoryItems );
      editor.putBoolean( "sound", this.sound );
      editor.putBoolean( "autofocus", this.autofocus );
      editor.putBoolean( "closeAfterAction", this.closeAfterAction );
      editor.putBoolean( "promptBeforeAction", this.promptBeforeAction );
      editor.commit();
      // Applies a new history limit to the open journal; during onCreate jdb is still null, so
      // this step is skipped there.
      if( jdb!=null ) {
         jdb.setMaxItems( maxHistoryItems );
      }
   }

   @Override
   protected void onPrepareDialog( int id, Dialog dialog ) {
      super.onPrepareDialog( id, dialog );
      if( id == NeoReaderDialog.DIALOG_ABOUT.ordinal() ) {
         ((AboutDialog) dialog).onLanguageChanged( language, strings );
      } else if( id == NeoReaderDialog.DIALOG_CODE.ordinal() ) {
         ((CodeDialog) dialog).onLanguageChanged( language, strings );
      } else if( id == NeoReaderDialog.DIALOG_INFO.ordinal() ) {
         ((InfoDialog) dialog).onLanguageChanged( language, strings );
      } else if( id == NeoReaderDialog.DIALOG_JOURNAL.ordinal() ) {
          ((JournalDialog) dialog).onLanguageChanged( language, strings );
      } else if( id == NeoReaderDialog.DIALOG_PERSONAL.ordinal() ) {
         ((PersonalDialog) dialog).setDefaultValues( language, country, gender, age );
      } else if( id == NeoReaderDialog.DIALOG_PREFERENCES.ordinal() ) {
         ((PreferencesDialog) dialog).setDefaultValues( maxHistoryItems, sound, autofocus, closeAfterAction, promptBeforeAction );
         ((PreferencesDialog) dialog).onLanguageChanged( language, strings );
      }
      mViewfinder.stopPreviewDecoding();
      setState( NeoReaderActivityState.ACTIVITY_DIALOG );
   }

   @Override
   protected void onRestart() {
      Log.d( "*** NeoReader ***", "onRestart" );
      super.onRestart();
      // Coming back from an activity started by startAction turns ACTION_STARTING into
      // ACTION_STOPPING, which onResume and the focus gain then route back to preview.
      if( state == NeoReaderActivityState.ACTION_STARTING ) {
         setState( NeoReaderActivityState.ACTION_STOPPING );
      }
   }

   @Override
   protected void onResume() {
      Log.d( "*** NeoReader ***", "onResume" );
      // The journal is reopened on every resume; onDestroy closes it.
      if (jdb!=null) jdb.open();
      if( state != NeoReaderActivityState.ACTIVITY_STARTING ) {
         if( null != mViewfinder ) {
            mViewfinder.openCamera();
         }
         if( state == NeoReaderActivityState.ACTIVITY_PAUSING_DIALOG ) {
            setState( NeoReaderActivityState.ACTIVITY_DIALOG );
         } else if( state != NeoReaderActivityState.ACTIVITY_PAUSING && state != NeoReaderActivityState.ACTIVITY_DIALOG_CLOSED && state != NeoReaderActivityState.ACTIVITY_RESUMING && state != NeoReaderActivityState.ACTION_STOPPING && state != NeoReaderActivityState.ACTIVITY_FINISHING ) {
            setState( NeoReaderActivityState.ACTIVITY_RESUMING );
         } else {
            // From a pause, a closed dialog, an action return or a finish, preview restarts at
            // once unless a dialog is still logically open.
            if( null == dialog ) {
               setState( NeoReaderActivityState.ACTIVITY_PREVIEW );
               if( null != mViewfinder ) {
                  mViewfinder.startPreviewDecoding();
               }
               if( null != mCycleMenu ) {
                  mCycleMenu.resetSelection();
               }
            } else {
               setState( NeoReaderActivityState.ACTIVITY_DIALOG );
            }
         }
      }
      super.onResume();
   }

   @Override
   protected void onSaveInstanceState( Bundle bundle ) {
      Log.d( "*** NeoReader ***", "onSaveInstanceState" );
      if( bundle != null ) {
         bundle.putString( "NeoReaderActivityState", state.name() );
         // A null dialog is stored as a null string, which onCreate restores as null.
         bundle.putString( "NeoReaderDialog", null == dialog ? null : dialog.name() );
      }
      super.onSaveInstanceState( bundle );
   }

   @Override
   protected void onStart() {
      Log.d( "*** NeoReader ***", "onStart" );
      super.onStart();
   }

   @Override
   protected void onStop() {
      Log.d( "*** NeoReader ***", "onStop" );
      super.onStop();
   }

   @Override
   public void onWindowFocusChanged( boolean hasFocus ) {
      Log.d( "*** NeoReader ***", "onWindowFocusChanged" );
      super.onWindowFocusChanged( hasFocus );
      if( hasFocus ) {
         Log.d( "*** NeoReader ***", "got focus" );
         // Handles the four states from which preview must restart once the window is visible
         // again.
         if( state == NeoReaderActivityState.ACTIVITY_DIALOG_CLOSED || state == NeoReaderActivityState.ACTIVITY_RESUMING || state == NeoReaderActivityState.ACTION_STOPPING || state == NeoReaderActivityState.ACTIVITY_FINISHING ) {
            setState( NeoReaderActivityState.ACTIVITY_PREVIEW );
            if( null != mViewfinder ) {
               mViewfinder.startPreviewDecoding();
            }
            if( null != mCycleMenu ) {
               mCycleMenu.resetSelection();
            }
         }
      } else {
         Log.d( "*** NeoReader ***", "lost focus" );
      }
   }

   /**
    * Relaunches the activity with its own intent after marking it as finishing.
    */
   public void restart() {
      Intent intent = getIntent();
      setState( NeoReaderActivityState.ACTIVITY_FINISHING );
      finish();
      startActivity( intent );
   }

   public void setDialog( NeoReaderDialog newDialog ) {
      String stateFrom = dialog == null ? "null" : dialog.name();
      String stateTo = newDialog == null ? "null" : newDialog.name();
      Log.d( "*** NeoReader ***", stateFrom + " => " + stateTo );
      this.dialog = newDialog;
   }

   public void setState( NeoReaderActivityState newState ) {
      // The current state's name is logged, so state must not be null when this is called.
      Log.d( "*** NeoReader ***", state.name() + " => " + newState.name() );
      this.state = newState;
   }

   /**
    * After the inner call returns, exit runs again here when closeAfterAction is set, also when
    * the inner call caught ActivityNotFoundException.
    */
   public void startAction( CommonResult commonResult ) {
      startAction( commonResult.getCode(), commonResult.getCodeType() , commonResult.getTimestamp() );
      if( closeAfterAction ) {
         // force finish
         exit();
      }
   }

   public void startAction( String code, CodeType cType , long timestamp ) {
      // Kept so that the state can be restored if no activity can handle the intent.
      NeoReaderActivityState previousState = state;
      setState( NeoReaderActivityState.ACTION_STARTING );
      Intent intent = new Intent();
      
      // After normalization, mailto, tel, sms and market links open directly; anything else,
      // including an unrecognized MEBKM code, is sent to the gateway.
      String doit = processCode(code);
      if( doit.startsWith("mailto:") ) {
          intent = new Intent( Intent.ACTION_VIEW, Uri.parse( doit ) );
      } else if( doit.startsWith("tel:") ) {
          intent = new Intent( Intent.ACTION_VIEW, Uri.parse( doit ) );
      } else if( doit.startsWith("sms:") ) {
          intent = new Intent( Intent.ACTION_VIEW, Uri.parse( doit ) );
      } else if( doit.startsWith("market:") ) {
    	  intent = new Intent( Intent.ACTION_VIEW, Uri.parse( doit ) );
      } else {
    	  gub.setCODE(doit);
    	  if (cType!=null)
    		  gub.setSYMB(cType.name());
    	  else
    		  gub.setSYMB("");
    	  
    	  // The scan time is formatted as a 12-digit minute-precision stamp in the device's
    	  // default time zone.
    	  SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
    	  gub.setLTS(df.format(Long.valueOf(timestamp)));
    	  intent = new Intent( Intent.ACTION_VIEW, gub.getUri() );
      }
     
      try {
	      // startActivityForResult is used with request code 0; onActivityResult only passes the
	      // result to the superclass.
	      intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
	      startActivityForResult( intent, 0 );
	      if( closeAfterAction ) {
	         exit();
	      }
      } catch( ActivityNotFoundException ex ) {
         // With no activity to handle the intent, the previous state comes back and preview
         // decoding restarts, so the user can scan again.
         ex.printStackTrace();
         setState( previousState );
         mViewfinder.startPreviewDecoding();
      }
   }
}
