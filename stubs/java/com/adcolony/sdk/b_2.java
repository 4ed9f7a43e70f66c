// Stand-in for the AdColony ad SDK (under the names Quiz imports), whose ad network cannot be reached here: not the SDK, only what Quiz calls.
// b_2: the options of an ad request.
package com.adcolony.sdk;

public class b_2 {
}
