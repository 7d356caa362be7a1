/*
 * Lists the .jpg files in one month folder under DCIM/MyZBaby on external storage, shows them as
 * thumbnails in a Gallery, and shows the picked photo full size with the text of its .txt twin.
 * onCreate fills the photos list once. PhotoAdapter and showPhoto both index that shared list, so
 * a gallery position is always a list position. A missing or empty folder leaves the gallery
 * without an adapter and shows a message instead.
 */
package com.alsarix.zbaby;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows the photos that UploadPhotoActivity saved for one month, with the note of the one picked.
 */
public class DisplayPhoto extends Activity
{
	ImageView imgViewBaby;
	TextView TVMessage;
	Gallery gallery;
	ArrayList<File> photos = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_photo);
		imgViewBaby = (ImageView) findViewById(R.id.imgView_Baby2);
		TVMessage = (TextView) findViewById(R.id.TVMessage);
		gallery = (Gallery) findViewById(R.id.examplegallery2);

		// The month spinner position of UploadPhotoActivity, 0 to 7: as in its saveBitmap, 0 is
		// folder M2 and 7 is M9.
		int position = getIntent().getExtras().getInt("MonthPregnant");
		File myDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/MyZBaby/M" + (position + 2));
		// listFiles returns null when the folder does not exist or cannot be read, hence the null
		// check. File gives no order for the entries, so gallery order is the order the file
		// system lists them in.
		File[] files = myDir.listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				// Only names ending in .jpg are kept, so the .txt notes stored beside the photos
				// never become gallery items.
				if (file.getName().endsWith(".jpg")) photos.add(file);
			}
		}
		if (photos.isEmpty())
		{
			TVMessage.setText("No photo saved for this month yet.");
			// Returning here skips the adapter and showPhoto(0), which would throw on an empty
			// list.
			return;
		}
		gallery.setAdapter(new PhotoAdapter(this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// This position is the clicked gallery index, and it hides the month position of
				// onCreate.
				showPhoto(position);
			}
		});
		// Shows the first photo and its note at once, without waiting for a click.
		showPhoto(0);
	}

	/**
	 * Shows the photo and the note saved beside it, Image<n>.txt for Image<n>.jpg.
	 */
	void showPhoto(int position)
	{
		File photo = photos.get(position);
		imgViewBaby.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
		// replace swaps every ".jpg" in the name, so Image12.jpg gives Image12.txt in the same
		// folder.
		File note = new File(photo.getParent(), photo.getName().replace(".jpg", ".txt"));
		StringBuilder text = new StringBuilder();
		if (note.exists())
		{
			try
			{
				BufferedReader br = new BufferedReader(new FileReader(note));
				String line;
				while ((line = br.readLine()) != null)
				{
					// A newline goes only between lines, so a one-line note shows exactly as
					// written, with no trailing newline.
					if (text.length() > 0) text.append('\n');
					text.append(line);
				}
				br.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// With no note file the builder stays empty and the text is cleared, so the note of a
		// previously shown photo never lingers.
		TVMessage.setText(text.toString());
	}

	public class PhotoAdapter extends BaseAdapter {
		private Context cont;

		public PhotoAdapter(Context c) {
			cont = c;
		}

		public int getCount() {
			return photos.size();
		}

		public Object getItem(int position) {
			return photos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a fresh view and decodes the full file again, then fits it with
			// FIT_XY into a 140 by 140 pixel cell.
			ImageView imgView = new ImageView(cont);
			imgView.setImageBitmap(BitmapFactory.decodeFile(photos.get(position).getPath()));
			imgView.setLayoutParams(new Gallery.LayoutParams(140, 140));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imgView;
		}
	}
}
