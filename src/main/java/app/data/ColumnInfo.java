/*
 * Describes one table column (name, declared type, length, index kind, precision, scale,
 * nullability) and writes it to or reads it from a DataStream field by field.
 */
package app.data;

public class ColumnInfo  {
    public String name;
    public int length;
    public int indexType;
    public String type;
    public int precision;
    public int scale;
    public boolean nullable;


    public boolean isSerializable(){
        return true;
    }

    public int getSerialVersion(){
        return 6;
    }


    /**
     * Writes name, type, length, precision, scale and nullable in that order; indexType is not
     * written, so readFrom must read back in exactly this order.
     */
    public void writeTo(DataStream bw){
        bw.writeString(name);
        bw.writeString(type);
        bw.writeInt(length);
        bw.writeInt(precision);
        bw.writeInt(scale);
        bw.writeBool(nullable);
    }

    /**
     * Reads in the same order writeTo writes; indexType keeps whatever value it already had.
     */
    public void readFrom(DataStream stream){
        name = stream.readString();
        type = stream.readString();
        length = stream.readInt();
        precision = stream.readInt();
        scale = stream.readInt();
        nullable =  stream.readBool();
    }
}
