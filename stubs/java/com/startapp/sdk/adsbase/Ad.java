// Stand-in for the StartApp ad SDK, whose ad network cannot be reached here: not the SDK, only what Quiz calls.
package com.startapp.sdk.adsbase;

public class Ad {
}
