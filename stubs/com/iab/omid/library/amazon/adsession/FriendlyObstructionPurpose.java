// Stand-in for the Open Measurement SDK's (Amazon build) obstruction purpose.
package com.iab.omid.library.amazon.adsession;

public class FriendlyObstructionPurpose {
}
