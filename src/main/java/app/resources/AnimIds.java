/*
 * Holds the app's animation resource ids in static int fields that are copied from the generated
 * R.anim class when this class first loads. Other code reads them by these names: the home screen
 * loads clickAnimation for its button taps, and AppPaths loads showPanel and hidePanel for its
 * panels. The fields are not final, so a value replaced at run time is what every later reader
 * gets.
 */
package app.resources;

import com.bramevia.name.photo.art.creation.photos.editor.R;

/** Android anim resource ids, one field per name the code reads. */
public abstract class AnimIds {

	public static int activity_close = R.anim.activity_close;
	public static int activity_fade = R.anim.activity_fade;
	public static int activity_open = R.anim.activity_open;
	public static int activity_open_exit = R.anim.activity_open_exit;
	public static int animBlink = R.anim.anim_blink;
	public static int animFadeIn = R.anim.anim_fade_in;
	public static int animFadeOut = R.anim.anim_fade_out;
	public static int animPulse = R.anim.anim_pulse;
	public static int animScaleDown = R.anim.anim_scale_down;
	public static int animShake = R.anim.anim_shake;
	public static int animSlideDown = R.anim.anim_slide_down;
	public static int animSlideIn = R.anim.anim_slide_in;
	public static int animSlideOut = R.anim.anim_slide_out;
	public static int animSlideUp = R.anim.anim_slide_up;
	public static int animSwipe = R.anim.anim_swipe;
	public static int animZoomIn = R.anim.anim_zoom_in;
	public static int bounce = R.anim.bounce;
	public static int buttonPress = R.anim.button_press;
	/**
	 * clickAnim and clickAnimation point at two different resources (click_anim and
	 * click_animation), so swapping one for the other changes the animation played.
	 */
	public static int clickAnim = R.anim.click_anim;
	public static int clickAnimation = R.anim.click_animation;
	public static int click_scale = R.anim.click_scale;
	public static int close_enter = R.anim.close_enter;
	public static int close_exit = R.anim.close_exit;
	public static int drawingAnimation = R.anim.drawing_animation;
	public static int enter = R.anim.enter;
	public static int exit = R.anim.exit;
	/**
	 * fadeIn and fade_in below hold the same id, R.anim.fade_in, so either name loads the same
	 * animation.
	 */
	public static int fadeIn = R.anim.fade_in;
	public static int fade_in = R.anim.fade_in;
	public static int fade_out = R.anim.fade_out;
	public static int grid_item_fade_in = R.anim.grid_item_fade_in;
	public static int hidePanel = R.anim.hide_panel;
	public static int letterFadeIn = R.anim.letter_fade_in;
	public static int load_pulse = R.anim.load_pulse;
	public static int open_enter = R.anim.open_enter;
	public static int open_exit = R.anim.open_exit;
	public static int panel_enter = R.anim.panel_enter;
	public static int panel_exit = R.anim.panel_exit;
	public static int panel_in = R.anim.panel_in;
	public static int panel_out = R.anim.panel_out;
	public static int panel_show = R.anim.panel_show;
	public static int pop_in = R.anim.pop_in;
	public static int previewAnimation = R.anim.preview_animation;
	public static int ratingBarEntrance = R.anim.rating_bar_entrance;
	public static int ratingStarAnim = R.anim.rating_star_anim;
	/**
	 * Read by AppPaths.showAnimation, while hidePanel is read by AppPaths.hideAnimation.
	 */
	public static int showPanel = R.anim.show_panel;
	/**
	 * slideUp here and slide_up below both hold R.anim.slide_up.
	 */
	public static int slideIn = R.anim.slide_in;
	public static int slideUp = R.anim.slide_up;
	public static int slide_down = R.anim.slide_down;
	public static int slide_left = R.anim.slide_left;
	public static int slide_right = R.anim.slide_right;
	public static int slide_up = R.anim.slide_up;
	public static int sub_panel_in = R.anim.sub_panel_in;
	public static int zoom = R.anim.zoom;
}
