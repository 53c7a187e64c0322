/*
 * Hosts the single activity that shows every configured screen. onCreate loads the JSON
 * configuration through WMConfig, applies any saved theme and shows the initial view; each later
 * showView call swaps the content view and records its tag on a history stack. The back button
 * pops that stack to redisplay the previous tag, and when one entry or none remains it asks for a
 * second press before sending the user to the home screen. A static INSTANCE lets other classes
 * reach the activity, and the configuration loader reads resources through it.
 */
package ca.peldaren.wavemobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import ca.peldaren.wavemobile.settings.Theme;

import java.util.Stack;

public class MainActivity extends Activity {

	/**
	 * Starts true and may be overwritten from the 'debug' configuration key during loading, so
	 * messages before that point always print.
	 */
	public static boolean DEBUG = true;
    public static final String APPLICATION_CONFIG = "data";

    /**
     * Holds the most recently created activity; set in onCreate and read by the loader, Utils and
     * getConfig.
     */
    private static MainActivity INSTANCE;

    public static MainActivity getInstance(){
		return INSTANCE;
	}

    // Will print a debug message if debug mode is turned on.
    public static void debug(String message) {
        if (DEBUG) System.err.println(message);
    }

	  // Will alert with the supplied message if debug mode is turned on.
	  void complain(String message) {
		  if (DEBUG) {
				debug("**** Error: " + message);
				alert("Error: " + message);
			 }
	  }

	  // Will alert with the supplied message if debug mode is turned on.
	  void alert(String message) {
		  if (DEBUG) {
			AlertDialog.Builder bld = new AlertDialog.Builder(this);
			bld.setMessage(message);
			bld.setNeutralButton("OK", null);
			debug("Showing alert dialog: " + message);
			bld.create().show();
		 }
	  }

	private Stack<String> history = new Stack<String>();
    private int backButtonCount = 0;
    private WMConfig config;
 	private String appName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	// Must precede WMConfig.getInstance, because WMJSONConvertor.loadFromJSON fetches the
    	// activity through getInstance to open resources.
    	INSTANCE=this;

    	try {
            config = WMConfig.getInstance();
            SharedPreferences settings = getPreferences(MODE_PRIVATE);
            // Returns null when no theme was ever saved, and the configured default is then left
            // in place.
            String defaultThemePref = settings.getString(Constants.DEFAULT_THEME, null);
            if (defaultThemePref != null) {
                debug("Loading previously saved theme preference: " + defaultThemePref);
                Theme.changeTheme(defaultThemePref);
            }
            appName = config.getApplicationSetting(Constants.NAME);
            // initialView is mandatory in the loader, so it is non-null here; it becomes the first
            // history entry when its view can be built.
            showView(config.getApplicationSetting(Constants.INITIAL_VIEW));
        }
        catch (Exception e) {
        	e.printStackTrace();
        	// Any loading failure, including the loader's RuntimeExceptions for missing files or
        	// keys, is rethrown unchecked and ends activity creation.
        	throw new RuntimeException(e);
        }
    }

	public WMConfig getConfig() {
		// Reads the static instance's field rather than this one's, so every caller sees the
		// configuration of the latest created activity.
		return INSTANCE.config;
	}

	@Override
	public void onBackPressed() {
        debug("View Stack Size: " + history.size());
        debug("Back Button Pressed: " + backButtonCount);
		// Fewer than two entries means the current screen is the root. For example, with history
		// [home] the first press shows the toast and sets the count to 1; the second starts the
		// home intent and resets it to 0.
		if (history.size() < 2) {
			Toast toast = Toast.makeText(this,"Press the back button again to close "+ appName + ".", Toast.LENGTH_LONG);
			if (backButtonCount >= 1){
				toast.cancel();
                backButtonCount = 0;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else{
				toast.show();
				backButtonCount++;
			}
		} else {
            backButtonCount = 0;
            // The current tag is dropped and the one beneath is re-shown without being pushed
            // again, because showView(String) skips a tag equal to the top.
            history.pop();
			showView(history.peek()); 
        }
	}
	
	public void showView(View view, String tag){
		debug("Show view: " + tag);
		debug("Stack: " + history);
		// This overload pushes unconditionally, even a repeat of the top tag, and takes a view
		// built by the caller instead of asking ViewFactory.
		history.push(tag);
		setContentView(view);
	}

    /**
	 * Show a view, given the configured tag
	 * 
	 * @param tag
	 */
	public void showView(String tag){

		View view = ViewFactory.getView(tag);
		// A repeat of the current tag is not pushed, so re-showing a view does not grow the
		// history, nor is a tag whose view cannot be built.
		if (view != null && (history.isEmpty() || !tag.equals(history.peek()))){
			history.push(tag);
		}

		debug("Show view: " + tag);
		debug("Stack: " + history);
		if (view == null) {
			// The current content stays on screen and only a toast reports the failure.
			Utils.showMessage("Unable to load view: " + tag);
		} else {
			setContentView(view);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		// Handle action bar item clicks here.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void onDestroy() {
		super.onDestroy();
	}

	// Request code checked in onActivityResult
	final int RC_REQUEST = 10001;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		debug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (requestCode == RC_REQUEST && resultCode == RESULT_OK) {
			// Pops the top tag and shows it again, which rebuilds the view and pushes the tag
			// back; if the view cannot be built, the tag stays removed.
			showView(history.pop());
		}
	}

    public void popAndShowView(View view, String onClick) {
        // Replaces the top tag with the new one, so back returns to the entry below the replaced
        // screen.
        history.pop();
        showView(view, onClick);
    }

}
