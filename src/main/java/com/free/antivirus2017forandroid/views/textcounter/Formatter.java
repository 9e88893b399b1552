/*
 * CounterView calls format only when its auto format is off.
 */
package com.free.antivirus2017forandroid.views.textcounter;

/**
 * Turns a counter value into the text a CounterView shows.
 */
public interface Formatter {
    String format(float value);
}
