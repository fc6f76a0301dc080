/*
 * Stand-in for the ad service's SDK (com.facebook.ads), which is not rebuilt here: no ad ever
 * loads, so every action the app gates on an ad runs at once.
 */
package com.facebook.ads;

/**
 * Declares no methods in this stub, unlike the SDK's Ad.
 */
public interface Ad {
}
