package top.nortevo.model;

/**
 * A share page of TabPagerAdapter: the text its page shows and its title.
 */
public class ShareInfo {
    private String imageUrl;
    private String link;

    public ShareInfo(String imageUrl, String link) {
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
