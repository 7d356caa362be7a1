/*
 * Robolectric tests for UploadPhotoActivity and how it links to DisplayPhoto. The week extra picks
 * the month on the spinner. A camera result is saved as Image<n>.jpg in the month folder under
 * DCIM/MyZBaby, and a note is saved beside it as Image<n>.txt. DisplayPhoto then reads both back.
 * Results are delivered with receiveResult on the chooser intent the activity started, so no
 * camera is needed.
 */
package com.alsarix.zbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoActivityTest {
	/**
	 * Root of the month folders M2 to M9 that both activities use.
	 */
	private final File diary = new File(Environment.getExternalStorageDirectory(), "DCIM/MyZBaby");

	private UploadPhotoActivity open(int week) {
		return Robolectric.buildActivity(UploadPhotoActivity.class, new Intent().putExtra("WeekPregnant", week)).setup().get();
	}

	private Object month(UploadPhotoActivity activity) {
		return ((Spinner) activity.findViewById(R.id.SPMonthPregnant)).getSelectedItem();
	}

	@Test
	public void theMonthSpinnerShowsTheMonthTheWeekRoundsUpTo() {
		// The month is the week divided by 4, rounded up: 10 gives 3 and 24 gives 6. 8 gives 2,
		// labelled less than 2 Month, and 38 gives 10, which falls on the last entry, More than 9
		// Month.
		assertEquals("3 Month", month(open(10)));
		assertEquals("less than 2 Month", month(open(8)));
		assertEquals("6 Month", month(open(24)));
		assertEquals("More than 9 Month", month(open(38)));
	}

	@Test
	public void aCameraPhotoIsSavedForTheMonthWithItsNoteAndShownInTheMonthGallery() throws Exception {
		UploadPhotoActivity activity = open(10);
		activity.findViewById(R.id.imgBtn_Camera).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The camera intent is wrapped in a chooser, so the capture action is read from its
		// EXTRA_INTENT.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// The bitmap goes in the data extra, where a capture without an output location returns
		// its thumbnail.
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// Week 10 is month 3, so the file lands in M3.
		File[] saved = new File(diary, "M3").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Image\\d+\\.jpg"));
		assertTrue(saved[0].length() > 0);
		// The image view shows the same Bitmap that came in the result.
		assertEquals(photo, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgView_Baby)).getDrawable()).getBitmap());

		((EditText) activity.findViewById(R.id.ETNote)).setText("First kick today");
		activity.findViewById(R.id.BSaveNote).performClick();
		// The note takes the photo's name with .jpg swapped for .txt, the same rule DisplayPhoto
		// uses to read it.
		File note = new File(saved[0].getPath().replace(".jpg", ".txt"));
		assertEquals("First kick today", new String(Files.readAllBytes(note.toPath())));

		activity.findViewById(R.id.imgBtn_Gallery).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(DisplayPhoto.class.getName(), gallery.getComponent().getClassName());
		// Month 3 is spinner position 1, which DisplayPhoto turns back into folder M3.
		assertEquals(1, gallery.getExtras().getInt("MonthPregnant"));
		DisplayPhoto display = Robolectric.buildActivity(DisplayPhoto.class, gallery).setup().get();
		assertNotNull(((ImageView) display.findViewById(R.id.imgView_Baby2)).getDrawable());
		assertEquals("First kick today", ((TextView) display.findViewById(R.id.TVMessage)).getText().toString());
	}

	@Test
	public void aNewPhotoKeepsTheEarlierOnesOfTheMonth() throws Exception {
		File month = new File(diary, "M3");
		month.mkdirs();
		// Every name but one is taken, so a random pick almost surely clashes
		for (int n = 0; n < 10000; n++) if (n != 4321) new File(month, "Image" + n + ".jpg").createNewFile();
		UploadPhotoActivity activity = open(10);
		activity.findViewById(R.id.imgBtn_Camera).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		// The count reaches 10000 only if the new photo took the one free name, Image4321.jpg,
		// rather than writing over one of the empty files.
		assertEquals(10000, month.list().length);
		assertTrue(new File(month, "Image4321.jpg").length() > 0);
	}

	@Test
	public void aNoteNeedsAPhotoFirst() {
		UploadPhotoActivity activity = open(10);
		((EditText) activity.findViewById(R.id.ETNote)).setText("No photo yet");
		activity.findViewById(R.id.BSaveNote).performClick();
		assertEquals("Take photo first!", ShadowToast.getTextOfLatestToast());
		// Nothing is written, not even the folder, when no photo has been taken.
		assertFalse(diary.exists());
	}

	@Test
	public void pickingAPhotoShowsItsNote() throws Exception {
		File month = new File(diary, "M6");
		month.mkdirs();
		for (String n : new String[] {"12", "345"}) {
			try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(month, "Image" + n + ".jpg"))) {
				// PNG bytes under a .jpg name; BitmapFactory decodes by content, so DisplayPhoto
				// still shows them.
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Files.write(new File(month, "Image" + n + ".txt").toPath(), ("note " + n).getBytes());
		}
		// Position 4 means folder M6.
		DisplayPhoto display = Robolectric.buildActivity(DisplayPhoto.class, new Intent().putExtra("MonthPregnant", 4)).setup().get();
		TextView message = (TextView) display.findViewById(R.id.TVMessage);
		// Clicking from last to first makes each click change the note away from the one
		// showPhoto(0) showed at start.
		for (int position = 1; position >= 0; position--) {
			((android.widget.Gallery) display.findViewById(R.id.examplegallery2)).performItemClick(null, position, position);
			// listFiles gives no fixed order, so the expected note is derived from the name at
			// that position: Image345.jpg gives note 345.
			assertEquals("note " + display.photos.get(position).getName().replaceAll("\\D", ""), message.getText().toString());
		}
	}

	@Test
	public void aMonthWithNoPhotoSaysSo() {
		// With nothing saved for month 6, the empty-list branch shows the message and no gallery
		// adapter is set.
		DisplayPhoto display = Robolectric.buildActivity(DisplayPhoto.class, new Intent().putExtra("MonthPregnant", 4)).setup().get();
		assertEquals("No photo saved for this month yet.", ((TextView) display.findViewById(R.id.TVMessage)).getText().toString());
	}
}
