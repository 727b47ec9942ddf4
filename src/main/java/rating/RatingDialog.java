/*
 * Builds a rating dialog with a rotation rating bar, a rating-dependent image and close and rate
 * buttons. showIfEnabled shows it when the "enb" flag in the "rateData" preferences allows, grows
 * the container over 600 ms, then reveals the bar. Each rating change swaps the image and reports
 * to the optional callback. Pressing rate shrinks the container and, by the chosen rating, opens a
 * feedback reason list leading to an email, opens the app's store page, or reports a skip. The
 * dismiss listener resets the container for the next show.
 */
package rating;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bramevia.name.photo.art.creation.photos.editor.LaunchPage;
import com.bramevia.name.photo.art.creation.photos.editor.rating.RotationRatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.AnimIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;

public class RatingDialog {

	/**
	 * Default shared preferences, where the close button writes 0 and the rate button 10 under
	 * "numRun".
	 */
	SharedPreferences prefs;
	private boolean remindEnabled = true;
	private Context context;
	RatingCallback callback;
	private Dialog dialog;
	private ImageView closeButton;
	private TextView rateButton;
	/**
	 * Each RatingDialog holds its own view.
	 */
	public ImageView ratingImage;
	private int initialRating = 0;
	public RotationRatingBar ratingBar;
	private RelativeLayout container;
	/**
	 * Rebuilt each time the feedback list opens; reasonChecked holds checkbox states by index and
	 * selectedReasons the checked labels in check order.
	 */
	private String[] reasonLabels;
	private boolean[] reasonChecked;
	private List selectedReasonsSource;
	private ArrayList selectedReasons;
	/**
	 * Last value from the bar's listener; the rate button branches on it once its shrink animation
	 * ends.
	 */
	private float selectedRating = 0f;

	SharedPreferences.Editor prefsEditor;
	SharedPreferences rateDataPrefs;
	SharedPreferences.Editor rateDataEditor;

	public RatingDialog(Context c) {
		context = c;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();
		// Key "enb" here gates showIfEnabled, which defaults to true. isRatingEnabled reads the same key
		// with a default of false, so an unset key gives different answers.
		rateDataPrefs = context.getSharedPreferences("rateData",Context.MODE_PRIVATE);
		rateDataEditor = rateDataPrefs.edit();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutIds.ratingDialog);
		// A transparent window background leaves only the layout's own content visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		closeButton = (ImageView) dialog.findViewById(ResourceIds2.closeButton);
		ratingImage = (ImageView) dialog.findViewById(ResourceIds2.ratingImage);

		container = (RelativeLayout) dialog.findViewById(ResourceIds2.container);
		ratingBar = (RotationRatingBar) dialog.findViewById(ResourceIds2.ratingBar);
		rateButton = (TextView) dialog.findViewById(ResourceIds2.rateButton);

		TextView pleaseRate = (TextView) dialog.findViewById(ResourceIds2.titleText);
		TextView playStoreMsg = (TextView) dialog.findViewById(ResourceIds2.messageText);
		// Looked up with the same id as rateButton, so both fields point to one view; its click
		// listener below is the rate action.
		TextView feedbackButton = (TextView) dialog.findViewById(ResourceIds2.rateButton);

		// Texts come from the localized resources held by LaunchPage rather than from this
		// context.
		pleaseRate.setText(LaunchPage.localizedResources.getString(StringIds.rateTitle));
		playStoreMsg.setText(LaunchPage.localizedResources.getString(StringIds.rateMessage));
		feedbackButton.setText(LaunchPage.localizedResources.getString(StringIds.rateButtonText));


		// Puts the container back to scale 0 and alpha 0 and hides the bar, so the next showIfEnabled
		// grows it from nothing.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				container.setRotation(0);
				container.setAlpha(0);
				container.setScaleY(0);
				container.setScaleX(0);
				container.clearAnimation();
				ratingBar.setVisibility(View.INVISIBLE);
				// Runs for every dismissal, whether from the close button, a rate branch or a back
				// press.
				if (callback != null) {
					callback.onDismiss();
				}
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		      	// The dialog closes only after the 600 ms shrink, while the commit below writes at
		      	// once, synchronously.
		      	hideDialog();
		      	isRatingEnabled();
				prefs.edit().putInt("numRun",0).commit();
		    }
		});

		ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
			@Override
			public void onRatingChanged(BaseRatingBar baseRatingBar, float rating) {

				selectedRating = rating;

				// Whole values 1 to 4 pick their own image; any other value, including 0, 5 and
				// fractions, shows the five-star image.
				if (baseRatingBar.getRating() == 1) {
					ratingImage.setImageResource(ResourceIds.ratingOneStarImage);
				} else if (baseRatingBar.getRating() == 2) {
					ratingImage.setImageResource(ResourceIds.ratingTwoStarsImage);
				} else if (baseRatingBar.getRating() == 3) {
					ratingImage.setImageResource(ResourceIds.ratingThreeStarsImage);
				} else if (baseRatingBar.getRating() == 4) {
					ratingImage.setImageResource(ResourceIds.ratingFourStarsImage);
				} else {
					ratingImage.setImageResource(ResourceIds.ratingFiveStarsImage);
				}

				if (callback != null) {
					// Fires on every change, including the one showIfEnabled makes when
					// initialRating differs from the current value.
					callback.onRated(ratingBar.getRating());
				}

			}
		});

		feedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decision waits for the 600 ms shrink, so it uses whatever rating is current
				// when the animation ends.
				container.
						animate().
						scaleY(0).
						scaleX(0).
						alpha(0).
						rotation(0).
						setDuration(600).
						setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animator) {
							}

							@Override
							public void onAnimationEnd(Animator animator) {
								// Written before branching, so every outcome stores 10 under
								// "numRun".
								prefs.edit().putInt("numRun",10).commit();
								// low ratings ask for feedback, high ratings open the store page
								if(selectedRating >= 1 && selectedRating<=3) {
									dialog.dismiss();
									final AlertDialog.Builder builder = new AlertDialog.Builder(context);

								// Labels and check states are rebuilt each time, so earlier
								// selections never carry over.
								reasonLabels =
										new String[]{
												LaunchPage.localizedResources.getString(StringIds.firstFeedbackReason),
												LaunchPage.localizedResources.getString(StringIds.secondFeedbackReason),
												LaunchPage.localizedResources.getString(StringIds.thirdFeedbackReason),
												LaunchPage.localizedResources.getString(StringIds.fourthFeedbackReason),
												LaunchPage.localizedResources.getString(StringIds.fifthFeedbackReason)
										};

								reasonChecked = new boolean[]{false,false,false,false,false};
								selectedReasonsSource = Arrays.asList(reasonLabels);
								selectedReasons = new ArrayList();

								// Mirrors each checkbox into reasonChecked and selectedReasons;
								// unchecking removes the label by equality.
								builder.setMultiChoiceItems(reasonLabels, reasonChecked, new android.content.DialogInterface.OnMultiChoiceClickListener() {
									public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
										reasonChecked[which] = isChecked;
										String currentItem = reasonLabels[which];
										if (isChecked) {
											selectedReasons.add(currentItem);
										} else if (selectedReasons.contains(currentItem)) {
											selectedReasons.remove(currentItem);
										}
									}

								});


								// With cancelling off, back presses and outside touches can't
								// close the list, leaving only the two buttons.
								builder.setCancelable(false);
								builder.setTitle(LaunchPage.localizedResources.getString(StringIds.feedbackTitle));
								// Sends whatever reasons are checked at that moment, possibly
								// none.
								builder.setPositiveButton(LaunchPage.localizedResources.getString(StringIds.sendLabel), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										sendFeedbackEmail();

									}
								});
								builder.setNegativeButton(LaunchPage.localizedResources.getString(StringIds.cancelLabel), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								Dialog alert = builder.create();
								alert.show();
								alert.setCancelable(false);
							}else if(selectedRating >= 4){
									dialog.dismiss();
									try{
										// The market URI uses this app's package name and the
										// intent targets the store app's package; if startActivity
										// throws, the exception is only printed.
										Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
										Intent goToMarket = new Intent(Intent.ACTION_VIEW);
										goToMarket.setPackage("com.android.vending");
										goToMarket.setData(uri);
										context.startActivity(goToMarket);
									}catch(Exception e){e.printStackTrace();}
								}else if(selectedRating == 0){
									dialog.dismiss();
									container.clearAnimation();
									ratingBar.setVisibility(View.INVISIBLE);
									if (callback != null) {
										callback.onSkipped(ratingBar.getRating());
									}
								}
							}
							@Override
							public void onAnimationCancel(Animator animator) {
							}

							@Override
							public void onAnimationRepeat(Animator animator) {
							}
						}).start();
			}
		});

	}

	/**
	 * Opens a chooser limited to one mail app package. The subject is the feedback subject string,
	 * "-" and a newline, then "Model-" with manufacturer and model in parentheses and a "Version-"
	 * part with release and SDK level. The body is the reason list's toString, e.g. [first,
	 * third], or [] when nothing was checked. Any failure shows a short toast.
	 */
	private void sendFeedbackEmail(){
		String des = String.format("Model-%s", new Object[] { Build.MANUFACTURER + "(" + Build.MODEL + ")" }) + "\nVersion-" + Build.VERSION.RELEASE+"("+Build.VERSION.SDK_INT+")";
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder().append(context.getResources().getString(StringIds.feedbackSubject)).append("-\n").append(des).toString());
			emailIntent.putExtra(Intent.EXTRA_TEXT, selectedReasons+"\nThanks for your valuable feedback :-)");
			emailIntent.setType("text/html");
			emailIntent.setPackage("com.google.android.gm");
			this.context.startActivity(Intent.createChooser(emailIntent, "Send mail"));
		} catch (Exception ex) {
			Toast.makeText(context, "Request failed try again", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shrinks the container over 600 ms before dismissing; the dismiss listener then resets it and
	 * notifies the callback.
	 */
	public void hideDialog() {
		container.
				animate().
				scaleY(0).
				scaleX(0).
				alpha(0).
				rotation(0).
				setDuration(600).
				setListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
					}

					@Override
					public void onAnimationEnd(Animator animator) {
						dialog.dismiss();
						container.clearAnimation();
						ratingBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onAnimationCancel(Animator animator) {
					}

					@Override
					public void onAnimationRepeat(Animator animator) {
					}
				}).start();
	}

	public boolean isRatingEnabled() {
		return rateDataPrefs.getBoolean("enb", false);
	}

	/**
	 * Applied on each showIfEnabled through the bar's setRating, which clamps it to 0..numStars.
	 */
	public void setInitialRating(int initialRating) {
		this.initialRating = initialRating;
	}

	public void setRatingCallback(RatingCallback callback) {
		this.callback = callback;
	}

	public void showIfEnabled(){

		remindEnabled =  rateDataPrefs.getBoolean("enb", true);

		if (remindEnabled) {
			dialog.show();
			ratingBar.clearAnimation();
			// The image set next overrides whatever image the listener picked for initialRating.
			ratingBar.setRating(initialRating);
			ratingImage.setImageResource(ResourceIds.ratingFourStarsImage);
			container.
					animate().
					scaleY(1).
					scaleX(1).
					rotation(0).
					alpha(1).
					setDuration(600).
					setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animator) {
						}

						@Override
						public void onAnimationEnd(Animator animator) {
							container.clearAnimation();
							// The bar, hidden on dismissal, turns visible only after the container
							// has fully grown.
							ratingBar.setVisibility(View.VISIBLE);
							ratingBar.startAnimation(AnimationUtils.loadAnimation(context, AnimIds.ratingBarEntrance));
						}

						@Override
						public void onAnimationCancel(Animator animator) {
						}

						@Override
						public void onAnimationRepeat(Animator animator) {
						}
					}).start();
		}
	}

	/**
	 * onRated fires on each bar change, onSkipped when rate is pressed at 0, and onDismiss after
	 * any dismissal.
	 */
	public interface RatingCallback {
		void onRated(float rating);
		void onSkipped(float rating);
		void onDismiss();
	}
}
