/*
 * Runs the photo-decorating screen. The chosen photo sits in photoView, beneath an editView that
 * takes touches. Gestures on editView pan, pinch-scale and rotate the photo through one shared
 * transform matrix. Buttons open panels of frame and sticker thumbnails, add stickers and text
 * bubbles to canvasFrame, apply effects to sourceBitmap, or start a crop whose result returns
 * through onActivityResult. The "category" extra read in onCreate picks the layout, orientation,
 * button sizing and frame folder. Saving snapshots canvasFrame into the shared AppStore before
 * SaveActivity starts, and leaving the screen goes through exitWithAd.
 */
package com.velmeria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.peopleappsbutterflyframes.R;
import com.velmeria.gallery.ImageGridAdapter;
import com.velmeria.imagefilter.ImageEffects;
import com.velmeria.stream.StringInputStream;
import com.velmeria.textinput.ColorStickerView;
import com.velmeria.textinput.StickerView;
import com.velmeria.textinput.TextInputDialog;
import app.ui.AppStore;
import app.ui.BaseActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class Decorate extends BaseActivity implements View.OnTouchListener {

	/**
	 * Number of built-in frame thumbnails for the current category. setupThumbnailList sets it and
	 * loadThumbnails reads it; it is 0 for "faces".
	 */
	int itemCount;
	/**
	 * Text put into each built-in thumbnail item and passed to the frame adapter, chosen per
	 * category in setupThumbnailList.
	 */
	String framesFolder;
	/**
	 * Shared AppStore singleton holding the working image, its path, the imported frame folder and
	 * the snapshot handed to SaveActivity.
	 */
	AppStore imageSession;
	Display display;
	WindowManager windowManager;
	String category;
	/**
	 * Input to every effect in buttonClicked. It is refreshed from photoView after onCreate and
	 * after each crop, but not after an effect, so effects replace one another rather than
	 * stacking.
	 */
	Bitmap sourceBitmap;
	/**
	 * At most one of these two is in edit mode at a time, because selectSticker and
	 * selectColorSticker clear both before setting one.
	 */
	StickerView selectedSticker;
	ColorStickerView selectedColorSticker;
	String imagePath = "";
	TextInputDialog optionsPopup;
	ImageView photoView, editView;
	boolean stickerPicked = false;
	Button stickersButton, chooseFramesButton, filterButton, chooseImageButton,
			textButton, saveButton;
	String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
	
	HorizontalScrollView thumbnailScroll;
	RecyclerView frameRecycler, stickerRecycler;
	private ArrayList<StringInputStream> frameItems;
	private ArrayList<StringInputStream> stickerItems;
	
	private ImageGridAdapter thumbnailAdapter;
	private ImageGridAdapter stickerAdapter;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private int canvasSize;

	ArrayList<View> stickerViews;
	FrameLayout canvasFrame;
	/**
	 * transformMatrix is the live photo transform. savedMatrix is its copy from the start of a
	 * gesture, so each move rebuilds from that start instead of adding to the previous move.
	 */
	private Matrix transformMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	/**
	 * 0 means no gesture, 1 a one-finger drag, 2 a two-finger zoom.
	 */
	private int touchMode = 0;
	/**
	 * Width a cropped bitmap is scaled to; it is 0 until the first crop result, then 720.
	 */
	private int targetWidth;

	int zoomMode = 0;

	private PointF startPoint = new PointF();
	private PointF zoomCenter = new PointF();
	/**
	 * Finger distance when the second finger went down; later distances are divided by it to get
	 * the zoom scale.
	 */
	private float initialSpacing = 1f;
	private float initialAngle = 0f;
	private float currentAngle = 0f;
	/**
	 * Non-null only from a second finger going down until any finger lifts; rotation is applied
	 * only while it is set.
	 */
	private float[] pointerCoords = null;
	ColorStickerView colorSticker;
	InterstitialAd interstitialAd;
	
	
	
	/**
	 * Angle in degrees of the line through the first two pointers.
	 */
	private float rotationAngle(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Pans the photo with one finger, zooms and rotates it with two.
	 */
	@Override
	@SuppressLint("NewApi")
	public boolean onTouch(View v, MotionEvent event) {
		// Touches arrive from editView, but the transform is applied to photoView, the image
		// underneath it.
		ImageView view = photoView;
		// Masking removes the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match whichever finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Any new touch first closes all three panels and takes both kinds of sticker out of
			// edit mode.
			if (frameRecycler.getVisibility() == View.VISIBLE ||thumbnailScroll.getVisibility()==View.VISIBLE || stickerRecycler.getVisibility()==View.VISIBLE) {
				frameRecycler.setVisibility(View.GONE);
				thumbnailScroll.setVisibility(View.GONE);
				stickerRecycler.setVisibility(View.GONE);
			}
			if (selectedSticker != null) {
				selectedSticker.setInEdit(false);
			}
			if (selectedColorSticker != null) {
				selectedColorSticker.setInEdit(false);
			}
			// The snapshot of the matrix and the press point make later moves relative to this
			// press.
			savedMatrix.set(transformMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = 1;
			pointerCoords = null;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture. A finger still down does not resume dragging
			// until a fresh ACTION_DOWN, because touchMode is now 0.
			touchMode = 0;
			pointerCoords = null;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			initialSpacing = spacing(event);
			// If the fingers are 10 px apart or less, zoom mode is not entered. touchMode stays 1,
			// so the moves keep panning.
			if (initialSpacing > 10f) {
				savedMatrix.set(transformMatrix);
				midPoint(zoomCenter, event);
				touchMode = 2;
			}
			// The coordinates and the base angle are recorded even when zoom was not entered;
			// rotation only happens in mode 2.
			pointerCoords = new float[4];
			pointerCoords[0] = event.getX(0);
			pointerCoords[1] = event.getX(1);
			pointerCoords[2] = event.getY(0);
			pointerCoords[3] = event.getY(1);
			initialAngle = rotationAngle(event);
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				transformMatrix.set(savedMatrix);
				// Translation is measured from the press point. For example, a press at (100,200)
				// and a move to (130,180) apply postTranslate(30,-20) to the saved matrix.
				float translateX = event.getX() - startPoint.x;
				float translateY = event.getY() - startPoint.y;
				transformMatrix.postTranslate(translateX, translateY);

			} else if (touchMode == 2) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					transformMatrix.set(savedMatrix);
					// Scale is the ratio to the starting spacing, e.g. 100 px growing to 150 px
					// gives 1.5. It pivots on the midpoint recorded when the second finger went
					// down.
					float scale = (newDistance / initialSpacing);
					transformMatrix.postScale(scale, scale, zoomCenter.x,
							zoomCenter.y);
				}

				// The angle change is the total since the second finger went down, e.g. 30 then 45
				// degrees rotates by 15. It is applied after the scale, only to the matrix reset
				// above, and pivots on the view centre, not between the fingers.
				if (newDistance > 10f && pointerCoords != null && event.getPointerCount() == 2) {
					// Angle of rotation
					currentAngle = rotationAngle(event);

					// The difference from the initial angle
					float rotateAngle = currentAngle - initialAngle;

					// rotate about the centre of the view
					transformMatrix.postRotate(rotateAngle, view.getMeasuredWidth()/2, view.getMeasuredHeight()/2);
				}
			}
			break;
		}
		// Applied on every event, including down and up, so photoView always shows the current
		// transformMatrix.
		view.setImageMatrix(transformMatrix);
		// Returning true keeps this listener receiving the rest of the gesture's events.
		return true;
	}

	/**
	 * Distance between the first two pointers.
	 */
	private float spacing(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		// For example, pointers at (0,0) and (30,40) give sqrt(900+1600) = 50.
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Calculate the midpoint of the two fingers
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		// For example, pointers at (10,20) and (30,60) give (20,40).
		point.set(x / 2, y / 2);
	}
	
	public void exitWithAd(){  	
			// The close listener is attached before the check. When interstitialAd.b() is false,
			// the activity finishes at once; in both cases loadAd then requests another ad.
			interstitialAd.setAdListener(new DecorateAdCloseListener(this));
			if(interstitialAd.b()){
				interstitialAd.c();
			}else{
				finish();
			}
			loadAd();
	}
	
	
	@Override
	public void onBackPressed() {
		// Back goes through exitWithAd instead of the default finish.
		exitWithAd();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();

		// Callers must supply a "category" extra, because the equals calls below dereference it.
		category = getIntent().getExtras().getString("category");
		// "square" gets the square layout and a banner ad, and "landscape" gets its own layout
		// locked to landscape. Any other value, including "faces" and "potrait", uses the portrait
		// layout.
		if (category.equals("square")) {
			setContentView(R.layout.decorate);
			AdView mAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().a();
			mAdView.loadAd(adRequest);
		}
		else if(category.equals("landscape")){
			setContentView(R.layout.landscapedec);
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			setContentView(R.layout.decoratepotrait);
		}
		
		// The interstitial is created and its first load requested here, ahead of exitWithAd using
		// it.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
	    loadAd();
		
		imageSession = AppStore.getInstance();

		// Missing or failed images show R.drawable.def, and images are cached on disk. They are
		// decoded as RGB_565 (2 bytes per pixel), scaled EXACTLY, honour EXIF orientation, and
		// fade in over 300 ms.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageForEmptyUri(R.drawable.def);
		optionsBuilder.showImageOnFail(R.drawable.def);
		optionsBuilder.resetViewBeforeLoading(true);
		optionsBuilder.cacheOnDisk(true);
		optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
		optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		optionsBuilder.considerExifParams(true);
		optionsBuilder.displayer(new FadeInBitmapDisplayer(300));
		displayOptions = optionsBuilder.build();
		imageLoader = ImageLoader.getInstance();

		// initViews needs imageSession, display and category, which are all set above.
		initViews();
		
		// Must follow initViews, which puts the session image into photoView. The cast needs that
		// drawable to be a BitmapDrawable.
		sourceBitmap = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
	}
	
	final void loadAd() {
        // Builds a fresh request each time; it is called at creation and again after every
        // exitWithAd.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID"); 
        AdRequest adRequest = adRequestBuilder.a();
        interstitialAd.loadAd(adRequest);
        
    }

	final void showOptionsPopup() {
		// A new dialog with a TextStyleListener replaces any previous one; this method does not
		// call show on it.
		optionsPopup = new TextInputDialog(Decorate.this);
		optionsPopup.setListener(new TextStyleListener(this));
	}
	  
	void startCrop(){
		// The builder is given guidelines ON, the title "Crop Image", an oval shape, "Done", 400
		// and 400, the tick drawable, and this activity. The result is handled in onActivityResult
		// under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
		CropImage.ActivityBuilder builder = CropImage.a();
		builder.a(CropImageView.Guidelines.ON);
		builder.a("Crop Image");
		builder.a(CropImageView.CropShape.OVAL);
		builder.b("Done");
		builder.a(400, 400);
		builder.a(R.drawable.tick);
		builder.a(Decorate.this);
	}
	
	final void saveImage() {
		// Both stickers leave edit mode before the snapshot is taken.
		if (selectedSticker != null) {
			selectedSticker.setInEdit(false);
		}
		
		if (selectedColorSticker != null) {
			selectedColorSticker.setInEdit(false);
		}
		
		// The drawing cache of canvasFrame includes its child views, so stickers are part of the
		// captured bitmap.
		canvasFrame.setDrawingCacheEnabled(true);
		Bitmap fbitmap = canvasFrame.getDrawingCache();
		
		// SaveActivity gets the image through the shared session, not through the intent; only the
		// category travels as an extra.
		imageSession.setThumbnail(fbitmap);
		
        Intent intent = new Intent(appContext, SaveActivity.class);
        intent.putExtra("category", category);
        startActivity(intent);

	}
	
	/**
	 * Creates a black bubble sticker filling canvasFrame and records it in stickerViews. Selecting
	 * it takes any other sticker out of edit mode.
	 */
	final void addColorSticker() {
		colorSticker = new ColorStickerView(Decorate.this,
				Color.BLACK, 0L);
		colorSticker.setImageResource(R.mipmap.bubble_7_rb);
		colorSticker
				.setOperationListener(new StickerActionListener(this, colorSticker));
		canvasFrame.addView(colorSticker,
				new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		stickerViews.add(colorSticker);
		selectColorSticker(colorSticker);
	}

	final void loadBackground() {
		// imagePath must already be set, which initViews does just before calling this. The image
		// goes into editView, with DecorateImageFallbackListener attached to the request.
		c.b.a.j<Drawable> request = c.b.a.c_2.a(Decorate.this).a(Uri.parse(imagePath));
		request.a(0.8f);
		request.a(new DecorateImageFallbackListener(Decorate.this));
		request.a(editView);
	}

	private void initViews() {
		photoView = findViewById(R.id.imageView);
		editView = findViewById(R.id.imageView2);
		// The path is read before loadBackground because that method loads from imagePath.
		imagePath = imageSession.getPath();
		loadBackground();
		
		stickerViews = new ArrayList<View>();
		canvasFrame = findViewById(R.id.frame);
		thumbnailScroll = findViewById(R.id.horizontalScrollView);
		frameRecycler = findViewById(R.id.recycler_view);
		stickerRecycler = findViewById(R.id.recycler_view1);
		// The session image goes into photoView, the view the touch matrix moves; touches are
		// taken on editView.
		photoView.setImageBitmap(imageSession.getImage());
		editView.setOnTouchListener(this);

		stickersButton = findViewById(R.id.btn_stickers);
		chooseFramesButton = findViewById(R.id.btn_chooseframes);
		filterButton = findViewById(R.id.btn_filter);
		chooseImageButton = findViewById(R.id.btn_chooseimage);
		textButton = findViewById(R.id.btn_text);
		saveButton = findViewById(R.id.btn_save);
		
		
		chooseImageButton.setOnClickListener(new ResetEditClickListener(Decorate.this));
		chooseFramesButton.setOnClickListener(new ShowPanelClickListener(Decorate.this));
		saveButton.setOnClickListener(new AdGateClickListener(Decorate.this));
		filterButton.setOnClickListener(new NoImageWarningClickListener(Decorate.this));
		stickersButton.setOnClickListener(new ShowSubmenuClickListener(Decorate.this));
		textButton.setOnClickListener(new ShowDialogClickListener(Decorate.this));


		// For "square", editView is made as tall as the screen is wide, so the canvas is square.
		// canvasSize stays 0 for the other categories, and the adapters receive that 0.
		if (category.equals("square")){
			canvasSize = display.getWidth();
			editView.getLayoutParams().height = canvasSize;
			editView.requestLayout();
		} else if(category.equals("landscape")){
			// Landscape sizes the buttons with resizeButtonForDevice and returns, so resizeButton
			// below is skipped.
			resizeButtonForDevice(stickersButton);
			resizeButtonForDevice(chooseFramesButton);
			resizeButtonForDevice(filterButton);
			resizeButtonForDevice(chooseImageButton);
			resizeButtonForDevice(textButton);
			resizeButtonForDevice(saveButton);	
			return;
		}
		
		// Reached for every category except "landscape".
		resizeButton(stickersButton);
		resizeButton(chooseFramesButton);
		resizeButton(filterButton);
		resizeButton(chooseImageButton);
		resizeButton(textButton);
		resizeButton(saveButton);
	}

	final void setupThumbnailList() {
		frameItems = new ArrayList<StringInputStream>();
		GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
		frameRecycler.setLayoutManager(mLayoutManager);
		frameRecycler.setItemAnimator(new DefaultItemAnimator());
		String type = "";
		
		// "faces" gets an empty folder and 0 items, so only imported frames appear. A category
		// matching no branch keeps the previous folder and count, and type stays "".
		if (category.equals("faces") || category.equals("potrait")) {
			if (category.equals("faces")) {
				framesFolder = "";
				itemCount = 0;
			} else if (category.equals("potrait")) {
				framesFolder = "pot_frames";
				itemCount = 10;
			}
			type = "smallpotrait";
		} else if (category.equals("landscape")) {
			framesFolder = "land_frames";
			itemCount = 10;
			type = "smalllandscape";
		} else if (category.equals("square")) {
			framesFolder = "frame";
			itemCount = 10;
			type = "frame";
		}
		// The adapter is created while frameItems is still empty; loadThumbnails fills the list
		// afterwards.
		thumbnailAdapter = new ImageGridAdapter(Decorate.this, frameItems,
				canvasSize, framesFolder, itemCount, type);
		frameRecycler.setAdapter(thumbnailAdapter);
		// This horizontal LinearLayoutManager replaces the 3-column grid set above, so the panel
		// scrolls sideways.
		frameRecycler.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		frameRecycler.a(new ImageGridAdapter.RecyclerItemClickListener(
				getApplicationContext(), frameRecycler,
				new ImageSelectListener(this)));
		loadThumbnails();
	}

	final void setupStickerList() {
		stickerItems = new ArrayList<StringInputStream>();
		GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
		stickerRecycler.setLayoutManager(mLayoutManager);
		stickerRecycler.setItemAnimator(new DefaultItemAnimator());
		// Thirty identical items, each carrying the text "butterfly", matching the count of 30
		// given to the adapter.
		for (int x = 0; x < 30; x++) {
			StringInputStream inputImage = new StringInputStream();
			inputImage.setText("butterfly");
			stickerItems.add(inputImage);
		}
		stickerAdapter = new ImageGridAdapter(Decorate.this, stickerItems,
				canvasSize, "butterfly", 30, "smallstickers");
		stickerRecycler.setAdapter(stickerAdapter);
		stickerRecycler.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		// Taps on a sticker thumbnail go to ButterflyPickListener.
		stickerRecycler.a(new ImageGridAdapter.RecyclerItemClickListener(this,
				stickerRecycler, new ButterflyPickListener(this)));
	}

	void addSticker(String file) {
		final StickerView sticker = new StickerView(Decorate.this);
		String imageUri = "android.resource://" + getPackageName()
				+ "/drawable/" + file;
		c.b.a.j<Drawable> v = c.b.a.c_2.a(Decorate.this).a(imageUri);
		v.a(new DecorateImageListener(Decorate.this));
		v.a(sticker);
		// The drawable is also set directly, looked up by name through getIdentifier.
		sticker.setImageResource(Decorate.this.getResources()
				.getIdentifier(file, "drawable", getPackageName()));
		sticker.setOperationListener(new StickerViewListener(Decorate.this,
				sticker));

		canvasFrame.addView(sticker, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		stickerViews.add(sticker);
		// The new sticker becomes the only one in edit mode.
		selectSticker(sticker);
	}

	private void selectSticker(StickerView sticker) {
		// Both kinds are cleared, so a plain sticker and a color sticker are never in edit mode
		// together.
		if (selectedSticker != null) {
			selectedSticker.setInEdit(false);
		}
		if (selectedColorSticker != null) {
			selectedColorSticker.setInEdit(false);
		}
		selectedSticker = sticker;
		selectedSticker.setInEdit(true);
	}

	private void selectColorSticker(ColorStickerView sticker) {
		if (selectedSticker != null) {
			selectedSticker.setInEdit(false);
		}
		if (selectedColorSticker != null) {
			selectedColorSticker.setInEdit(false);
		}
		selectedColorSticker = sticker;
		selectedColorSticker.setInEdit(true);
	}
	
	void resizeButton(Button button) {
		// Square buttons a sixth of the screen width, e.g. 1080 px wide gives 180 px.
		int buttonDimensions = display.getWidth() / 6;
		button.getLayoutParams().height = buttonDimensions;
		button.getLayoutParams().width = buttonDimensions;
		button.requestLayout();
	}
	
	void resizeButtonForDevice(Button button) {
		int width, height;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// small low-density screens size the buttons from the height
		if (metrics.xdpi < 300 && metrics.heightPixels <=720) {
			width = metrics.heightPixels;
		} else {
			width = metrics.widthPixels;
		}
		height = width / 7;
		button.getLayoutParams().height = height;
		button.getLayoutParams().width = height;
		button.requestLayout();
	}

	private void saveBitmap(Bitmap b, String strFileName) {

		try {
			// The result is shown before writing, so it stays on screen even if the write fails.
			photoView.setImageBitmap(b);
			// Writes <strFileName>.png at the root of external storage, replacing any file of that
			// name.
			FileOutputStream fos = new FileOutputStream(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/" + strFileName + ".png");
			
			// PNG is lossless, so the quality value 90 does not change the output.
			b.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.close();

		} catch (Exception e) {

			// Any failure is only printed, and the bitmap stays displayed.
			e.printStackTrace();
		}

	}

	public void buttonClicked(View button) {

		// The toast shows for every button, including "normal" and unknown ids.
		Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();
		ImageEffects ip = new ImageEffects();
		// image processing
		Bitmap ib;
		String strFileName = "";

		if (button.getId() == R.id.normal) {
			// "normal" restores the session image without saving anything.
			photoView.setImageBitmap(imageSession.getImage());
			return;
		}
		if (button.getId() == R.id.effect_black) {
			// Every effect reads sourceBitmap, not what photoView currently shows, so choosing a
			// second effect replaces the first.
			ib = ip.applyBlackFilter(sourceBitmap);
			strFileName = "effect_black";
		}

		else if (button.getId() == R.id.effect_boost_1) {
			ib = ip.boost(sourceBitmap, 1, 40.0f);
			strFileName = "effect_boost_1";
		}

		else if (button.getId() == R.id.effect_boost_2) {
			ib = ip.boost(sourceBitmap, 2, 30.0f);
			strFileName = "effect_boost_2";
		}

		else if (button.getId() == R.id.effect_boost_3) {
			ib = ip.boost(sourceBitmap, 3, 67.0f);
			strFileName = "effect_boost_3";
		}

		else if (button.getId() == R.id.effect_brightness) {
			ib = ip.brightness(sourceBitmap, 80);
			strFileName = "effect_brightness";
		}

		else if (button.getId() == R.id.effect_color_red) {
			ib = ip.colorFilter(sourceBitmap, 255.0, 0.0, 0.0);
			strFileName = "effect_color_red";
		}

		else if (button.getId() == R.id.effect_color_green) {
			ib = ip.colorFilter(sourceBitmap, 0.0, 255.0, 0.0);
			strFileName = "effect_color_green";
		}

		else if (button.getId() == R.id.effect_color_blue) {
			ib = ip.colorFilter(sourceBitmap, 0.0, 0.0, 255.0);
			strFileName = "effect_color_blue";
		}

		else if (button.getId() == R.id.effect_color_depth_64) {
			ib = ip.decreaseColorDepth(sourceBitmap, 64);
			strFileName = "effect_color_depth_64";
		}

		else if (button.getId() == R.id.effect_color_depth_32) {
			ib = ip.decreaseColorDepth(sourceBitmap, 32);
			strFileName = "effect_color_depth_32";
		}

		else if (button.getId() == R.id.effect_contrast) {
			ib = ip.contrast(sourceBitmap, 70.0);
			strFileName = "effect_contrast";
		}

		else if (button.getId() == R.id.effect_emboss) {
			ib = ip.emboss(sourceBitmap);
			strFileName = "effect_emboss";
		}

		else if (button.getId() == R.id.effect_engrave) {
			ib = ip.engrave(sourceBitmap);
			strFileName = "effect_engrave";
		}

		else if (button.getId() == R.id.effect_flea) {
			ib = ip.flea(sourceBitmap);
			strFileName = "effect_flea";
		}

		else if (button.getId() == R.id.effect_gaussian_blue) {
			ib = ip.gaussianBlur(sourceBitmap);
			strFileName = "effect_gaussian_blue";
		}

		else if (button.getId() == R.id.effect_gamma) {
			ib = ip.gamma(sourceBitmap, 1.8, 1.8, 1.8);
			strFileName = "effect_gamma";
		}

		else if (button.getId() == R.id.effect_grayscale) {
			ib = ip.grayscale(sourceBitmap);
			strFileName = "effect_grayscale";
		}

		else if (button.getId() == R.id.effect_hue) {
			ib = ip.hue(sourceBitmap, 2);
			strFileName = "effect_hue";
		}

		else if (button.getId() == R.id.effect_invert) {
			ib = ip.invert(sourceBitmap);
			strFileName = "effect_invert";
		}

		else if (button.getId() == R.id.effect_mean_remove) {
			ib = ip.meanRemoval(sourceBitmap);
			strFileName = "effect_mean_remove";
		}

		else if (button.getId() == R.id.effect_round_corner) {
			ib = ip.roundCorner(sourceBitmap, 45.0f);
			strFileName = "effect_round_corner";
		}

		else if (button.getId() == R.id.effect_saturation) {
			ib = ip.saturation(sourceBitmap, 1);
			strFileName = "effect_saturation";
		}

		else if (button.getId() == R.id.effect_sepia) {
			ib = ip.sepiaToning(sourceBitmap, 10, 1.5, 0.6, 0.12);
			strFileName = "effect_sepia";
		}

		else if (button.getId() == R.id.effect_sepia_green) {
			ib = ip.sepiaToning(sourceBitmap, 10, 0.88, 2.45, 1.43);
			strFileName = "effect_sepia_green";
		}

		else if (button.getId() == R.id.effect_sepia_blue) {
			ib = ip.sepiaToning(sourceBitmap, 10, 1.2, 0.87, 2.1);
			strFileName = "effect_sepia_blue";
		}

		else if (button.getId() == R.id.effect_smooth) {
			ib = ip.smooth(sourceBitmap, 100.0);
			strFileName = "effect_smooth";
		}

		else if (button.getId() == R.id.effect_sheding_cyan) {
			ib = ip.shading(sourceBitmap, Color.CYAN);
			strFileName = "effect_sheding_cyan";
		}

		else if (button.getId() == R.id.effect_sheding_yellow) {
			ib = ip.shading(sourceBitmap, Color.YELLOW);
			strFileName = "effect_sheding_yellow";
		}

		else if (button.getId() == R.id.effect_sheding_green) {
			ib = ip.shading(sourceBitmap, Color.GREEN);
			strFileName = "effect_sheding_green";
		}

		else if (button.getId() == R.id.effect_tint) {
			ib = ip.tint(sourceBitmap, 100);
			strFileName = "effect_tint";
		}

		else if (button.getId() == R.id.effect_watermark) {
			ib = ip.watermark(sourceBitmap, "watermark.example", 200, 200,
					Color.GREEN, 80, 24, false);
			strFileName = "effect_watermark";
		}

		else {
			// An id matching no effect leaves the image and files unchanged.
			return;
		}
		saveBitmap(ib, strFileName);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// result of the crop activity
		case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
			final CropImageView.CropResult result = CropImage.a(data);
			if(resultCode == Activity.RESULT_OK) {
				Matrix m = new Matrix();
				// The cropped image is loaded from its URI first, so its bitmap can be read back
				// and rescaled.
				photoView.setImageURI(result.g());
				
				try{
					Bitmap bitmapOrg = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
					int height = bitmapOrg.getHeight();
					if (targetWidth == 0) {
						targetWidth = 720;
					}
					int width = bitmapOrg.getWidth();
					// Keeps the aspect ratio at targetWidth, e.g. a 400x400 crop becomes 720x720
					// and 1000x500 becomes 720x360. Integer division truncates.
					int height2 = (targetWidth * height) / width;
					Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, targetWidth, height2, true);

					// RECREATE THE NEW BITMAP
					Bitmap resizedBitmap2 = Bitmap.createBitmap(resizedBitmap,0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), m, true);
					// Storing the result in the session makes "normal" and later effects use the
					// cropped image.
					imageSession.setImage(resizedBitmap2);
					photoView.setImageBitmap(imageSession.getImage());					
				
					sourceBitmap = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
				}catch(Exception e){
					// Any failure, such as a zero width or a drawable that is not a
					// BitmapDrawable, leaves the previous session image in place.
					Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
					Log.d("tag","Failed to load", e);
				}
			}
			
			break;

		default:
			break;

		}
		
	}
 	
	 void loadThumbnails() {
		 // Built-in items come first, each carrying only framesFolder; imported frames are
		 // appended after them.
		 for (int x = 0; x < itemCount; x++) {
				StringInputStream inputImage = new StringInputStream();
				inputImage.setText(framesFolder);
				frameItems.add(inputImage);
			}
			if (!TextUtils.isEmpty(imageSession.getFolder())) {
				String path = "";
				// Imported frames are numbered 1 to getFrameCount(), e.g. folder "/f/", count 2
				// and extension "png" give "/f/1.png" and "/f/2.png". An empty or null folder adds
				// none.
				for (int x = 1; x <= imageSession.getFrameCount(); x++) {
					try {
						path = imageSession.getFolder() + x + "."+ imageSession.getExtension();
						StringInputStream inputImage = new StringInputStream();
						inputImage.setText(path);
						frameItems.add(inputImage);
					} catch (Exception e) {}
				}
			}
			thumbnailAdapter.c();
	    }
}
