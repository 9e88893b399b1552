/*
 * Converts a byte count to a value and unit suffix using binary steps of 1024, picking the largest
 * unit that does not exceed the size.
 */
package com.free.antivirus2017forandroid.utils;

import com.free.antivirus2017forandroid.model.StorageSize;

public class StorageUtil {

    //==================================================================================================================
    public static StorageSize formatStorageSize(long sizeInBytes) {

        long kb = 1024;
        long mb = (kb * 1024);
        long gb = (mb * 1024);

        StorageSize size = new StorageSize();
        // For example, 1536 bytes is below 1 MB but at least 1 KB, giving 1.5 "KB"; 1023 stays
        // 1023 "B".
        if (sizeInBytes >= gb) {
            size.setSuffix("GB");
            size.setValue(((float) sizeInBytes) / gb);
        } else if (sizeInBytes >= mb) {
            size.setSuffix("MB");
            size.setValue(((float) sizeInBytes) / mb);
        } else if (sizeInBytes >= kb) {
            size.setSuffix("KB");
            size.setValue(((float) sizeInBytes) / kb);
        } else {
            size.setSuffix("B");
            // Values under 1024, including zero and negatives, keep the raw count.
            size.setValue(sizeInBytes);
        }
        return size;
    }


}
