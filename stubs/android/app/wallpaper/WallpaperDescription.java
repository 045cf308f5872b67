/*
 * Host gap filler, not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class,
 * which the SDK 35 runtime lacks. This empty class lets Context.setWallpaper run under it.
 */
package android.app.wallpaper;

public class WallpaperDescription {
}
