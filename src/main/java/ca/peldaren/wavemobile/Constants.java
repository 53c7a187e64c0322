/*
 * Collects, as interface constants, the key strings and fixed values looked up in the JSON
 * configuration files. Interface fields are implicitly public, static and final, so the explicit
 * final adds nothing, and any class reads them as Constants.X. WMJSONConvertor reads the
 * application keys and includeFiles through these names. ViewFactory matches the same 'type',
 * 'url', 'address', 'lat' and 'long' strings as literals, so changing one of those values here
 * would not change that lookup.
 */
package ca.peldaren.wavemobile;

/**
 * String constants used as keys and values in the json definitions.
 */
public interface Constants {

    // Some reusable strings
    final String VIEW = "view";
    final String TEXT = "text";
    final String FILE = "file";
    final String ICON = "icon";
    final String LEFT = "left";
    final String RIGHT = "right";
    /**
     * CENTRE and CENTER are distinct strings, so a comparison against only one of them will not
     * match text using the other spelling.
     */
    final String CENTRE = "centre";
    final String CENTER = "center";

    /**
     * DATA_VERSION, NAME, LONG_NAME, SCHEMA_VERSION and INITIAL_VIEW are mandatory in
     * WMJSONConvertor.readApplicationSettings; a file set missing any of them stops loading with a
     * RuntimeException.
     */
    final String DATA_VERSION = "dataVersion";
    final String LOGO_SIZE = "logoSize";
    final String DETAILS = "details";
    final String SKU = "sku";
    final String TYPE = "type";
    final String HINT = "hint";
    final String URL = "url";
    final String NAME = "name";
    /**
     * Its value is the view id that MainActivity.onCreate shows first, and the root from which
     * WMJSONConvertor.convert follows view references.
     */
    final String INITIAL_VIEW = "initialView";

    final String DEFAULT_TEXT_COLOUR = "white";

    /**
     * Names a JSON array of further raw resource names; WMJSONConvertor.loadData parses each
     * listed file once, even when several files list it.
     */
    final String INCLUDE_FILES = "includeFiles";
    /**
     * When present, its text goes through Boolean.parseBoolean into MainActivity.DEBUG, so any
     * value other than a case-insensitive 'true' turns debug output off.
     */
    final String DEBUG = "debug";
    final String IN_APP_PURCHASES = "inAppPurchases";
    /**
     * Used both as an optional configuration key and as the SharedPreferences key under which
     * MainActivity looks for a saved theme name.
     */
    final String DEFAULT_THEME = "defaultTheme";
    final String MENUS = "menus";
    final String PURCHASES = "purchases";
    final String LONG_NAME = "longName";
    final String ABOUT_VIEW = "aboutView";

    final String SCALE = "scale";
    /**
     * FIT_CENTER and FIT_CENTRE are likewise two different strings for one spelling choice.
     */
    final String FIT_XY = "fit_xy";
    final String FIT_CENTER = "fit_center";
    final String FIT_CENTRE = "fit_centre";

    final String SCHEMA_VERSION = "schemaVersion";
    final String THEME_VERSION = "themeVersion";
    final String STANDARD_BACKGROUND = "standardBackground";
    final String STANDARD_TEXT = "standardText";
    final String LOGO = "logo";
    final String SPLASH_FILE_NAME = "splashFileName";
    final String DEFAULT_BACKGROUND_COLOUR = "defaultBackgroundColour";

    final String HEADING = "heading";
    final String ALIGNMENT = "alignment";

    // Colour Constants
    final String COLOUR_ABOUT = "colAbout";
    /**
     * Keys passed to Theme.getColour; Utils.brokenLink uses COLOUR_CELL_BACKGROUND and
     * COLOUR_CELL_TEXT from this group.
     */
    final String COLOUR_BUTTON_HIGHLIGHTED_BACKGROUND = "colButtonHighlightedBg";
    final String COLOUR_BUTTON_HIGHLIGHTED_TEXT = "colButtonHighlightedText";
    final String COLOUR_BUTTON_TEXT = "colButtonText";
    final String COLOUR_CELL_BACKGROUND = "colCellBg";
    final String COLOUR_CELL_BACKGROUND_ALT = "colCellBgAlt";
    final String COLOUR_CELL_HIGHLIGHTED_BACKGROUND = "colCellHighlightedBg";
    final String COLOUR_CELL_HIGHLIGHTED_BACKGROUND_ALT = "colCellHighlightedBgAlt";
    final String COLOUR_CELL_HIGHLIGHTED_TEXT = "colCellHighlightedText";
    final String COLOUR_CELL_HIGHLIGHTED_TEXT_ALT = "colCellHighlightedTextAlt";
    final String COLOUR_CELL_TEXT = "colCellText";
    final String COLOUR_CELL_TEXT_ALT = "colCellTextAlt";
    final String COLOUR_GRADIENT_BOTTOM = "colGradientBottom";
    final String COLOUR_GRADIENT_TOP = "colGradientTop";
    final String COLOUR_HEADER_BACKGROUND = "colHeaderBg";
    final String COLOUR_HEADER_TEXT = "colHeaderText";
    final String COLOUR_HEADER_TEXT_SHADOW = "colHeaderTextShadow";
    final String COLOUR_ICONS = "colIcons";
    final String COLOUR_SECTION_HEADER_BACKGROUND = "colSectionHeaderBg";
    final String COLOUR_SECTION_HEADER_TEXT = "colSectionHeaderText";
    final String COLOUR_SEPARATOR = "colSeparator";
    final String COLOUR_SUBTEXT = "colSubText";
    final String COLOUR_SUBTEXT_ALT = "colSubTextAlt";
    final String COLOUR_WEB_BACKGROUND = "colWebBg";
    final String COLOUR_WEB_TEXT = "colWebText";

    // MapView
    final String LONG = "long";
    /**
     * ViewFactory reads 'lat' and 'long' only when no 'address' entry is given, and both must
     * parse as floats.
     */
    final String LAT = "lat";
    final String ADDRESS = "address";

    final String SECTION_FONT_FACE = "sectionFontFace";
    final String CELL_FONT_FACE = "cellFontFace";
    final String CELL_HEIGHT = "cellHeight";
    final String DESCRIPTION = "description";
    final String SHOW_DISCLOSURE = "showDisclosure";
    final String CELLS = "cells";

    final String ACCESSORY_ICON = "accessoryIcon";
    final String IMAGES = "images";
    final String IMAGE_NAME = "imageName";
    final String ON_CLICK = "onClick";
    final String DEFAULT_FONT_SIZE = "defaultFontSize";
    final String SUBTEXT = "subtext";
    final String HEADER_FONT_FACE = "headerFontFace";
    final String TITLE = "title";
    final String TEXT_SIZE = "textSize";

}
