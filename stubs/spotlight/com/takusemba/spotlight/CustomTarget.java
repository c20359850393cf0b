// Stand-in for Spotlight 1.x (com.takusemba.spotlight.CustomTarget): one highlighted spot, a
// circle around a view, with a help view inflated from the app's layout.
package com.takusemba.spotlight;

import android.app.Activity;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

public class CustomTarget {

    final PointF point;
    final float radius;
    final View view;

    private CustomTarget(PointF point, float radius, View view) {
        this.point = point;
        this.radius = radius;
        this.view = view;
    }

    public static class Builder {
        private final Activity activity;
        private PointF point = new PointF();
        private float radius;
        private int layoutId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Centres the spot on the view, in window coordinates.
         */
        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            point = new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public CustomTarget build() {
            View view = layoutId == 0 ? null : LayoutInflater.from(activity).inflate(layoutId, null);
            return new CustomTarget(point, radius, view);
        }
    }
}
