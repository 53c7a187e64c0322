/*
 * Builds a single-image screen. The JSON names a drawable and may name a screen to open on tap,
 * which is also recorded in references. A second, static createView builds an image from a Cell
 * hint map, with a selectable scale type and one file name that instead yields version text drawn
 * over the image.
 */
package ca.peldaren.wavemobile.settings;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.peldaren.wavemobile.BuildConfig;
import ca.peldaren.wavemobile.MainActivity;
import ca.peldaren.wavemobile.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewSettings extends AbstractViewSettings {

    /**
     * Drawable resource name, looked up when the view is created rather than at parse time. A bad
     * name therefore only shows when the screen is displayed.
     */
    String imageName;
    String onClick;

    public ImageViewSettings (MainActivity context, String name) {
        super(context, name);
    }

    public static ImageViewSettings fromJSON (MainActivity context, String screenName, JSONObject data) throws JSONException {
        ImageViewSettings viewSettings = new ImageViewSettings(context, screenName);
        viewSettings.imageName = data.getString("imageName");
        viewSettings.onClick = data.optString("onClick", null);
        if (viewSettings.onClick != null) {
            viewSettings.references.add(viewSettings.onClick);
        }
        return viewSettings;
    }

    @Override
    public View createView() {
        // An id of 0 means no drawable of that name exists, so the screen becomes a text message
        // instead of an image.
        int id = this.context.getResources().getIdentifier(this.imageName, "drawable", this.context.getPackageName());
        if (id == 0) {
            return Utils.brokenLink("Sorry, unable to load image.");
        }
        ImageView iView = new ImageView(this.context);
        iView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        if (this.onClick != null) {
            iView.setClickable(true);
            iView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClick == null) {
                        return;
                    }
                    context.showView(onClick);
                }
            });
        }
        Utils.loadImageIntoView(iView, id, true);
        return iView;
    }

    /**
     * Returns null when the hint has no "file" entry, and a broken-link text when the drawable
     * does not exist.
     */
    public static View createView (MainActivity context, Map<String, String> hint) {
        String fileName = hint.get("file");
        if (fileName == null) {
            MainActivity.debug("Image file not defined.");
            return null;
        }

        int id = context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
        if (id == 0) {
            return Utils.brokenLink("Sorry, unable to load image.");
        }
        ImageView iView = new ImageView(context);
        String scaleType = hint.get("scale");
        // A missing scale, "centre" or "center" gives CENTER_INSIDE; "fit_center" or "fit_centre"
        // gives FIT_CENTER; "fit_xy" gives FIT_XY. Any other value leaves the ImageView's default
        // scale type.
        if (scaleType == null || "centre".equals(scaleType) || "center".equals(scaleType)) {
            iView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if ("fit_center".equals(scaleType) || "fit_centre".equals(scaleType)) {
            iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if ("fit_xy".equals(scaleType)) {
            iView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        Utils.loadImageIntoView(iView, id, true);

        // For this one file the drawable becomes the background of a TextView carrying the
        // version. That TextView is returned, and the loaded iView is not used.
        if("android_about_screen".equals(hint.get("file"))){
            // For example, version name 1.0 with code 11007 gives "1.0\n(11007)", shown on two lines.
            String versionName = BuildConfig.VERSION_NAME + "\n(" + BuildConfig.VERSION_CODE + ")";
            MainActivity.debug("We are in the about screen:" + hint.get("file") + " " + versionName);
            TextView aboutVersionText = new TextView(context);
            aboutVersionText.setGravity(Gravity.CENTER);
            aboutVersionText.setBackgroundResource(id);
            aboutVersionText.setText("Version: " + versionName);
            return aboutVersionText;
        }
        return iView;
    }

    public static String getType () {
        return "ImageView";
    }
}
