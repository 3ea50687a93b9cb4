// Plain stand-in for the ads SDK's ad listener; it never loads an ad, so no callback fires.
package com.google.android.gms.ads;

public class AdListener {
    // Ad closed.
    public void a() {
    }
}
