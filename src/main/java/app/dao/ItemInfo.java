/*
 * Plain holder of an int code plus label and detail strings, all publicly mutable.
 */
package app.dao;

public class ItemInfo
{
    public int code;
    public String label;
    public String detail;

    public ItemInfo(int code, String label, String detail)
    {
        this.code = code;
        this.label = label;
        this.detail = detail;
    }
}
