/*
 * Implements the file row with values fixed at construction, except the ticked state, which
 * setSelected changes in place. The constructor keeps six of its nine arguments; id, isFile and
 * deletable are dropped. Because the getters only return stored fields, a row shows the date as
 * the caller formatted it and the size as given in bytes.
 */
package com.free.antivirus2017forandroid.model;

import android.graphics.drawable.Drawable;

public class ConcreteChildData extends AbstractExpandableDataProvider.ChildData {
    private final Drawable icon;
    private final String name;
    private final long size;
    private final String path;
    /**
     * This is the only field that is not final, so ticking a row changes this object and not a
     * copy.
     */
    private boolean selected;
    private final String dateCreated;

    /**
     * @param id          the file's position in its scan; nothing reads it
     * @param icon        the APK's icon or the image's thumbnail, null for other files
     * @param size        the length in bytes
     * @param selected    whether the entry starts ticked
     * @param isFile      true for a file entry; nothing reads it
     * @param dateCreated the last-modified date as the screen formats it
     * @param deletable   true for an entry the user may delete; nothing reads it
     */
    public ConcreteChildData(long id, Drawable icon, String name, long size, String path, boolean selected,
                             boolean isFile, String dateCreated, boolean deletable) {
        this.icon = icon;
        this.name = name;
        this.size = size;
        this.path = path;
        // Ticking starts from the caller's choice; nothing here resets it later.
        this.selected = selected;
        this.dateCreated = dateCreated;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getDateCreated() {
        return dateCreated;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
