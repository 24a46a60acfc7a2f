package top.nortevo.model;

/**
 * A share page of TabPagerAdapter: the text its page shows and its title.
 */
public class ShareInfo {
    private String text;
    private String title;

    /**
     * Text comes first, then title; swapping the arguments shows the title as the page body.
     */
    public ShareInfo(String text, String title) {
        this.text = text;
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
