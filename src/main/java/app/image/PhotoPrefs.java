/*
 * Stores single app settings in one private SharedPreferences file, with one setter per key;
 * apply() writes in the background and reports no result.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;

public class PhotoPrefs {
    public SharedPreferences preferences;
    public PhotoPrefs(Context context) {
        this.preferences = context.getSharedPreferences("Congress_PHOTO", Context.MODE_PRIVATE);
    }
    public void setChangePip(boolean change) {
        preferences.edit().putBoolean("change_pip", change).apply();
    }
    public void setColour(int colour) {
        preferences.edit().putInt("COLOUR", colour).apply();
    }
    public void setStorage(boolean storage) {
        preferences.edit().putBoolean("storage", storage).apply();
    }
}
