/*
 * Crops a picture file in place. onCreate decodes the file named by "image-path" and hands it to
 * CropView with the aspect extras, which default to 1:1. CropView keeps the frame in the bitmap's
 * own pixel coordinates, so it scales only when drawing and when turning touches into moves. save
 * cuts exactly that Rect out of the full-size bitmap, overwrites the same path as JPEG at quality
 * 95 and returns RESULT_OK with the path. A write error or Cancel returns RESULT_CANCELED.
 */
package image.rb.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

import dev.andro.photo.snapchat.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "image-path" extra to a frame of "aspectX":"aspectY" proportions, the
 * largest that fits, centred at first and moved by dragging. Save writes the framed part back to
 * image-path as JPEG and returns RESULT_OK with "image-path"; Cancel returns RESULT_CANCELED.
 */
public class CropImage extends Activity {
	private String imagePath;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);

		Intent intent = getIntent();
		imagePath = intent.getStringExtra("image-path");
		cropView = (CropView) findViewById(R.id.crop_view);
		cropView.setImage(BitmapFactory.decodeFile(imagePath), intent.getIntExtra("aspectX", 1),
				intent.getIntExtra("aspectY", 1));

		findViewById(R.id.crop_save).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.crop_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void save() {
		// The frame shares the bitmap's coordinates and is kept inside it, which lets createBitmap
		// take its bounds directly.
		Rect frame = cropView.frame;
		Bitmap cropped = Bitmap.createBitmap(cropView.image, frame.left, frame.top,
				frame.width(), frame.height());
		try {
			FileOutputStream out = new FileOutputStream(imagePath);
			cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
		} catch (IOException e) {
			Log.w("CropImage", "Error saving cropped image: " + e.getMessage());
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * Shows the picture fitted to the view with the frame over it; a drag moves the frame within
	 * the picture.
	 */
	public static class CropView extends View {
		Bitmap image;
		final Rect frame = new Rect();
		private final Paint framePaint = new Paint();
		private float lastX, lastY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setColor(0xFFFFFFFF);
		}

		void setImage(Bitmap image, int aspectX, int aspectY) {
			this.image = image;
			int width = image.getWidth(), height = image.getHeight();
			// Integer maths picks the largest frame that fits. A 400x100 picture at 6:6 gives
			// min(400, 100) = 100 wide and 100 high, left 150. A 300x500 picture at 3:2 gives
			// min(300, 750) = 300 wide, 200 high, top 150.
			int frameWidth = Math.min(width, height * aspectX / aspectY);
			int frameHeight = frameWidth * aspectY / aspectX;
			int left = (width - frameWidth) / 2, top = (height - frameHeight) / 2;
			frame.set(left, top, left + frameWidth, top + frameHeight);
			invalidate();
		}

		/**
		 * This is the factor that fits the whole picture into the view with its proportions kept.
		 * It depends on the view's size, so it only makes sense after layout.
		 */
		private float scale() {
			return Math.min((float) getWidth() / image.getWidth(),
					(float) getHeight() / image.getHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float scale = scale();
			canvas.translate((getWidth() - image.getWidth() * scale) / 2,
					(getHeight() - image.getHeight() * scale) / 2);
			canvas.scale(scale, scale);
			canvas.drawBitmap(image, 0, 0, null);
			// The stroke is divided by the scale so that, after canvas.scale, the outline stays
			// about 3 screen pixels wide.
			framePaint.setStrokeWidth(3 / scale);
			canvas.drawRect(frame, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float scale = scale();
				// The finger's movement in view pixels is divided by the scale to get bitmap
				// pixels. The clamp below then keeps the whole frame inside the picture.
				int left = frame.left + Math.round((event.getX() - lastX) / scale);
				int top = frame.top + Math.round((event.getY() - lastY) / scale);
				frame.offsetTo(Math.max(0, Math.min(image.getWidth() - frame.width(), left)),
						Math.max(0, Math.min(image.getHeight() - frame.height(), top)));
				invalidate();
			}
			// The last position is updated on every event, including the first touch, so the first
			// move is measured from where the finger landed. Returning true keeps the rest of the
			// gesture coming to this view.
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
	}
}
