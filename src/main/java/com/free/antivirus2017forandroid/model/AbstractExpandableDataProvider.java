/*
 * Defines the one file row of the downloaded files list. Callers read the row's icon, name, size,
 * path and date through it, and tick or untick the row.
 */
package com.free.antivirus2017forandroid.model;

import android.graphics.drawable.Drawable;

/**
 * Holds the entry type of the downloaded files list.
 */
public abstract class AbstractExpandableDataProvider {

    /**
     * One file: what its row shows and whether it is ticked.
     */
    public static abstract class ChildData {

        public abstract Drawable getIcon();

        public abstract String getName();

        public abstract long getSize();

        public abstract String getPath();

        public abstract String getDateCreated();

        /**
         * The ticked state is the only part a caller can change.
         */
        public abstract boolean isSelected();

        public abstract void setSelected(boolean selected);
    }
}
