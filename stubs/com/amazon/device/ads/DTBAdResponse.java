// Stand-in for the Amazon APS ad SDK's bid response (none is ever made here).
package com.amazon.device.ads;

public class DTBAdResponse {
}
