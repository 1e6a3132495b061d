// Stand-in for Google Mobile Ads' AdMob mediation adapter (play-services-ads). The app names it only
// as the key of an AdRequest's network extras; with no ad server it has nothing to do.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
