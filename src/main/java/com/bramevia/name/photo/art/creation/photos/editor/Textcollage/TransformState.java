package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

/** One step of a two-finger gesture: scale, turn and move about a pivot, within scale bounds. */
public class TransformState {
    public float scale, delta, deltaX, deltaY, pivotX, pivotY, minScale, maxScale;
}
