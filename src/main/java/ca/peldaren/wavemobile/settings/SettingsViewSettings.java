/*
 * Builds the settings screen, which holds a font-size slider and a list of theme names. The slider
 * previews the size in its label while dragging and stores it through Theme only when released.
 * Picking a different theme switches Theme and replaces the current screen with a rebuilt copy of
 * this one, so the new colours apply. AbstractViewSettings.fromJSON has no branch for this type,
 * so this screen is created through its constructor.
 */
package ca.peldaren.wavemobile.settings;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import ca.peldaren.wavemobile.MainActivity;

import java.util.Arrays;
import java.util.List;

public class SettingsViewSettings extends AbstractViewSettings {
    public SettingsViewSettings (MainActivity context, String name) {
        super(context, name);
    }

    @Override
    public View createView() {
        // Sections are stacked top to bottom: the font section first, then the theme section.
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setBackgroundColor(Theme.getColour("standardBackground"));

        List<View> fontSection = createFontSection();
        for (View v : fontSection) {
            ll.addView(v);
        }

        List<View> themeSection = createThemeSection();
        for (View v : themeSection) {
            ll.addView(v);
        }




        return ll;
    }

    /**
     * Returns the header, slider and label in that order, and createView adds them in list order.
     */
    private List<View> createFontSection() {
        final TextView header = new TextView(this.context);
        header.setText("Change Font Size");
        header.setBackgroundColor(Theme.getColour("colSectionHeaderBg"));
        header.setTextColor(Theme.getColour("colSectionHeaderText"));
        header.setTextSize(Theme.getHeaderFontSize());

        final TextView text = new TextView(this.context);

        SeekBar sb = new SeekBar(this.context);
        final int currentDisplayFontSize = Theme.getFontSize();
        // TODO: Remove magic numbers change to UI DP
        final ViewGroup.LayoutParams sbLayout = new ViewGroup.LayoutParams(600, 120);
        // Progress runs from 0 to 30 and maps to Theme.MIN_FONT_SIZE plus progress. So 0 is the
        // minimum size and 30 is the minimum plus 30. SeekBar clamps a starting progress that
        // falls outside 0 to 30.
        sb.setMax(30);  // Maximum possible font size - minimum possible font size
        sb.setMinimumHeight(30);
        sb.setPadding(10, 20, 10, 20);
        sb.setLayoutParams(sbLayout);
        sb.setProgress(currentDisplayFontSize - Theme.MIN_FONT_SIZE);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // The listener keeps its own copy of the last progress because onStopTrackingTouch
            // receives no progress value.
            int progress = currentDisplayFontSize - Theme.MIN_FONT_SIZE;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
                text.setText("Font size: " + (progress + Theme.MIN_FONT_SIZE));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is applied only on release: both the label and the header resize, and
                // Theme.setFontSize stores the value. Other screens pick it up the next time they
                // build views with Theme.getFontSize.
                int fontSize = Theme.MIN_FONT_SIZE + progress;
                text.setTextSize(fontSize);
                text.setText("Font size: " + fontSize);
                header.setTextSize(fontSize);
                Theme.setFontSize(fontSize);
            }
        });

        text.setText("Font size: " + currentDisplayFontSize);
        text.setTextSize(currentDisplayFontSize);
        // This overrides the header font size set earlier, so the header starts at the body font
        // size.
        header.setTextSize(currentDisplayFontSize);
        text.setTextColor(Theme.getColour("colCellText"));
        text.setGravity(Gravity.CENTER);
        return Arrays.asList(header, sb, text);
    }

    private List<View> createThemeSection() {
        TextView themeHeader = new TextView(this.context);
        themeHeader.setText("Change Theme");
        themeHeader.setBackgroundColor(Theme.getColour("colSectionHeaderBg"));
        themeHeader.setTextColor(Theme.getColour("colSectionHeaderText"));
        themeHeader.setTextSize(Theme.getHeaderFontSize());

        ListView themeList = new ListView(this.context);
        themeList.setOnItemClickListener(getOnClickListener());
        themeList.setAdapter(this.getAdapter());
        return Arrays.asList(themeHeader, themeList);
    }

    /**
     * Clicking the current theme does nothing. Otherwise the theme is changed first, then this
     * screen is rebuilt under the same name and swapped in with popAndShowView, so the rebuilt
     * views read the new theme's colours.
     */
    private AdapterView.OnItemClickListener getOnClickListener() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String themeName = (String)adapterView.getItemAtPosition(i);
                // If there's a different theme selected
                if (!Theme.getCurrent().name.equals(themeName)) {
                    Theme.changeTheme(themeName);
                    SettingsViewSettings.this.context.popAndShowView(
                            SettingsViewSettings.this.createView(), SettingsViewSettings.this.name
                    );
                }
            }
        };
        return onItemClickListener;
    }

    private BaseAdapter getAdapter() {
        // Items are theme name strings read afresh from Theme.getThemes on each call, and the
        // click listener casts them back to String.
        BaseAdapter baseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return Theme.getThemes().size();
            }

            @Override
            public Object getItem(int i) {
                return Theme.getThemes().get(i);
            }

            @Override
            public long getItemId(int i) {
                // Ids are unused, so every row reports 0.
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                TextView textView = new TextView(SettingsViewSettings.this.context);
                String themeName = Theme.getThemes().get(i);
                textView.setText(themeName);
                textView.setTextSize(Theme.getFontSize());

                // Uses the same banding as list screens: odd rows use colCellBg and even rows use
                // the Alt colours.
                if (i % 2 == 1) {
                    textView.setBackgroundColor(Theme.getColour("colCellBg"));
                    textView.setTextColor(Theme.getColour("colCellText"));
                    textView.setHighlightColor(Theme.getColour("colCellHighlightedBg"));
                } else {
                    textView.setBackgroundColor(Theme.getColour("colCellBgAlt"));
                    textView.setTextColor(Theme.getColour("colCellTextAlt"));
                    textView.setHighlightColor(Theme.getColour("colCellHighlightedBgAlt"));
                }
                return textView;
            }
        };
        return baseAdapter;
    }

    public static String getType () {
        return "SettingsView";
    }
}
