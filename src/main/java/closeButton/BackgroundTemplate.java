/*
 * Holds one template row: the constructor takes every stored column except the id, and the getters
 * expose only some of them. TemplateDatabase reads option, filePath, name and extra directly from
 * the package-private fields.
 */
package closeButton;

/**
 * One template of the template store (TemplateInfo): its background and kind. Its id is the one
 * its text layers and stickers carry.
 */
public class BackgroundTemplate {
    /**
     * id stays 0 until TemplateDatabase.getItems sets it from the row's _id after construction.
     */
    int id, selectedTab, itemNumber;
    String thumbnail, background, ratio, label, option, category, filePath, name, extra;

    /**
     * The parameter order matches the column positions 1 to 11 that TemplateDatabase.getItems
     * reads, so reordering either side mixes up the fields.
     */
    public BackgroundTemplate(String thumbnail, String background, String ratio, String label, String option, String category,
                              String filePath, String name, String extra, int selectedTab, int itemNumber) {
        this.thumbnail = thumbnail;
        this.background = background;
        this.ratio = ratio;
        this.label = label;
        this.option = option;
        this.category = category;
        this.filePath = filePath;
        this.name = name;
        this.extra = extra;
        this.selectedTab = selectedTab;
        this.itemNumber = itemNumber;
    }

    public int getId() { return id; }
    public String getRatio() { return ratio; }
    public String getItemLabel() { return label; }
    public String getBackground() { return background; }
    public String getThumbnail() { return thumbnail; }
    public String getItemCategory() { return category; }
    public int getSelectedTab() { return selectedTab; }
    public int getItemNumber() { return itemNumber; }
}
