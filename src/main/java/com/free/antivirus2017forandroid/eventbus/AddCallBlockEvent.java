package com.free.antivirus2017forandroid.eventbus;

/**
 * Posted after a number is added to the call blocker's storage.
 */
public class AddCallBlockEvent {
}
