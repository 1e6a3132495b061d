package config;

/**
 * Ad settings shared by every screen. SplashActivity overwrites them from remote config; until it
 * does, ads are on and the ids are the ad network's public test ids.
 */
public class AppConfig {
    public static boolean adsEnabled = true;
    public static String splashNativeId = "ca-app-pub-3940256099942544/2247696110";
    public static String mainCollapsibleBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String appOpenIdForSplash = "ca-app-pub-3940256099942544/9257395921";
    public static String onboardingAdaptiveBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String splashInlineAdaptiveBannerId = "ca-app-pub-3940256099942544/6300978111";
    public static String splashInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    // Not part of remote config.
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
}
