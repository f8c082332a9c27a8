/*
 * Paints a banner that cross-fades between up to three album bitmaps while they drift slowly.
 * loadImages starts the downloads, and BannerImageListener fills the first slot and resets frame.
 * Each onDraw derives both alphas from frame, swaps the bitmap that has just faded out, moves the
 * offsets and reposts itself every 10 ms. At each multiple of 256, paused freezes frame while the
 * drift goes on, until a ResumeTask posted on handler clears it 6 s later.
 */
package com.brivonex.marriage.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.jayfeng.lesscode.core.DisplayLess;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.api.ApiUrls;
import com.brivonex.marriage.platform.model.Album;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class HeaderBannerView extends View {
	/**
	 * Crop size read by the load listener: screen width and the header-height dimension, each plus
	 * 2*padding so the image has room to drift.
	 */
	static int bannerWidth;
	static int bannerHeight;
	private static final int padding = DisplayLess.$dp2px(20);

	Bitmap currentBitmap;
	Bitmap nextBitmap;

	Bitmap bitmapFirst;
	Bitmap bitmapSecond;
	Bitmap bitmapThird;

	/**
	 * Drift position, kept near 0..2*padding; drawing subtracts 2*padding, so the image corner
	 * sits between about -2*padding and 0.
	 */
	private float offsetX = 0;
	private float offsetY = 0;

	private Paint currentPaint = new Paint();
	private Paint nextPaint = new Paint();
	private int currentAlpha;
	private int nextAlpha;

	/**
	 * Fade clock, stepped by 2 per unpaused draw over a 512-long cycle in which current and next
	 * fade opposite each other.
	 */
	int frame = 258;
	boolean paused = false;

	// movement direction
	private int directionX = 0;
	private int directionY = 3;

	List<Album> albums;
	private Handler handler = new Handler();

	public HeaderBannerView(Context context) {
		super(context);

		bannerWidth = DisplayLess.$width((Activity) getContext()) + (padding * 2);
		bannerHeight = getResources().getDimensionPixelSize(R.dimen.profile_header_image_height)
				+ (padding * 2);

		offsetX = new Random().nextInt(2 * padding);
		offsetY = new Random().nextInt(2 * padding);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (currentBitmap == null) {
			this.postInvalidateDelayed(100);
			return;
		}

		// 512 cycle -> next bitmap
		if (frame % 512 == 0) {
			// Current is at alpha 0 at this point, so the swap is unseen. The extra 2 moves frame
			// off the boundary; without it, paused draws would stay on 512, swapping again and
			// posting another ResumeTask every time.
			currentBitmap = cycleBitmap(currentBitmap);
			frame = frame + 2;
		} else if (frame % 256 == 0 && frame % 512 != 0) {
			nextBitmap = cycleBitmap(nextBitmap);
			frame = frame + 2;
		}

		// rises to 255 halfway through the cycle and falls back down
		currentAlpha = triangleAlpha(frame);
		// 255 at the start of the cycle, falls to 0 and rises back up
		nextAlpha = inverseTriangleAlpha(frame);

		// alpha
		currentPaint.setAlpha(currentAlpha);
		nextPaint.setAlpha(nextAlpha);

		moveOffsets();

		if (!paused) {
			frame += 2;
		}

		// draw next
		if (nextBitmap != null && !nextBitmap.isRecycled()) {
			if (nextAlpha > 0) {
				canvas.drawBitmap(nextBitmap, offsetX - (padding * 2), offsetY - (padding * 2),
						nextPaint);
			}
		}

		// draw current
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			if (currentAlpha > 0) {
				canvas.drawBitmap(currentBitmap, offsetX - (padding * 2), offsetY - (padding * 2),
						currentPaint);
			}
		}

		// "pause" after completing a loop
		if (frame % 256 == 0) {
			// Hit when the increment lands on the boundary, as in 510 to 512; the swap branch then
			// moves frame to 514, so only one ResumeTask is posted per pause.
			paused = true;
			handler.postDelayed(new ResumeTask(this), 6000);

		}

		this.postInvalidateDelayed(10);

	}

	/**
	 * Needs setHeaderList first and does nothing for null or empty albums. Albums 0 to 2 are
	 * fetched from ApiUrls.imageUrl plus img_url, each with its own listener, and any later albums
	 * are ignored.
	 */
	public void loadImages() {
		if (albums != null && albums.size() != 0) {
			int index = 0;
			if (albums.size() > index) {
				String url = albums.get(index).getImg_url();
				ImageLoader.getInstance().loadImage(ApiUrls.imageUrl + url,
						new BannerImageListener(this));
			}
			index = index + 1;
			if (albums.size() > index) {
				String url = albums.get(index).getImg_url();
				ImageLoader.getInstance().loadImage(ApiUrls.imageUrl + url,
						new BannerImageListenerSecond(this));
			}
			index = index + 1;
			if (albums.size() > index) {
				String url = albums.get(index).getImg_url();
				ImageLoader.getInstance().loadImage(ApiUrls.imageUrl + url,
						new BannerImageListenerThird(this));
			}
			
		}
	}

	/*****************************************************************
	 * 
	 * 
	 * Move
	 * 
	 * 
	 ******************************************************************/

	private void moveOffsets() {
		// Bounces each offset between about 1 and 2*padding at 0.2 px per draw; a direction flips
		// only once the offset is past a bound while still heading toward it.
		if (offsetX <= 1 && directionX == 0) {
			directionX = 2;
		} else if (offsetX >= padding * 2 && directionX == 2) {
			directionX = 0;
		}

		if (offsetY <= 1 && directionY == 1) {
			directionY = 3;
		} else if (offsetY >= padding * 2 && directionY == 3) {
			directionY = 1;
		}

		if (directionX == 0) {
			offsetX -= 0.2f;
		} else if (directionX == 2) {
			offsetX += 0.2f;
		}

		if (directionY == 1) {
			offsetY -= 0.2f;
		} else if (directionY == 3) {
			offsetY += 0.2f;
		}
	}


	/*****************************************************************
	 * 
	 * 
	 * Cycle
	 * 
	 * 
	 ******************************************************************/

	private Bitmap cycleBitmap(Bitmap bitmapIn) {
		// Rotates only with three or more albums and matches slots by reference, so other input
		// comes back unchanged. For example, current First and next Second become current Third at
		// frame 512 and next First at 768, giving First, Second, Third in turn.
		if (albums.size()>2) {
			if (bitmapIn == bitmapFirst) {
				bitmapIn = bitmapThird;
			} else if (bitmapIn == bitmapSecond) {
				bitmapIn = bitmapFirst;
			} else if (bitmapIn == bitmapThird) {
				bitmapIn = bitmapSecond;
			}
		}
		return bitmapIn;
	}

	/*****************************************************************
	 * 
	 * 
	 * Alpha
	 * 
	 * 
	 ******************************************************************/

	private int triangleAlpha(int alpha) {
		alpha = alpha % 512;
		if (alpha == 256) {
			alpha = 255;
		} else if (alpha >= 256) {
			alpha = 512 - alpha;
		}

		return alpha;
	}

	/**
	 * Opposite of triangleAlpha: 0 is clamped to 255, 2..254 give 256 minus the value, and
	 * 256..510 give the value minus 256. So 300 gives 44, and away from the clamped points the two
	 * alphas sum to 256.
	 */
	private int inverseTriangleAlpha(int alpha) {
		alpha = alpha % 512;
		if (alpha == 0) {
			alpha = 255;
		} else if (alpha < 256) {
			alpha = 256 - alpha;
		} else {
			alpha = alpha - 256;
		}

		return alpha;
	}

	/*****************************************************************
	 * 
	 * 
	 * Utilities
	 * 
	 * 
	 ******************************************************************/

	public void setHeaderList(List<Album> albums) {
		this.albums = albums;
	}

	public void recycleBitmaps() {
		if (bitmapFirst != null && !bitmapFirst.isRecycled()) {
			bitmapFirst.recycle();
			bitmapFirst = null;
		}
		if (bitmapSecond != null && !bitmapSecond.isRecycled()) {
			bitmapSecond.recycle();
			bitmapSecond = null;
		}
		if (bitmapThird != null && !bitmapThird.isRecycled()) {
			bitmapThird.recycle();
			bitmapThird = null;
		}
		// remove queued callbacks
		handler.removeCallbacksAndMessages(null);

	}

	/**
	 * Crops source around its center to the target aspect ratio, then scales the crop to exactly
	 * newWidth by newHeight. If either step throws, the trace is printed and null is returned.
	 */
	public Bitmap centerCrop(Bitmap source, int newWidth, int newHeight) {
		if (source == null || newWidth == 0 || newHeight == 0){
			return null;
		}
		Bitmap scaled = null;
		Bitmap cropped = null;
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int scaledWidth;
		int scaledHeight;

		// Each branch keeps scaledHeight/scaledWidth equal to newHeight/newWidth up to integer
		// truncation, and only that ratio is used below.
		if (sourceWidth < newWidth || sourceHeight < newHeight) {
			if (sourceWidth < newWidth && sourceHeight < newHeight) {
				if (sourceWidth * newHeight < sourceHeight * newWidth) {
					scaledWidth = sourceWidth;
					scaledHeight = newHeight * sourceWidth / newWidth;
				} else {
					scaledWidth = newWidth * sourceHeight / newHeight;
					scaledHeight = sourceHeight;
				}
			} else {
				if (sourceWidth < newWidth) {
					scaledWidth = sourceWidth;
					scaledHeight = newHeight * sourceWidth / newWidth;
				} else if (sourceHeight < newHeight) {
					scaledWidth = newWidth * sourceHeight / newHeight;
					scaledHeight = sourceHeight;
				} else {
					scaledWidth = newWidth;
					scaledHeight = newHeight;
				}
			}
		} else {
			scaledWidth = newWidth;
			scaledHeight = newHeight;
		}

		float sourceRatio = sourceHeight * 1.0f / sourceWidth;
		float targetRatio = scaledHeight * 1.0f / scaledWidth;
		float deltaRatio = targetRatio - sourceRatio;

		if (deltaRatio > 0) {
			int newSourceWidth = sourceHeight * scaledWidth / scaledHeight;
			int deltaWidth = sourceWidth - newSourceWidth;
			try {
				cropped = Bitmap.createBitmap(source, Math.abs(deltaWidth) / 2, 0, newSourceWidth,
						sourceHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Example: 1000x500 into 1120x440 gives a scaled size of 1000x392. Its ratio of 0.392
			// is under 0.5, so a 1000x392 strip is cut from y 54 and then scaled up.
			int newSourceHeight = sourceWidth * scaledHeight / scaledWidth;
			int deltaHeight = sourceHeight - newSourceHeight;
			try {
				cropped = Bitmap.createBitmap(source, 0, Math.abs(deltaHeight) / 2, sourceWidth,
						newSourceHeight);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			scaled = Bitmap.createScaledBitmap(cropped, newWidth, newHeight, true);
			// A crop already of the target size comes back as the same bitmap, and stays.
			if (scaled != cropped) {
				cropped.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return scaled;
	}

	
}
