package com.alsarix.zbaby;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Gallery3DActivity extends Activity implements View.OnTouchListener {


	private GLSurfaceView glView;
	int scrWidth, scrHeight;
	private ImageButton styleButton, imgButton, leftButton, rightButton,
			walkButton, backButton, closeButton;
	private Gallery gallery;
	TextView TVEnTh, TVWeek;


	public class AddImgAdp extends BaseAdapter {
		private Context cont;

		int GalItemBg;

		public AddImgAdp(Context c) {
			cont = c;
			TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
			GalItemBg = typArray.getResourceId(0, 0);
			typArray.recycle();
		}

		public int getCount() {
			return Imgid.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imgView = new ImageView(cont);
			imgView.setImageResource(Imgid[position]);
			imgView.setLayoutParams(new Gallery.LayoutParams(140, 140));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			imgView.setBackgroundResource(GalItemBg);
			return imgView;
		}
	}
	
	private int clickIS = 0;
	private boolean invisbool;
	private int WeekID = -1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// This replaces the main layout. The overlays below are stacked on top of it, so the
		// findViewById calls must come after them.
		glView = new PoohGLSurfaceView(this);
		setContentView(glView);
		clickIS=0;
		LayoutInflater inflater = getLayoutInflater();
		LinearLayout ALayout;

		ALayout = (LinearLayout) inflater.inflate(R.layout.zzz, null);
		ALayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		getWindow().addContentView(ALayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		inflater = getLayoutInflater();
		ALayout = (LinearLayout) inflater.inflate(R.layout.yyy, null);
		ALayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().addContentView(ALayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		inflater = getLayoutInflater();
		ALayout = (LinearLayout) inflater.inflate(R.layout.ttt, null);
		ALayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().addContentView(ALayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		TVEnTh = (TextView) findViewById(R.id.TVThEn);
		TVWeek = (TextView) findViewById(R.id.textazimuth);
		TVEnTh.setOnTouchListener(this);
		Display display = getWindowManager().getDefaultDisplay();
		scrWidth = display.getWidth();
		scrHeight = display.getHeight();
		styleButton = (ImageButton) findViewById(R.id.style);
		imgButton = (ImageButton) findViewById(R.id.img);
		leftButton = (ImageButton) findViewById(R.id.left);
		rightButton = (ImageButton) findViewById(R.id.right);
		walkButton = (ImageButton) findViewById(R.id.walk);
		backButton = (ImageButton) findViewById(R.id.back);
		closeButton = (ImageButton) findViewById(R.id.exit);

		gallery = (Gallery) findViewById(R.id.examplegallery);
		gallery.setAdapter(new AddImgAdp(this));
		
		// Week of pregnancy passed in the intent
		WeekID=getIntent().getExtras().getInt("WeekPregnant");

		imgButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (invisbool) {
					// WeekID is -1 until a week is known, so the text is not set then.
					if(WeekID>=0) TVEnTh.setText(TVEnId[WeekID]);
					invisbool = false;

				} else {
					if(WeekID>=0) TVEnTh.setText(TVThId[WeekID]);
					invisbool = true;

				}
			}
		});

		//Button Close
				closeButton.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {
						 Gallery3DActivity.this.finish();
					}
				});
		
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These are the Android key codes for the d-pad: 21 left, 22 right, 19 up, 20
				// down.
				glView.onKeyDown(21, null);

			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				glView.onKeyDown(22, null);
			}
		});
		walkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				glView.onKeyDown(19, null);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				glView.onKeyDown(20, null);
			}
		});
		
		styleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickIS=clickIS+1;
				// clickIS cycles through 0 to 3.
				if(clickIS>=4) clickIS=0;
				glView.setDebugFlags(clickIS);
			}
		});
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View v, int position,long id) {
				glView.setBackgroundResource(Imgid[position]);
				glView.setId(position);
				WeekID = position;
				// Position 0 is shown as "Week 2".
				TVWeek.setText("Week " +(WeekID+2));
				if(WeekID<=41){
					if (invisbool == false) 
						TVEnTh.setText(TVEnId[WeekID]);
					else 
						TVEnTh.setText(TVThId[WeekID]);
				}
				
			}
		});
		gallery.setSelection(WeekID);
		if(WeekID>=0 && WeekID<=41){
			glView.setBackgroundResource(Imgid[WeekID]);
			glView.setId(WeekID);
			gallery.performClick();
			TVWeek.setText("Week " +(WeekID+2));
			if(WeekID<=41){
				if (invisbool == false) 
					TVEnTh.setText(TVEnId[WeekID]);
				else 
					TVEnTh.setText(TVThId[WeekID]);
			}
		}
	}

	protected void onPause() {
		super.onPause();
		glView.onPause();
	}

	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	Mode mode = Mode.NONE;
	PointF start = new PointF();
	Point tvPos0 = new Point();
	Point tvPos1 = new Point();
	Point tvPosSave = new Point();

	enum Mode {
		NONE, DRAG, ZOOM
	}

	float oldDist = 1f;

	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK removes the pointer index bits, so pointer down and up match for any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			start.set(event.getX(), event.getY());
			tvPos0.set((int) event.getX(), (int) event.getY());
			mode = Mode.DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Below 10 px the two pointers are nearly on top of each other, and zooming starts
			// only above that spread.
			if (oldDist > 10f) {
				mode = Mode.ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = Mode.NONE;
			// The last drag offset is kept here so the next drag continues from it instead of
			// jumping back.
			tvPos1.set(tvPosSave.x, tvPosSave.y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == Mode.DRAG)
				doScroll(event);
			else if (mode == Mode.ZOOM)
				doZoom(event);
			break;
		
		}
		// The event is consumed so that later move and up events reach this listener.
		return true;
	}

	private void doScroll(MotionEvent event) {
		int xe = (int) event.getX();
		int ye = (int) event.getY();
		// This is the lower scroll limit: all lines but two, times the line height. For example,
		// 10 lines of 30 px give 240.
		int maxTvHeight = (TVEnTh.getLineCount()-2)*(TVEnTh.getLineHeight());
		// The scroll is the offset saved at the last lift plus the finger travel, reversed. With
		// tvPos1 (0,50), a down at (100,200) and a move to (130,180), it scrolls to (-30,70).
		int xt = tvPos1.x + tvPos0.x - xe;
		int yt = tvPos1.y + tvPos0.y - ye;
		// When out of range, the value is moved back inside the bound, not set to the bound
		// itself.
		if (xt < -TVEnTh.getRight())
			xt = -TVEnTh.getRight()+20;
		else if (xt > scrWidth)
			xt = scrWidth-20;
		if (yt < -TVEnTh.getBottom())
			yt = -TVEnTh.getBottom()+TVEnTh.getLineHeight();
		else if (yt > maxTvHeight)
			yt = maxTvHeight;
		TVEnTh.scrollTo(xt, yt);
		tvPosSave.set(xt, yt);

	}

	void log(Object... objs) {
		StringBuilder sb = new StringBuilder();
		for (Object obj : objs) {
			sb.append(obj);
		}
		Log.d(Gallery3DActivity.class.getSimpleName(), sb.toString());
	}

	private void doZoom(MotionEvent event) {
		float newDist = spacing(event);
		if (newDist > 10f) {
			float scale = newDist / oldDist;
			// Each move event uses a fixed step: 10% larger or 5% smaller, however far the fingers
			// moved. oldDist is set only on the second pointer down, so every move compares
			// against that starting spread.
			if (scale > 1)
				scale = 1.1f;
			else if (scale < 1)
				scale = 0.95f;

			float currSize = TVEnTh.getTextSize() * scale;

			// A size is applied only while it stays between 20 and 120 px, or when it moves back
			// toward that range. At 115 px, a step of 1.1 gives 126.5, which is rejected, so
			// growth stops below 120.
			if (currSize < 120 && currSize > 20 || currSize >= 120
					&& scale < 1 || currSize <= 20 && scale > 1)
				TVEnTh.setTextSize(TypedValue.COMPLEX_UNIT_PX, currSize);
		}
	}

	/**
	 * This reads pointers 0 and 1, so it needs at least two pointers down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

}
