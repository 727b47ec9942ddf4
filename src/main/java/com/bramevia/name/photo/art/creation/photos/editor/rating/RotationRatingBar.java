/*
 * Shows a rating as a row of stars: each change cancels queued fill tasks, empties stars above the
 * rounded-up rating at once, and posts the others 15 ms apart so they fill in list order.
 */
package com.bramevia.name.photo.art.creation.photos.editor.rating;

import rating.BaseRatingBar;
import rating.RatingStar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

import app.resources.AnimIds;

public class RotationRatingBar extends BaseRatingBar
{
  @Override
  protected void onRatingChanged(final float rating) {

    // Drops fills still queued from an earlier rating so they cannot overwrite this one.
    handler.removeCallbacksAndMessages(null);

    // Stars are filled one after another, 15 ms apart
    int i=0;

    for (final RatingStar star : (List<RatingStar>) stars) {
      final int id = star.getId();

      // Example: rating 3.5 gives ceil 4, so star 4 is partially filled with 3.5, lower ids fill
      // fully, and higher ids show empty.
      final double ceil = Math.ceil(rating);
      if(id > ceil){
        star.showEmpty();
      } else {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (id == ceil){
              star.setPartialFilled(rating);
            } else {
              star.showFilled();
            }
            // Only a whole-number rating equal to the star's id starts the animation.
            if(id == rating){
              Animation animation = AnimationUtils.loadAnimation(getContext(), AnimIds.ratingStarAnim);
              star.startAnimation(animation);
            }
          }
        }, i += 15);
      }

    }
  }

  /**
   * Static, so all bars share one queue, and a change in one bar also cancels another bar's
   * pending fills.
   */
  private static Handler handler = new Handler();

  public RotationRatingBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
