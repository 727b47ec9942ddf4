package app.resources;

import android.app.Activity;
import android.app.ProgressDialog;

/** The one progress dialog: a spinner with a message, shown over the given activity. */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Activity activity) {
		super(activity);
		setCancelable(false);
	}

	public void setMessage(String message) {
		super.setMessage(message);
	}

	public void showLoader() {
		show();
	}

	public void setLoaderText(String message) {
		setMessage(message);
	}

	public void hideLoader() {
		dismiss();
	}
}
