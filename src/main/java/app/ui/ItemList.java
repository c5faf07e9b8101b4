package app.ui;

import java.util.ArrayList;

/**
 * List, containing items of any type.
 */
public class ItemList implements ItemContainer {

    public ArrayList<Object> items;

    /**
     * Starts empty. Items may be of any type, so readers must cast.
     */
    public ItemList() {
        items = new ArrayList<>();
    }

}
