package app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.File;

/** Paths, flags and helpers that every screen shares. */
public abstract class AppPaths {

	/** The catalogue file: {@code <files>/Name Art photo editor/Nameart.txt}. */
	public static String dataFilePath;
	/** The catalogue link read from the Realtime Database under {@code nameartlinksnewafter48}. */
	public static String linksUrl;
	/** True once the catalogue was downloaded in this run of the app. */
	public static boolean linksDownloaded;
	/** The folder the editors save their Image-N.jpg files in. */
	public static String saveDirectory;
	public static Bitmap croppedBitmap;

	/** The template canvas (screen width, and height less 104 dp) and its scale factors. */
	public static float screenWidth, screenHeight, scaleX = 1, scaleY = 1;

	/** The stamp brush images. */
	public static int[] stampResIds = new int[73];
	/** The stamp brush's 37 styles, each shown by its first stamp. */
	public static int[] stickerList = new int[37];

	/** Sets the paths every screen reads, before any screen opens. */
	public static void init(Context context) {
		dataFilePath = context.getFilesDir().getAbsolutePath() + File.separator + "Name Art photo editor" + File.separator + "Nameart.txt";
		File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		saveDirectory = new File(pictures != null ? pictures : context.getFilesDir(), "Name Art photo editor").getAbsolutePath();
		for (int i = 0; i < stampResIds.length; i++) {
			stampResIds[i] = context.getResources().getIdentifier("stamp_" + (i + 1), "drawable", context.getPackageName());
		}
		int[] firstStamp = {0, 4, 6, 7, 11, 12, 15, 16, 18, 19, 22, 26, 27, 28, 29, 32, 33, 36, 38, 40, 43, 44, 47, 50, 51, 52, 54, 55, 58, 61, 62, 64, 65, 67, 69, 71, 72};
		for (int i = 0; i < stickerList.length; i++) {
			stickerList[i] = stampResIds[firstStamp[i]];
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Template coordinates are laid out on a 1080 px wide square canvas. */
	public static float scaledX(int x) {
		return x * scaleX * screenWidth / 1080f;
	}

	public static float scaledY(int y) {
		return y * scaleY * screenWidth / 1080f;
	}

	public static int scaledWidth(int width) {
		return (int) (width * scaleX * screenWidth / 1080f);
	}

	public static int scaledHeight(int height) {
		return (int) (height * scaleY * screenWidth / 1080f);
	}

	public static Animation showAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, AnimIds.showPanel);
	}

	public static Animation hideAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, AnimIds.hidePanel);
	}
}
