/*
 * Builds a scrolling list screen from the JSON "cells" array. A BaseAdapter turns each Cell into a
 * row: either a heading, or a title with optional subtext plus a right-hand arrow when the cell
 * leads somewhere, coloured in alternating bands. Taps go to the row's Cell.handleClick. The
 * adapter and listener factories are protected, so a subclass can replace either one.
 */
package ca.peldaren.wavemobile.settings;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ca.peldaren.wavemobile.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListViewSettings extends AbstractViewSettings {
    /**
     * Order here is display order, and the adapter reads this list live through size and get on
     * every call.
     */
    List<Cell> items = new ArrayList<Cell>();

    public ListViewSettings (MainActivity context, String name) {
        super(context, name);
    }

    public static ListViewSettings fromJSON (MainActivity context, String screenName, JSONObject data) throws JSONException {
        ListViewSettings listViewSettings = new ListViewSettings(context, screenName);
        JSONArray cellArray = data.getJSONArray("cells");
        int count = cellArray.length();
        for (int i = 0; i < count; i++) {
            listViewSettings.items.add(Cell.fromJSON(listViewSettings.references, cellArray.getJSONObject(i)));
        }
        return listViewSettings;
    }

    /**
     * Hands out the internal list itself rather than a copy.
     */
    public List<Cell> getItems() {
        return items;
    }

    /**
     * The context parameter shadows the inherited field, and it is what new row views are created
     * with.
     */
    protected ListAdapter getListAdapter(final MainActivity context) {
        ListAdapter listAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return ListViewSettings.this.items.size();
            }
            @Override
            public Object getItem(int i) {
                return ListViewSettings.this.items.get(i);
            }
            @Override
            public long getItemId(int i) {
                // Every row reports id 0, so ids cannot tell rows apart; the click listener works
                // by position instead.
                return 0;
            }

            @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
                Cell item = ListViewSettings.this.items.get(i);
                TextView mainText = new TextView(context);
                mainText.setText(item.title);
                mainText.setTextSize(Theme.getFontSize());
                // Headings take the section colours whatever their position. Other rows alternate:
                // odd positions use colCellBg, and even positions, including the first row, use
                // the Alt colours.
                if (item.isHeader) {
                    mainText.setBackgroundColor(Theme.getColour("colSectionHeaderBg"));
                    mainText.setTextColor(Theme.getColour("colSectionHeaderText"));
                } else if (i % 2 == 1) {
                    mainText.setBackgroundColor(Theme.getColour("colCellBg"));
                    mainText.setTextColor(Theme.getColour("colCellText"));
                    mainText.setHighlightColor(Theme.getColour("colCellHighlightedBg"));
                } else {
                    mainText.setBackgroundColor(Theme.getColour("colCellBgAlt"));
                    mainText.setTextColor(Theme.getColour("colCellTextAlt"));
                    mainText.setHighlightColor(Theme.getColour("colCellHighlightedBgAlt"));
                }
                AbsListView.LayoutParams mainParams = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT
                );
                mainText.setLayoutParams(mainParams);

                TextView subText = null;

                // Subtext is two size units smaller than the title. It follows the same odd/even
                // banding even when the cell is a heading.
                if (item.subtext != null) {
                    subText = new TextView(context);
                    subText.setText(item.subtext);
                    subText.setTextSize(Theme.getFontSize() - 2);
                    subText.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT
                    ));
                    if (i % 2 == 1) {
                        subText.setTextColor(Theme.getColour("colSubText"));
                        subText.setBackgroundColor(Theme.getColour("colCellBg"));
                        subText.setHighlightColor(Theme.getColour("colCellHighlightedBg"));
                    } else {
                        subText.setTextColor(Theme.getColour("colSubTextAlt"));
                        subText.setBackgroundColor(Theme.getColour("colCellBgAlt"));
                        subText.setHighlightColor(Theme.getColour("colCellHighlightedBgAlt"));
                    }
                }

                TextView arrow = null;
                // The arrow marks cells that react to taps, which is the same rule Cell.toString
                // uses for its ">" marker.
                if (item.onClick != null || item.hint != null) {
                    arrow = new TextView(context);
                    arrow.setTextSize(Theme.getFontSize());
                    if (i % 2 == 1) {
                        arrow.setBackgroundColor(Theme.getColour("colCellBg"));
                        arrow.setTextColor(Theme.getColour("colCellText"));
                        arrow.setHighlightColor(Theme.getColour("colCellHighlightedBg"));
                    } else {
                        arrow.setBackgroundColor(Theme.getColour("colCellBgAlt"));
                        arrow.setTextColor(Theme.getColour("colCellTextAlt"));
                        arrow.setHighlightColor(Theme.getColour("colCellHighlightedBgAlt"));
                    }
                    arrow.setText(">  ");
                    arrow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                // If no sub-text and no click arrow
                if (subText == null && arrow == null) {
                    // A title-only row is returned as a bare TextView, and a recycled view is not
                    // reused for it.
                    return mainText;
                }
                LinearLayout ll;
                // A recycled row is reused only when it is a LinearLayout, which is what this
                // method returns for rows with subtext or an arrow. Its children are cleared
                // before it is refilled.
                if (view instanceof LinearLayout) {
                    ll = (LinearLayout)view;
                    ll.removeAllViews();
                } else {
                    ll = new LinearLayout(context);
                }
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.MATCH_PARENT
                ));
                if (i % 2 == 1) {
                    ll.setBackgroundColor(Theme.getColour("colCellBg"));
                } else {
                    ll.setBackgroundColor(Theme.getColour("colCellBgAlt"));
                }

                // Title and subtext stack in a vertical column given weight 5 of the row's
                // horizontal space. The arrow is added after the column, to its right.
                LinearLayout textColumn = new LinearLayout(context);
                textColumn.setOrientation(LinearLayout.VERTICAL);
                textColumn.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                llParams.weight = 5;
                textColumn.setLayoutParams(llParams);
                textColumn.addView(mainText);
                if (subText != null) {
                    textColumn.addView(subText);
                }
                ll.addView(textColumn);


                if (arrow != null) {
                    ll.addView(arrow);
                }
                return ll;
            }
        };
        return listAdapter;
    }

    protected AdapterView.OnItemClickListener getOnClickListener() {
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Heading cells have no onClick or hint, so handleClick returns without acting for
                // them.
                Cell item = (Cell)adapterView.getItemAtPosition(i);
                // todo: change this to a single-screen push rather than a stack push
                item.handleClick(context);
            }
        };
        return onItemClickListener;
    }

    @Override
    public View createView() {
        // Dividers are 2 pixels high in the theme's separator colour, and the list background uses
        // colCellBg.
        final ListView listView = new ListView(context);
        final ListAdapter listAdapter = getListAdapter(context);
        listView.setAdapter(listAdapter);
        listView.setBackgroundColor(Theme.getColour("colCellBg"));
        AdapterView.OnItemClickListener onItemClickListener = getOnClickListener();
        listView.setOnItemClickListener(onItemClickListener);
        listView.setDivider(new ColorDrawable(Theme.getColour("colSeparator")));
        listView.setDividerHeight(2);
        return listView;
    }

    public static String getType() {
        return "ListView";
    }
}
