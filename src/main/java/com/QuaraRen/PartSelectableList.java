/*
 * Shows a preference dialog listing background choices as tappable rows, one per entry of the
 * names array. Only rows whose index is below the "Brojac" count can be picked; the rest show a
 * lock icon and open an alert instead. onBindDialogView reads preferences, builds the rows and
 * wires their listeners, and updateCheckedButton keeps the radio buttons in line with selectedBg.
 * Picking a row saves "optionBackground" and dismisses the dialog, and onDismiss passes the
 * current choice to the change listener.
 */
package com.QuaraRen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

public class PartSelectableList extends DialogPreference	{
	
	SharedPreferences prefs = getSharedPreferences();
	int numOfUnlockedBgs;

	Context context;
	
	LinearLayout bgSelectionMain;
		
		
	LinearLayout[] rbBgRow;
	RadioButton[] rbBg;
	TextView[] tvBg;
	ImageView[] lock;
	
	
	String[] bgNames, bgValues;
	String selectedBg;
	
	
	public PartSelectableList(Context oContext, AttributeSet attrs) {
		super(oContext, attrs);
		context = oContext;   
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder); 
		// Without a positive button, the only way to choose is to tap a row, which saves and
		// closes at once.
		builder.setPositiveButton(null, null);
	}  
	
	@Override
	protected void onBindDialogView(View view) {
		// Read again on each bind so backgrounds unlocked by notifications since the last opening
		// are counted.
		prefs = getSharedPreferences();
		numOfUnlockedBgs = prefs.getInt("Brojac", 5);
		

		bgNames = context.getResources().getStringArray(R.array.optionBackground_names);
		bgValues = context.getResources().getStringArray(R.array.optionBackground_values);

		// With nothing saved yet, the first value counts as selected.
		selectedBg = prefs.getString("optionBackground", bgValues[0]);

		int numOfRows = bgNames.length;
		
		bgSelectionMain = (LinearLayout) view.findViewById(R.id.bgSelectionMain);
		
		rbBgRow = new LinearLayout[numOfRows];
		rbBg = new RadioButton[numOfRows];
		tvBg = new TextView[numOfRows];
		lock = new ImageView[numOfRows];
		
		
		// Each row fills the width; inside it, the text takes weight 8 and the lock icon weight 2
		// of the space the radio button leaves.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT, 
				 LinearLayout.LayoutParams.WRAP_CONTENT);
		 	params.setMargins(20, 5, 20, 5);
		 	params.gravity=Gravity.CENTER;
		 	
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				 0, 
				 LinearLayout.LayoutParams.WRAP_CONTENT);
			tvParams.leftMargin=5;
			tvParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
			tvParams.weight=8;
			
		LinearLayout.LayoutParams rbParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rbParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
				0, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
			rbParams.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
			ivParams.weight=2;
		
		
		
		View.OnClickListener bgOnClickListener = new View.OnClickListener() {
			
		    @Override
		    public void onClick(View v) {
		    	
		    	try	{		    		
	    			int selectedBgInt = Integer.parseInt((String) v.getTag());
	    			// Tag "0" gives "bg1" and tag "5" gives "bg6"; if parsing fails, the earlier
	    			// selectedBg is kept and is still saved.
	    			selectedBg = "bg" + (selectedBgInt+1);
		    	} catch (Exception e)	{
		    		Log.i("MyWallp", "selectedBg parsing int exception");
		    	}
		    	
		    	updateCheckedButton();
		    	
		    	// commit writes synchronously, so the value is stored before the dialog closes and
		    	// onDismiss runs.
		    	SharedPreferences.Editor edit = prefs.edit();
		    	edit.putString("optionBackground", selectedBg);
		    	edit.commit();
	    		
		    	getDialog().dismiss();
		    	
		    }
		    
		};
		
		View.OnClickListener lockAlertOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLockAlert();
				
			}
			
		};
		
		for (int i = 0; i < numOfRows; i++)	{			
			rbBgRow[i] = new LinearLayout(context);
			rbBgRow[i].setLayoutParams(params);
			rbBgRow[i].setOrientation(LinearLayout.HORIZONTAL);			
			rbBgRow[i].setClickable(true);
			
			tvBg[i] = new TextView(context);
			tvBg[i].setTextSize(20);
			tvBg[i].setLayoutParams(tvParams);
			tvBg[i].setClickable(false);		
			tvBg[i].setText(bgNames[i]);
			

			lock[i] = new ImageView(context);
			lock[i].setLayoutParams(ivParams);
			lock[i].setImageResource(R.drawable.katanac1);
			lock[i].setAdjustViewBounds(true);
			
			
			rbBg[i] = new RadioButton(context);
			rbBg[i].setLayoutParams(rbParams);
			// Like the text, the radio button ignores clicks, so a tap anywhere on the row reaches
			// the row listener, which either selects or shows the lock alert.
			rbBg[i].setClickable(false);

			// im manje od broja otkljucanih, onda ih oznaci 
			if (i < numOfUnlockedBgs)	{
				// Only unlocked rows get a tag, their index as a string; with a count of 5, rows 0
				// to 4 are open and row 5 onward stays locked.
				rbBgRow[i].setTag("" + i);
				rbBgRow[i].setOnClickListener(bgOnClickListener);
				lock[i].setVisibility(View.INVISIBLE);
			} else	{
				rbBgRow[i].setOnClickListener(lockAlertOnClickListener);
				rbBg[i].setEnabled(false);
			}
			
			rbBgRow[i].addView(tvBg[i]);
			rbBgRow[i].addView(lock[i]);
			rbBgRow[i].addView(rbBg[i]);
			bgSelectionMain.addView(rbBgRow[i]);
		
		}	

    	// Called only after all rows exist, since it touches every radio button.
    	updateCheckedButton();	    	
		super.onBindDialogView(view); 
	}
	
	void updateCheckedButton()	{
		// odcekiraj sve od prije
    	for (int i = 0; i < rbBg.length; i++)	{
    		rbBg[i].setChecked(false);
    	}
    	// sad oznacavamo bg koji je izabran
    	for (int i = 0; i < rbBg.length; i++)	{
        	// The match ignores case; only the first equal value is checked, and if none matches,
        	// every button stays unchecked.
        	if (selectedBg.equalsIgnoreCase(bgValues[i]))	{
        		rbBg[i].setChecked(true);
        		break;
        	}
    	}
		
	}
	
	
	/**
	 * The alert cannot be cancelled, so only its single button closes it, and that button's
	 * handler does nothing more.
	 */
	private void showLockAlert()	{
		new AlertDialog.Builder(context)
        .setTitle(context.getString(R.string.alert_background_locked_title))
        .setMessage(context.getString(R.string.alert_background_locked_message))
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { 
            }
         })
        .setCancelable(false)
        .setIcon(R.drawable.ic_launcher)
         .show();
	}
	

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs on every dismissal, including back presses, and passes the current selection even
		// when it has not changed.
		callChangeListener(selectedBg);
	}
	
}
