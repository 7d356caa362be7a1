/*
 * Lets the user photograph a baby, pick a pregnancy month from a spinner, save the photo as a JPEG
 * in a per-month folder under DCIM/MyZBaby on external storage, and attach a text note saved
 * beside it. onCreate turns the WeekPregnant extra into a month and preselects the spinner, whose
 * listener keeps MonthFolder current. The camera button starts a capture, and onActivityResult
 * hands the returned bitmap to saveBitmap, which picks the folder from MonthFolder and a free file
 * number. saveBitmap leaves myDir, n and hasbmp set, so BSaveNoteClick only works after a
 * successful save. BGalleryClick forwards MonthFolder to DisplayPhoto.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Random;

public class UploadPhotoActivity extends Activity
{
	/**
	 * Request codes passed to startActivityForResult and matched in the switch in
	 * onActivityResult.
	 */
	static final int BABY_FROM_CAMERA = 1;
    static final int BABY_FROM_GALLERY = 2;
    static final String DEBUG_TAG = "ZBaby Load Photo Log";
	ImageButton BSaveNote;
	String[] mFiles = null;
    ImageView imgViewBaby;
    Spinner spinMonth;
    Intent pictureIntent;
    EditText PhotoMessage;
    /**
     * True only after saveBitmap has written a photo; the camera button clears it, and
     * BSaveNoteClick refuses to write a note while it is false.
     */
    Boolean hasbmp;
    /**
     * Together with n, this records the folder and number of the last saved photo so the note file
     * can be paired with it.
     */
    File myDir;
    int n;
    int week;
    int month;
    /**
     * Spinner position from 0 to 7, the same index as itemsMonth; saveBitmap turns it into folder
     * M2 to M9 and BGalleryClick forwards it as is.
     */
    int MonthFolder;
    private Uri[] mUrls;
    /**
     * Order matters: positions become MonthFolder values, and the exact strings are looked up with
     * getPosition in onCreate.
     */
    String[] itemsMonth={"less than 2 Month", "3 Month","4 Month", "5 Month", "6 Month","7 Month", "8 Month", "More than 9 Month"};
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);	
        
        imgViewBaby = (ImageView) findViewById(R.id.imgView_Baby);
        PhotoMessage = (EditText) findViewById(R.id.ETNote);
        BSaveNote = (ImageButton) findViewById(R.id.BSaveNote);
        
        spinMonth= (Spinner) findViewById(R.id.SPMonthPregnant);
        // Bundle.getInt returns 0 when the key is absent, which gives month 0 and selects "less
        // than 2 Month".
        week=this.getIntent().getExtras().getInt("WeekPregnant");
        
        // Round the pregnancy week up to a whole month
        if ((week%4)==0)
        {
        	// Example: week 8 gives 8/4 = 2; week 9 gives 9/4 + 1 = 3.
        	month = week/4;
        }
        else
        {
        	month = (week/4) + 1;
        }
        
        //Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
        		itemsMonth);
        // Specify the layout to use when the list of choices appears
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinMonth.setAdapter(aa);       
        // MonthFolder is only written here, so any selection change, including the initial one
        // below, reaches saveBitmap through this listener.
        spinMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position,
					long id) {
				MonthFolder=position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				MonthFolder=0;
			}
		});
        // Initial selection of the spinner
        if (month <= 2)
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("less than 2 Month"));
        }
        else if (month == 3)
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("3 Month"));
        }
        else if (month == 4)
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("4 Month"));
        }
        else if (month == 5)
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("5 Month"));
        }
        else if (month == 6)
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("6 Month"));
        }
        else if (month == 7)
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("7 Month"));
        }
        else if (month == 8)
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("8 Month"));
        }
        else
        {
        	spinMonth.setSelection(((ArrayAdapter<String>) spinMonth.getAdapter()).getPosition("More than 9 Month"));
        }

        ImageButton btnCamera = (ImageButton)findViewById(R.id.imgBtn_Camera);      
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Take a new photo with the camera
            	hasbmp=false;
            	// Green marks that a new photo is expected; BSaveNoteClick turns it red after a
            	// note is written.
            	BSaveNote.setBackgroundColor(Color.GREEN);
            	PhotoMessage.setText("");
                String strAvatarPrompt = "Take your baby photo to store as your folder";
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the
                // "data" extra, which onActivityResult reads.
                pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(Intent.createChooser(pictureIntent, strAvatarPrompt),BABY_FROM_CAMERA );
            }
        }); 
        hasbmp=false;
    }    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	 // Cancelled results skip both the save and the call to super.
    	 if (resultCode != RESULT_CANCELED)
    	 {	
    		 switch(requestCode)
    		 { 
	    		 case BABY_FROM_CAMERA:
	               Bitmap cameraPhoto = (Bitmap) data.getExtras().get("data");
	               if (cameraPhoto != null)
	               {
	            	   try
	            	   {
	      				   saveBitmap(cameraPhoto);
	            	   }        	   
	            	   catch (Exception e) 
	            	   {
	            		   Log.e(DEBUG_TAG, "saveBitmap() with camera image failed.", e);
	            	   }
	               }
	    		 break; 
                 // Reads the fixed file MyZBaby/zbaby_001.jpg from the storage root, not from the
                 // DCIM folders that saveBitmap writes.
                 case BABY_FROM_GALLERY:                	
                	    File imagesFolder = new File(Environment.getExternalStorageDirectory(),"MyZBaby");
                	    File image = new File(imagesFolder, "zbaby_001.jpg");
                	    Uri photoUri = Uri.fromFile(image);
                	    Bitmap galleryPhoto;
                	    try{
                	    galleryPhoto = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                	    try
      	            	{
      					    saveBitmap(galleryPhoto);
      	            	}        	  
      	            	catch (Exception e) 
      	            	{
      	            		Log.e(DEBUG_TAG, "save bitmap failed", e);
      	            	}
                	    }
                	    catch (FileNotFoundException fnfe) {
                	        fnfe.printStackTrace();
                	    }
                	    catch (IOException ioe) {
                	        ioe.printStackTrace();
                	    }
              		break; 	                   
       		 }
            super.onActivityResult(requestCode, resultCode, data);
    	 }
    }

	private void saveBitmap(Bitmap bmp)
	{
		// mkdir creates a single level, so DCIM and then DCIM/MyZBaby are made in order before the
		// month folder below.
		myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM");
		if(!myDir.exists())
		{
			myDir.mkdir();
		}
		
		myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby");
		if(!myDir.exists())
		{
			myDir.mkdir();
		}
	
		
		// The folder number is the spinner position plus 2: position 0 gives M2, position 6 gives
		// M8, and any other value, i.e. 7, gives M9.
		if (MonthFolder==0)
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M2");
		}
		else if (MonthFolder == 1)
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M3");
		}
			else if (MonthFolder == 2)
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M4");
		}
			else if (MonthFolder == 3)
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M5");
		}
			else if (MonthFolder == 4)
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M6");
		}
			else if (MonthFolder == 5)
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M7");
		}
		else if (MonthFolder == 6)
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M8");
		}
		else
		{
			myDir=new File(Environment.getExternalStorageDirectory(),"/DCIM/MyZBaby/M9");
		}
		
		if(!myDir.exists())
		{
			myDir.mkdir();
		}
		
		 Random generator =new Random();
		 n=generator.nextInt(10000);
		 // Names run from Image0 to Image9999, and a taken name is drawn again, so no earlier
		 // photo is replaced; n and myDir stay set so BSaveNoteClick can write Image<n>.txt
		 // beside this photo.
		 String fname="Image"+ n +".jpg";
		 File file=new File(myDir,fname);
		 while(file.exists())
		 {
			 n=generator.nextInt(10000);
			 file=new File(myDir,"Image"+ n +".jpg");
		 }
		
		try
		{
			// Full-quality JPEG; the preview and hasbmp are set only if compressing and closing
			// did not throw, otherwise a toast is shown and hasbmp keeps its earlier value.
			FileOutputStream out=new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			imgViewBaby.setImageBitmap(bmp);
			hasbmp=true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, "Photo not saved", Toast.LENGTH_LONG).show();
		} 
		
	}
	
	public void BSaveNoteClick(View target)
	{
		if (hasbmp)
		{	String text;
			// Same n and myDir as the last photo, so Image123.jpg gets Image123.txt; saving again
			// for that photo replaces the earlier note.
			String fname="Image"+ n +".txt";
			File file=new File(myDir,fname);
		    if(file.exists())
		    {
		    	file.delete();
		    }
			Writer writer=null;
			try
			{
			  text=PhotoMessage.getText().toString();		 
			  writer=new BufferedWriter(new FileWriter(file));
			  writer.write(text);
			  // Reached only when write did not throw; the buffered text is flushed when finally
			  // closes the writer.
			  BSaveNote.setBackgroundColor(Color.RED);
			  PhotoMessage.setText("");
			}
			catch (FileNotFoundException ex)
			{
				ex.printStackTrace();
			} 
			catch (IOException ex) 
			{
				ex.printStackTrace();
			}
			finally
			{
			    try {
			        if (writer != null)
			        writer.close();
			    } 
			    catch (IOException ex) 
			    {
			      ex.printStackTrace();
			    }
			   }
		}
		else
		{
            Toast.makeText(this, "Take photo first!", Toast.LENGTH_LONG).show();	
		}
	}

	
	public void BGalleryClick(View target)
	{
		// new activity starts
		   Bundle bundle = new Bundle();
		   // Sends the spinner position (0 to 7), not the month number, under the MonthPregnant
		   // key.
		   bundle.putInt("MonthPregnant",MonthFolder);
		   Intent intentUD = new Intent(UploadPhotoActivity.this,DisplayPhoto.class);
		   intentUD.putExtras(bundle);	   
		   startActivity(intentUD);
	}
    /**
     * Inner class decoding the camera drawable; it needs an enclosing activity instance for
     * getResources.
     */
    public class ImageItem {
        Bitmap bitmapImage;

        ImageItem() {
            bitmapImage = BitmapFactory.decodeResource(getResources(),R.drawable.camera);
        }
        public Bitmap getImage()
        {
        	return bitmapImage;
        }
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true only allows the empty menu to be shown.
        return true;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) 
    {
        // Focus is read before dispatch, so the check below uses the field that was focused when
        // the touch arrived.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (view instanceof EditText) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Raw screen position minus the view's screen origin is the offset inside the view;
            // adding getLeft moves it into the parent's coordinates used by getLeft and getRight.
            // Example: left 20, screen x 100, raw x 90 gives 10, which is less than 20, so the
            // touch is outside.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];
        
            // Hide the keyboard when a touch ends outside the focused text field
            if (event.getAction() == MotionEvent.ACTION_UP 
            && (x < view.getLeft() || x >= view.getRight() 
            || y < view.getTop() || y > view.getBottom()) ) 
            { 
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return ret;
    }
}
