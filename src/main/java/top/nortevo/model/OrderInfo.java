package top.nortevo.model;

/**
 * A dish comment: author, text, time, stars, taste note and spending note.
 */
public class OrderInfo {
    private String author;
    private String content;
    /**
     * Time is kept as the text it arrived in; nothing here parses or orders it.
     */
    private String time;
    /**
     * Stars are text as given; no range or number check happens here.
     */
    private String stars;
    private String tasteNote;
    private String spendingNote;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setTasteNote(String tasteNote) {
        this.tasteNote = tasteNote;
    }

    public void setSpendingNote(String spendingNote) {
        this.spendingNote = spendingNote;
    }
}
