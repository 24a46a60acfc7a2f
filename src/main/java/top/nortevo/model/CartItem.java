package top.nortevo.model;

import java.util.List;

/**
 * One dish line of an order being paid: menu id, image, charged and original amounts (price,
 * originalPrice), quantity, name, taste and offer texts (tags).
 */
public class CartItem {
    /**
     * Strings and tags stay null until set; numbers start at 0.
     */
    private String menuId;
    private String image;
    /**
     * Amounts are doubles, so 0.1 + 0.2 gives 0.30000000000000004; round sums before showing them.
     */
    private double price;
    private double originalPrice;
    private int quantity;
    private String name;
    private String taste;
    private List<String> tags;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    /**
     * Returns the list itself, so changes made by the caller alter this item.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
