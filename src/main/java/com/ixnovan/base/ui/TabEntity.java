/*
 * Holds the list of tabs for a tab layout. Each AppTab serves its title and selected and
 * unselected bitmaps through CustomTabEntity.
 */
package com.ixnovan.base.ui;

import android.graphics.Bitmap;

import com.flyco.tablayouts.listener.CustomTabEntity;

import java.util.List;

public class TabEntity {

    public List<AppTab> data;


    /**
     * A non-static inner class, so each AppTab must be created through an enclosing TabEntity.
     */
    public class AppTab implements CustomTabEntity {
        public String title;
        public String selectString;
        public String unSelectString;
        public Bitmap selectedIcon;
        public Bitmap unSelectedIcon;

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public Bitmap getTabSelected() {
            return selectedIcon;
        }

        @Override
        public Bitmap getTabUnselected() {
            return unSelectedIcon;
        }

        @Override
        public String toString() {
            return "AppTab{" +
                    "title='" + title + '\'' +
                    ", selectedIcon=" + selectedIcon +
                    ", unSelectedIcon=" + unSelectedIcon +
                    '}';
        }

        /**
         * Both resource-id icon getters return 0, so the icons come only from the bitmap fields.
         */
        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
