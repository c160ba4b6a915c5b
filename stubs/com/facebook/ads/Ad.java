// Stand-in for the Facebook Audience Network SDK (not the real one): the type of an ad.
package com.facebook.ads;

public interface Ad {
}
