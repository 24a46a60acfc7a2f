package top.nortevo.model;

/**
 * A drawer entry: its title and icon, and a counter shown beside it when selected is set.
 */
public class SelectableItem {
    private String label;
    private int icon;
    /**
     * Starts false, so the counter in value is hidden until an entry is marked selected.
     */
    private boolean selected = false;
    /**
     * Counter text, "0" until changed.
     */
    private String value = "0";

    public SelectableItem(String label, int icon) {
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    public boolean getSelected() {
        return selected;
    }

    public String getValue() {
        return value;
    }
}
