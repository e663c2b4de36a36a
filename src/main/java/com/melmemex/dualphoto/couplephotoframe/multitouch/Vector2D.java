package com.melmemex.dualphoto.couplephotoframe.multitouch;

import android.graphics.PointF;

public class Vector2D extends PointF {
	/**
	 * Returns the angle from a to b in degrees, in (-360, 360); e.g. a=(1,0), b=(0,1) gives 90.
	 * Both arguments are normalized in place.
	 */
	public static float angleBetween(Vector2D a, Vector2D b) {
		a.normalize();
		b.normalize();
		double angleA = Math.atan2(a.y, a.x);
		double angleB = Math.atan2(b.y, b.x);
		return (float) ((angleB - angleA) * 180.0f / Math.PI);
	}
	public void normalize() {
		// A zero-length vector is left as it is, so atan2 gives 0 for it and not NaN.
		float length = (float) Math.sqrt(x * x + y * y);
		if (length == 0) return;
		x /= length;
		y /= length;
	}
}
