package com.bramevia.name.photo.art.creation.photos.editor.Textcollage;

import android.graphics.PointF;

/** The vector between two fingers. */
public class VectorPoint extends PointF {

    /** The angle in degrees that turns vector a onto vector b. */
    public static float difference(VectorPoint a, VectorPoint b) {
        return (float) Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
    }
}
