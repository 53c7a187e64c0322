/*
 * Builds a three-column grid screen whose tiles come from the JSON "cells" array. Each tile stacks
 * an optional drawable icon, the title and an optional subtext line. An ArrayAdapter over items
 * builds the tiles, and a tap highlights the grid and the tile before delegating to that tile's
 * Cell.handleClick. Link targets found in the cells are collected into references while parsing.
 */
package ca.peldaren.wavemobile.settings;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import ca.peldaren.wavemobile.MainActivity;
import ca.peldaren.wavemobile.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridViewSettings extends AbstractViewSettings {
    /**
     * The adapter built in getListAdapter wraps this same list instance.
     */
    public List<Cell> items = new ArrayList<Cell>();

    public GridViewSettings (MainActivity context, String name) {
        super(context, name);
    }

    /**
     * The "cells" key is required, and an empty array gives an empty grid. A failure parsing any
     * one cell throws and aborts the whole screen.
     */
    public static GridViewSettings fromJSON (MainActivity context, String screenName, JSONObject data) throws JSONException {
        GridViewSettings viewSettings = new GridViewSettings(context, screenName);
        JSONArray cellArray = data.getJSONArray("cells");
        int count = cellArray.length();
        for (int i = 0; i < count; i++) {
            viewSettings.items.add(Cell.fromJSON(viewSettings.references, cellArray.getJSONObject(i)));
        }
        return viewSettings;
    }

    private ListAdapter getListAdapter() {
        // The layout resource is passed as 0 because getView below builds each tile itself and
        // does not inflate a resource.
        ListAdapter listAdapter = new ArrayAdapter<Cell>(this.context, 0, this.items) {

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                Cell item = items.get(i);
                LinearLayout ll;
                // A recycled tile is reused only if it is a LinearLayout. Its old children are
                // removed first so that icons and text from the previous cell do not pile up.
                if (view instanceof LinearLayout) {
                    ll = (LinearLayout)view;
                    ll.removeAllViews();
                } else {
                    ll = new LinearLayout(context);
                }
                ll.setOrientation(LinearLayout.VERTICAL);
                if (item.icon != null) {
                    MainActivity.debug("LOADING: " + item.icon);
                    // getIdentifier returns 0 when no drawable of that name exists in the package.
                    // The tile then shows the name as "<<name>>" in a broken-link text capped at
                    // 90 by 90 pixels.
                    int res = context.getResources().getIdentifier(item.icon, "drawable", context.getPackageName());
                    if (res == 0) {
                        TextView text = Utils.brokenLink("<<" + item.icon + ">>");
                        text.setMaxWidth(90);
                        text.setMaxHeight(90);
                        ll.addView(text);
                    } else {

                        ImageView iv = new ImageView(context);
                        iv.setMaxHeight(90);
                        iv.setMaxWidth(90);
                        // MULTIPLY blends the icon with the theme's icon colour, so white areas of
                        // the drawable take on that colour.
                        iv.setColorFilter(Theme.getColour("colIcons"), PorterDuff.Mode.MULTIPLY);
                        Utils.loadImageIntoView(iv, res, 90, 90, false);
                        ll.addView(iv);
                    }
                    // TODO: Fix layout
                }
                TextView mainText = new TextView(context);
                mainText.setText(item.title);
                mainText.setTextColor(Theme.getColour("colCellText"));
                mainText.setTextSize(Theme.getFontSize());
                mainText.setGravity(Gravity.CENTER);

                ll.addView(mainText);

                MainActivity.debug("CELL SKU: " + item.sku);
                // The subtext line is added when either subtext or sku is set, but only subtext is
                // written into it. A cell with just an sku therefore gets an empty line two size
                // units smaller than the title.
                if (item.subtext != null || item.sku != null) {

                    TextView subTextView = new TextView(context);
                    StringBuilder sBuilder = new StringBuilder();
                    if (item.subtext != null) {
                        sBuilder.append(item.subtext);
                    }

                    subTextView.setText(sBuilder.toString());
                    subTextView.setTextSize(Theme.getFontSize() - 2);
                    subTextView.setTextColor(Theme.getColour("colCellText"));
                    subTextView.setGravity(Gravity.CENTER);
                    ll.addView(subTextView);
                }
                // TODO: Generate hint view

                return ll;
            }
        };
        return listAdapter;
    }

    @Override
    public View createView() {
        final GridView gridView = new GridView(context);
        // Three columns, each 90 pixels wide, with 30-pixel gaps between them, centred.
        gridView.setNumColumns(3);
        gridView.setAdapter(getListAdapter());
        gridView.setBackgroundColor(Theme.getColour("standardBackground"));
        // TODO: derive from some dimension
        gridView.setHorizontalSpacing(30);
        gridView.setVerticalSpacing(30);
        gridView.setColumnWidth(90);
        gridView.setGravity(Gravity.CENTER);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's Cell at that position. Both the whole
                // grid and the tapped tile take the highlight colour, and nothing here resets
                // them.
                Cell item = (Cell)gridView.getItemAtPosition(position);
                gridView.setBackgroundColor(Theme.getColour("colCellHighlightedBg"));
                view.setBackgroundColor(Theme.getColour("colCellHighlightedBg"));
                // todo: change this to a single-screen push rather than a stack push
                item.handleClick(context);
            }
        });
        return gridView;
    }

    public static String getType() {
        return "GridView";
    }
}
